/*
 * Mutable record of thirty fields, each set and read one by one through paired accessors, with no
 * checks, conversion or derived values. No constructor is declared, so the implicit no-argument
 * one applies: String, Integer and list fields start null, the int fields start at 0 and
 * MedicinaContinua starts false. An unset int therefore cannot be told apart from a real 0.
 */
package com.norsavel.central.ws.oda.request;

import com.norsavel.central.ws.oda.response.DatosImagenes;

import java.util.ArrayList;

public class OdaMail {
	/**
	 * Field names begin with a capital letter while setter parameters begin lowercase, so each
	 * setter can assign the bare field name without this and without the parameter shadowing it.
	 */
	private String NumeroIdentificacionTitular;
	private String NombresTitular;
	private int NumeroPersonaBeneficiario;
	private String NumeroIdentificacionBeneficiario;
	private String NombreBeneficiario;
	/**
	 * Declared as a primitive int, unlike NumeroContrato beside it, so it can never be null; a
	 * Long codigoContrato from the other requests must be explicitly narrowed to fit, and values
	 * outside the int range lose their high bits.
	 */
	private int CodigoContrato;
	private Integer NumeroContrato;
	private String CodigoProducto;
	private String CodigoPlan;
	private String TipoOrdenAtencion;
	private String Region;
	private String Ciudad;
	private String MedicoTratante;
	private String Diagnostico;
	private String DiagnosticoCIE;
	private String PrestadorNombre;
	private String PrestadorRUC;
	private String CorreoPrestador;
	private String CorreoCliente;
	private String Telefono;
	private String Celular;
	private String CodigoAplicacion;
	private String Observacion;
	/**
	 * The field shares its name with the DatosImagenes type: inside the generic brackets the name
	 * resolves to the imported type, while in expressions such as the getter's return it resolves
	 * to this field.
	 */
	private ArrayList<DatosImagenes> DatosImagenes;
	private int IdPrestador;
	/**
	 * Held as a String like the three date fields below, so no numeric or date format is enforced
	 * here; whatever text is set is returned unchanged.
	 */
	private String PorcentajeCobertura;
	private String FechaRegistro;
	private String FechaCaducidad;
	private String FechaDecision;
	private boolean MedicinaContinua;

	public String getNumeroIdentificacionTitular() {
		return NumeroIdentificacionTitular;
	}

	public void setNumeroIdentificacionTitular(String numeroIdentificacionTitular) {
		NumeroIdentificacionTitular = numeroIdentificacionTitular;
	}

	public String getNombresTitular() {
		return NombresTitular;
	}

	public void setNombresTitular(String nombresTitular) {
		NombresTitular = nombresTitular;
	}

	public int getNumeroPersonaBeneficiario() {
		return NumeroPersonaBeneficiario;
	}

	public void setNumeroPersonaBeneficiario(int numeroPersonaBeneficiario) {
		NumeroPersonaBeneficiario = numeroPersonaBeneficiario;
	}

	public String getNumeroIdentificacionBeneficiario() {
		return NumeroIdentificacionBeneficiario;
	}

	public void setNumeroIdentificacionBeneficiario(String numeroIdentificacionBeneficiario) {
		NumeroIdentificacionBeneficiario = numeroIdentificacionBeneficiario;
	}

	public String getNombreBeneficiario() {
		return NombreBeneficiario;
	}

	public void setNombreBeneficiario(String nombreBeneficiario) {
		NombreBeneficiario = nombreBeneficiario;
	}

	public int getCodigoContrato() {
		return CodigoContrato;
	}

	/**
	 * Takes a primitive int, so passing a null Integer here throws a NullPointerException on
	 * unboxing.
	 */
	public void setCodigoContrato(int codigoContrato) {
		CodigoContrato = codigoContrato;
	}

	public Integer getNumeroContrato() {
		return NumeroContrato;
	}

	public void setNumeroContrato(Integer numeroContrato) {
		NumeroContrato = numeroContrato;
	}

	public String getCodigoProducto() {
		return CodigoProducto;
	}

	public void setCodigoProducto(String codigoProducto) {
		CodigoProducto = codigoProducto;
	}

