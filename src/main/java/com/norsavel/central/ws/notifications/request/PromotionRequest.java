/*
 * Holds the three nullable Integer filters for a promotions request: client type, category id and
 * city id. Each can be replaced after construction through its setter.
 */
package com.norsavel.central.ws.notifications.request;

public class PromotionRequest {

    private Integer tipoCliente;
    private Integer idCategoria;
    private Integer idCiudad;


    /**
     * Stores all three filters at once. Nothing here checks the values, so nulls are kept as
     * given.
     */
    public PromotionRequest(Integer tipoCliente, Integer idCategoria, Integer idCiudad) {
        this.tipoCliente = tipoCliente;
        this.idCategoria = idCategoria;
        this.idCiudad = idCiudad;
    }

    public Integer getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(Integer tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public Integer getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(Integer idCategoria) {
        this.idCategoria = idCategoria;
    }

    public Integer getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(Integer idCiudad) {
        this.idCiudad = idCiudad;
    }
}
