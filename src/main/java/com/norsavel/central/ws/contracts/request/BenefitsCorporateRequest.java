/*
 * Holds the six parameters of a corporate benefits query in one mutable object: the constructor
 * sets every field at once, and each getter and setter reads or replaces a single field with no
 * checks. Any field may therefore be null, including the boxed Integer ones. The class does not
 * serialize itself, so how it is sent depends on its callers.
 */
package com.norsavel.central.ws.contracts.request;

public class BenefitsCorporateRequest {

    private String codigoPlan;
    private String codigoProducto;
    /**
     * Boxed type, so it may be null; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer numeroPagina;
    private String region;
    /**
     * Also boxed and unchecked: zero, negative or null values are stored as given.
     */
    private Integer registrosPagina;
    private Integer versionPlan;

    /**
     * Constructor of the Corporate Benefits request.
     */
    public BenefitsCorporateRequest(String codigoPlan, String codigoProducto, Integer numeroPagina, String region, Integer registrosPagina, Integer versionPlan) {
        this.codigoPlan = codigoPlan;
        this.codigoProducto = codigoProducto;
        this.numeroPagina = numeroPagina;
        this.region = region;
        this.registrosPagina = registrosPagina;
        this.versionPlan = versionPlan;
    }

    public String getCodigoPlan() {
        return codigoPlan;
    }

    public void setCodigoPlan(String codigoPlan) {
        this.codigoPlan = codigoPlan;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }

    public Integer getNumeroPagina() {
        return numeroPagina;
    }

    public void setNumeroPagina(Integer numeroPagina) {
        this.numeroPagina = numeroPagina;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getRegistrosPagina() {
        return registrosPagina;
    }

    public void setRegistrosPagina(Integer registrosPagina) {
        this.registrosPagina = registrosPagina;
    }

    public Integer getVersionPlan() {
        return versionPlan;
    }

    public void setVersionPlan(Integer versionPlan) {
        this.versionPlan = versionPlan;
    }
}