	public String getCodigoPlan() {
		return CodigoPlan;
	}

	public void setCodigoPlan(String codigoPlan) {
		CodigoPlan = codigoPlan;
	}

	public String getTipoOrdenAtencion() {
		return TipoOrdenAtencion;
	}

	public void setTipoOrdenAtencion(String tipoOrdenAtencion) {
		TipoOrdenAtencion = tipoOrdenAtencion;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getCiudad() {
		return Ciudad;
	}

	public void setCiudad(String ciudad) {
		Ciudad = ciudad;
	}

	public String getMedicoTratante() {
		return MedicoTratante;
	}

	public void setMedicoTratante(String medicoTratante) {
		MedicoTratante = medicoTratante;
	}

	public String getDiagnostico() {
		return Diagnostico;
	}

	public void setDiagnostico(String diagnostico) {
		Diagnostico = diagnostico;
	}

	public String getDiagnosticoCIE() {
		return DiagnosticoCIE;
	}

	public void setDiagnosticoCIE(String diagnosticoCIE) {
		DiagnosticoCIE = diagnosticoCIE;
	}

	public String getPrestadorNombre() {
		return PrestadorNombre;
	}

	public void setPrestadorNombre(String prestadorNombre) {
		PrestadorNombre = prestadorNombre;
	}

	public String getPrestadorRUC() {
		return PrestadorRUC;
	}

	public void setPrestadorRUC(String prestadorRUC) {
		PrestadorRUC = prestadorRUC;
	}

	public String getCorreoPrestador() {
		return CorreoPrestador;
	}

	public void setCorreoPrestador(String correoPrestador) {
		CorreoPrestador = correoPrestador;
	}

	public String getCorreoCliente() {
		return CorreoCliente;
	}

	public void setCorreoCliente(String correoCliente) {
		CorreoCliente = correoCliente;
	}

	public String getTelefono() {
		return Telefono;
	}

	public void setTelefono(String telefono) {
		Telefono = telefono;
	}

	public String getCelular() {
		return Celular;
	}

	public void setCelular(String celular) {
		Celular = celular;
	}

	public String getCodigoAplicacion() {
		return CodigoAplicacion;
	}

	public void setCodigoAplicacion(String codigoAplicacion) {
		CodigoAplicacion = codigoAplicacion;
	}

	public String getObservacion() {
		return Observacion;
	}

	public void setObservacion(String observacion) {
		Observacion = observacion;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this object's list as well; it is null until set.
	 */
	public ArrayList<DatosImagenes> getDatosImagenes() {
		return DatosImagenes;
	}

	/**
	 * Keeps the caller's reference, so later edits to that list through the caller show up here
	 * too; passing null clears it.
	 */
	public void setDatosImagenes(ArrayList<DatosImagenes> datosImagenes) {
		DatosImagenes = datosImagenes;
	}

	public int getIdPrestador() {
		return IdPrestador;
	}

	public void setIdPrestador(int idPrestador) {
		IdPrestador = idPrestador;
	}

	public String getPorcentajeCobertura() {
		return PorcentajeCobertura;
	}

	public void setPorcentajeCobertura(String porcentajeCobertura) {
		PorcentajeCobertura = porcentajeCobertura;
	}

	public String getFechaRegistro() {
		return FechaRegistro;
	}

	public void setFechaRegistro(String fechaRegistro) {
		FechaRegistro = fechaRegistro;
	}

	public String getFechaCaducidad() {
		return FechaCaducidad;
	}

	public void setFechaCaducidad(String fechaCaducidad) {
		FechaCaducidad = fechaCaducidad;
	}

	public String getFechaDecision() {
		return FechaDecision;
	}

	public void setFechaDecision(String fechaDecision) {
		FechaDecision = fechaDecision;
	}

	/**
	 * Uses the is prefix that the JavaBeans convention gives to primitive boolean getters; it
	 * reports false until set.
	 */
	public boolean isMedicinaContinua() {
		return MedicinaContinua;
	}

	public void setMedicinaContinua(boolean medicinaContinua) {
		MedicinaContinua = medicinaContinua;
	}

}
