/*
 * Mutable holder for twelve values: four boxed Integers, seven Strings and the Boolean
 * solicitadas. Two constructors build it either with every value or with only the four Integer
 * values, and setters change any field afterward; nothing is validated or derived.
 */
package com.norsavel.central.ws.oda.request;

public class RequestedOdasRequest {

	private Integer numeroContrato;
	private Integer codigoAplicacion;
	private Integer numeroPagina;
	private Integer registrosPagina;

	private String tipoOda;
	private String prestadorNombre;
	private String nombresTitular;
	private String numeroIdentificacionTitular;
	private String nombreBeneficiario;
	private String numeroIdentificacionBeneficiario;
	/**
	 * Boxed Boolean, so it has three states: null when not supplied, as after the four-argument
	 * constructor, plus true and false.
	 */
	private Boolean solicitadas;

	/**
	 * Kept as a String, so no date format is checked or converted here.
	 */
	private String fechaRegistro;

	/**
	 * Parameter order differs from the field order above, starting with tipoOda and
	 * prestadorNombre and putting numeroContrato third; several String parameters sit side by
	 * side, so swapping two of them still compiles and silently stores values in the wrong fields.
	 */
	public RequestedOdasRequest(String tipoOda, String prestadorNombre, Integer numeroContrato, String nombresTitular,
			String numeroIdentificacionTitular, String nombreBeneficiario, String numeroIdentificacionBeneficiario,
			Boolean solicitadas, Integer codigoAplicacion, String fechaRegistro, Integer numeroPagina,
			Integer registrosPagina) {
		super();
		this.tipoOda = tipoOda;
		this.prestadorNombre = prestadorNombre;
		this.numeroContrato = numeroContrato;
		this.nombresTitular = nombresTitular;
		this.numeroIdentificacionTitular = numeroIdentificacionTitular;
		this.nombreBeneficiario = nombreBeneficiario;
		this.numeroIdentificacionBeneficiario = numeroIdentificacionBeneficiario;
		this.solicitadas = solicitadas;
		this.codigoAplicacion = codigoAplicacion;
		this.fechaRegistro = fechaRegistro;
		this.numeroPagina = numeroPagina;
		this.registrosPagina = registrosPagina;
	}

	/**
	 * Sets only numeroContrato, codigoAplicacion, numeroPagina and registrosPagina; the seven
	 * String fields and solicitadas stay null, so code that reads them afterward must allow for
	 * null.
	 */
	public RequestedOdasRequest(Integer numeroContrato, Integer codigoAplicacion, Integer numeroPagina,
			Integer registrosPagina) {
		super();
		this.numeroContrato = numeroContrato;
		this.codigoAplicacion = codigoAplicacion;
		this.numeroPagina = numeroPagina;
		this.registrosPagina = registrosPagina;
	}

	public String getTipoOda() {
		return tipoOda;
	}

	public void setTipoOda(String tipoOda) {
		this.tipoOda = tipoOda;
	}

	public String getPrestadorNombre() {
		return prestadorNombre;
	}

	public void setPrestadorNombre(String prestadorNombre) {
		this.prestadorNombre = prestadorNombre;
	}

	public Integer getNumeroContrato() {
		return numeroContrato;
	}

	public void setNumeroContrato(Integer numeroContrato) {
		this.numeroContrato = numeroContrato;
	}

	public String getNombresTitular() {
		return nombresTitular;
	}

	public void setNombresTitular(String nombresTitular) {
		this.nombresTitular = nombresTitular;
	}

	public String getNumeroIdentificacionTitular() {
		return numeroIdentificacionTitular;
	}

	public void setNumeroIdentificacionTitular(String numeroIdentificacionTitular) {
		this.numeroIdentificacionTitular = numeroIdentificacionTitular;
	}

	public String getNombreBeneficiario() {
		return nombreBeneficiario;
	}

	public void setNombreBeneficiario(String nombreBeneficiario) {
		this.nombreBeneficiario = nombreBeneficiario;
	}

	public String getNumeroIdentificacionBeneficiario() {
		return numeroIdentificacionBeneficiario;
	}

	public void setNumeroIdentificacionBeneficiario(String numeroIdentificacionBeneficiario) {
		this.numeroIdentificacionBeneficiario = numeroIdentificacionBeneficiario;
	}

	public Boolean getSolicitadas() {
		return solicitadas;
	}

	public void setSolicitadas(Boolean solicitadas) {
		this.solicitadas = solicitadas;
	}

	public Integer getCodigoAplicacion() {
		return codigoAplicacion;
	}

	public void setCodigoAplicacion(Integer codigoAplicacion) {
		this.codigoAplicacion = codigoAplicacion;
	}

	public String getFechaRegistro() {
		return fechaRegistro;
	}

	public void setFechaRegistro(String fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	/**
	 * Returned as stored; null stays null, since neither constructor nor setter applies a default
	 * value.
	 */
	public Integer getNumeroPagina() {
		return numeroPagina;
	}

	public void setNumeroPagina(Integer numeroPagina) {
		this.numeroPagina = numeroPagina;
	}

	public Integer getRegistrosPagina() {
		return registrosPagina;
	}

	public void setRegistrosPagina(Integer registrosPagina) {
		this.registrosPagina = registrosPagina;
	}

}
