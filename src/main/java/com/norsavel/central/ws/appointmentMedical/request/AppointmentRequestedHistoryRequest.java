package com.norsavel.central.ws.appointmentMedical.request;

/**
 * Cuerpo JSON de la consulta de solicitudes de cita con medico destacado.
 */
public class AppointmentRequestedHistoryRequest {
    private Integer numeroTitularContrato;
    private Integer estadoSolicitud;
    private String fechaDesde;

    public AppointmentRequestedHistoryRequest(Integer numeroTitularContrato, Integer estadoSolicitud, String fechaDesde) {
        this.numeroTitularContrato = numeroTitularContrato;
        this.estadoSolicitud = estadoSolicitud;
        this.fechaDesde = fechaDesde;
    }
}
