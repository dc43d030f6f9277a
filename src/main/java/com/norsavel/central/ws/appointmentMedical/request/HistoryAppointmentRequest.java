/*
 * Holds the filters for a paginated appointment history lookup: the patient's document type and
 * number, a state code, the page number and the page size. All five are set once by the
 * constructor and are only read afterwards, because the class has getters but no setters. The
 * boxed Integers let any of them be null.
 */
package com.norsavel.central.ws.appointmentMedical.request;

public class HistoryAppointmentRequest {
    private String tipoDocumento;
    private String numeroDocumento;
    private Integer estado;
    private Integer numeroPagina;
    private Integer registrosPorPagina;

    public HistoryAppointmentRequest(String tipoDocumento, String numeroDocumento, Integer estado,
                                     Integer numeroPagina, Integer registrosPorPagina) {
        this.tipoDocumento = tipoDocumento;
        this.numeroDocumento = numeroDocumento;
        this.estado = estado;
        this.numeroPagina = numeroPagina;
        this.registrosPorPagina = registrosPorPagina;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public Integer getEstado() {
        return estado;
    }

    public Integer getNumeroPagina() {
        return numeroPagina;
    }

    public Integer getRegistrosPorPagina() {
        return registrosPorPagina;
    }
}
