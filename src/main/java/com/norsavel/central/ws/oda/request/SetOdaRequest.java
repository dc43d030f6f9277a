/*
 * Mutable holder for twelve values: six boxed Integers, the Long codigoContrato and five Strings.
 * It is built in one step by a single all-argument constructor and then read or changed field by
 * field through getters and setters, with no validation.
 */
package com.norsavel.central.ws.oda.request;

public class SetOdaRequest {

	private Integer tipoCliente;
	private Integer prestadorConvenio;
	private Integer oficinaLiquidacion;
	private Integer numeroPersonaBeneficiario;
	private Integer codigoProcedimiento;
	/**
	 * Long here while the other numeric fields are Integer, so values above the int range still
	 * fit.
	 */
	private Long codigoContrato;
	private String nombreUsuario;
	private String codigoProducto;
	private String codigoPlan;
	private Integer versionPlan;
	private String codigoDiagnostico;
	/**
	 * One String rather than a list, so any splitting of several entries is left to the code that
	 * reads it; it is stored exactly as given.
	 */
	private String emailsAdicionales;

	/**
	 * The only constructor, so no instance exists without all twelve arguments, any of which may
	 * be null. The five Integers from tipoCliente to codigoProcedimiento come in a run of
	 * same-typed positions, as do the Strings nombreUsuario, codigoProducto and codigoPlan, so a
	 * swapped pair compiles and lands in the wrong field.
	 */
	public SetOdaRequest(Integer tipoCliente, Integer prestadorConvenio, Integer oficinaLiquidacion,
			Integer numeroPersonaBeneficiario, Integer codigoProcedimiento, Long codigoContrato, String nombreUsuario,
			String codigoProducto, String codigoPlan, Integer versionPlan, String codigoDiagnostico,
			String emailsAdicionales) {
		super();
		this.tipoCliente = tipoCliente;
		this.prestadorConvenio = prestadorConvenio;
		this.oficinaLiquidacion = oficinaLiquidacion;
		this.numeroPersonaBeneficiario = numeroPersonaBeneficiario;
		this.codigoProcedimiento = codigoProcedimiento;
		this.codigoContrato = codigoContrato;
		this.nombreUsuario = nombreUsuario;
		this.codigoProducto = codigoProducto;
		this.codigoPlan = codigoPlan;
		this.versionPlan = versionPlan;
		this.codigoDiagnostico = codigoDiagnostico;
		this.emailsAdicionales = emailsAdicionales;
	}

	public Integer getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(Integer tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public Integer getPrestadorConvenio() {
		return prestadorConvenio;
	}

	public void setPrestadorConvenio(Integer prestadorConvenio) {
		this.prestadorConvenio = prestadorConvenio;
	}

	public Integer getOficinaLiquidacion() {
		return oficinaLiquidacion;
	}

	public void setOficinaLiquidacion(Integer oficinaLiquidacion) {
		this.oficinaLiquidacion = oficinaLiquidacion;
	}

	public Integer getNumeroPersonaBeneficiario() {
		return numeroPersonaBeneficiario;
	}

	public void setNumeroPersonaBeneficiario(Integer numeroPersonBeneficiario) {
		this.numeroPersonaBeneficiario = numeroPersonBeneficiario;
	}

	public Integer getCodigoProcedimiento() {
		return codigoProcedimiento;
	}

	public void setCodigoProcedimiento(Integer codigoProcedimiento) {
		this.codigoProcedimiento = codigoProcedimiento;
	}

	public Long getCodigoContrato() {
		return codigoContrato;
	}

	public void setCodigoContrato(Long codigoContrato) {
		this.codigoContrato = codigoContrato;
	}

	public String getNombreUsuario() {
		return nombreUsuario;
	}

	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}

	public String getCodigoProducto() {
		return codigoProducto;
	}

	public void setCodigoProducto(String codigoProducto) {
		this.codigoProducto = codigoProducto;
	}

	public String getCodigoPlan() {
		return codigoPlan;
	}

	public void setCodigoPlan(String codigoPlan) {
		this.codigoPlan = codigoPlan;
	}

	public Integer getVersionPlan() {
		return versionPlan;
	}

	public void setVersionPlan(Integer versionPlan) {
		this.versionPlan = versionPlan;
	}

	public String getCodigoDiagnostico() {
		return codigoDiagnostico;
	}

	public void setCodigoDiagnostico(String codigoDiagnostico) {
		this.codigoDiagnostico = codigoDiagnostico;
	}

	public String getEmailsAdicionales() {
		return emailsAdicionales;
	}

	public void setEmailsAdicionales(String emailsAdicionales) {
		this.emailsAdicionales = emailsAdicionales;
	}

}
