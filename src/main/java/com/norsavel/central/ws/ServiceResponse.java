package com.norsavel.central.ws;

import java.util.List;

/**
 * Resultado de un llamado: Estado, Mensajes y Datos del sobre que devuelven los servicios.
 *
 * @param <T> tipo de Datos
 */
public class ServiceResponse<T> {

    private Boolean estado;
    private List<String> mensajes;
    private T datos;

    public ServiceResponse() {
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public List<String> getMensajes() {
        return mensajes;
    }

    public void setMensajes(List<String> mensajes) {
        this.mensajes = mensajes;
    }

    public T getDatos() {
        return datos;
    }

    public void setDatos(T datos) {
        this.datos = datos;
    }
}
