/*
 * Paging request for a user's notifications: client type, application id, user id, page number and
 * records per page. All are set by the constructor and read through getters. The fields are boxed,
 * so any of them may be null.
 */
package com.norsavel.central.ws.notifications.request;

public class NotificationRequest {

    private Integer tipoCliente;
    private String idAplicacion;
    private String idUsuario;
    private Integer numeroPagina;
    private Integer registrosPagina;

    public NotificationRequest(Integer tipoCliente, String idAplicacion, String idUsuario, Integer numeroPagina,
                               Integer registrosPagina) {
        this.tipoCliente = tipoCliente;
        this.idAplicacion = idAplicacion;
        this.idUsuario = idUsuario;
        this.numeroPagina = numeroPagina;
        this.registrosPagina = registrosPagina;
    }

    public Integer getTipoCliente() {
        return tipoCliente;
    }

    public String getIdAplicacion() {
        return idAplicacion;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public Integer getNumeroPagina() {
        return numeroPagina;
    }

    public Integer getRegistrosPagina() {
        return registrosPagina;
    }
}
