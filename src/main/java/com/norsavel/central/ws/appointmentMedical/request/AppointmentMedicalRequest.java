/*
 * Mutable holder for appointment, medical-center, person, date, attention-state and document
 * values, built with six of its thirteen fields and completed through setters. Unlike the
 * annotated request classes it carries no @SerializedName, so a reflective serializer such as Gson
 * would use the Spanish field names themselves as keys, and renaming a field would change its key.
 */
package com.norsavel.central.ws.appointmentMedical.request;

public class AppointmentMedicalRequest {
    /**
     * Every field is a boxed type, so an unset value stays null rather than zero or false;
     * medicoDestacado in particular has three states: true, false and null.
     */
    private Integer codigoCitaNorsaVel;
    private String codigoCitaPrestador;
    private Integer idCentroMedico;
    private String codigoSucursalCentroMedico;
    private String codigoMedicoCentroMedico;
    private Integer numeroPersonaTitular;
    private Integer numeroPersonaPaciente;
    /**
     * fechaDesde and fechaHasta are plain Strings; no format or ordering between them is checked
     * here.
     */
    private String fechaDesde;
    private String fechaHasta;
    private Integer estadoAtencionId;
    private Boolean medicoDestacado;
    private String tipoDocumento;
    private String numeroDocumento;

    /**
     * Sets the first appointment code, the medical-center id, both person numbers, the
     * attention-state id and fechaDesde; the other seven fields stay null until their setters run.
     * Note that estadoAtencionId comes before fechaDesde in the parameter list, unlike the field
     * order.
     */
    public AppointmentMedicalRequest(Integer codigoCitaNorsaVel, Integer idCentroMedico,
                                     Integer numeroPersonaTitular, Integer numeroPersonaPaciente,
                                     Integer estadoAtencionId, String fechaDesde) {
        this.codigoCitaNorsaVel = codigoCitaNorsaVel;
        this.idCentroMedico = idCentroMedico;
        this.numeroPersonaTitular = numeroPersonaTitular;
        this.numeroPersonaPaciente = numeroPersonaPaciente;
        this.estadoAtencionId = estadoAtencionId;
        this.fechaDesde = fechaDesde;
    }

    /**
     * Each accessor reads or replaces one field with no validation.
     */
    public Integer getCodigoCitaNorsaVel() {
        return codigoCitaNorsaVel;
    }

    public void setCodigoCitaNorsaVel(Integer codigoCitaNorsaVel) {
        this.codigoCitaNorsaVel = codigoCitaNorsaVel;
    }

    public String getCodigoCitaPrestador() {
        return codigoCitaPrestador;
    }

    public void setCodigoCitaPrestador(String codigoCitaPrestador) {
        this.codigoCitaPrestador = codigoCitaPrestador;
    }

    public Integer getIdCentroMedico() {
        return idCentroMedico;
    }

    public void setIdCentroMedico(Integer idCentroMedico) {
        this.idCentroMedico = idCentroMedico;
    }

    public String getCodigoSucursalCentroMedico() {
        return codigoSucursalCentroMedico;
    }

    public void setCodigoSucursalCentroMedico(String codigoSucursalCentroMedico) {
        this.codigoSucursalCentroMedico = codigoSucursalCentroMedico;
    }

    public String getCodigoMedicoCentroMedico() {
        return codigoMedicoCentroMedico;
    }

    public void setCodigoMedicoCentroMedico(String codigoMedicoCentroMedico) {
        this.codigoMedicoCentroMedico = codigoMedicoCentroMedico;
    }

    public Integer getNumeroPersonaTitular() {
        return numeroPersonaTitular;
    }

    public void setNumeroPersonaTitular(Integer numeroPersonaTitular) {
        this.numeroPersonaTitular = numeroPersonaTitular;
    }

    public Integer getNumeroPersonaPaciente() {
        return numeroPersonaPaciente;
    }

    public void setNumeroPersonaPaciente(Integer numeroPersonaPaciente) {
        this.numeroPersonaPaciente = numeroPersonaPaciente;
    }

    public String getFechaDesde() {
        return fechaDesde;
    }

    public void setFechaDesde(String fechaDesde) {
        this.fechaDesde = fechaDesde;
    }

    public String getFechaHasta() {
        return fechaHasta;
    }

    public void setFechaHasta(String fechaHasta) {
        this.fechaHasta = fechaHasta;
    }

    public Integer getEstadoAtencionId() {
        return estadoAtencionId;
    }

    public void setEstadoAtencionId(Integer estadoAtencionId) {
        this.estadoAtencionId = estadoAtencionId;
    }

    public Boolean getMedicoDestacado() {
        return medicoDestacado;
    }

    public void setMedicoDestacado(Boolean medicoDestacado) {
        this.medicoDestacado = medicoDestacado;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }
}
