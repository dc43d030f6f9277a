/*
 * Holds one coverage agreement plan: agreement and plan identifiers, product and plan codes, a
 * validity period, promotion details and the list of plan benefits. All values are stored exactly
 * as set, with no validation, and the validity dates stay as plain text and are never parsed here.
 */
package com.norsavel.central.ws.providers.response;

public class CoverageResponse {

    private String IdConvenioPlan;
    private String NumeroConvenio;
    private String CodigoProducto;
    private String CodigoPlan;
    /**
     * Start and end of validity are strings, so any date parsing or comparison is up to the
     * caller.
     */
    private String FechaInicioVigencia;
    private String FechaFinVigencia;
    private boolean EsPromocion;
    private String NombrePromocion;
    /**
     * Null until set; getBeneficiosPlan and setBeneficiosPlan share the array itself rather than a
     * copy.
     */
    private BeneficiosPlanResponse[] BeneficiosPlan;

    public String getIdConvenioPlan() {
        return IdConvenioPlan;
    }

    public void setIdConvenioPlan(String idConvenioPlan) {
        this.IdConvenioPlan = idConvenioPlan;
    }

    public String getNumeroConvenio() {
        return NumeroConvenio;
    }

    public void setNumeroConvenio(String numeroConvenio) {
        this.NumeroConvenio = numeroConvenio;
    }

    public String getCodigoProducto() {
        return CodigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.CodigoProducto = codigoProducto;
    }

    public String getCodigoPlan() {
        return CodigoPlan;
    }

    public void setCodigoPlan(String codigoPlan) {
        this.CodigoPlan = codigoPlan;
    }

    public String getFechaInicioVigencia() {
        return FechaInicioVigencia;
    }

    public void setFechaInicioVigencia(String fechaInicioVigencia) {
        this.FechaInicioVigencia = fechaInicioVigencia;
    }

    public String getFechaFinVigencia() {
        return FechaFinVigencia;
    }

    public void setFechaFinVigencia(String fechaFinVigencia) {
        this.FechaFinVigencia = fechaFinVigencia;
    }

    public boolean isEsPromocion() {
        return EsPromocion;
    }

    public void setEsPromocion(boolean esPromocion) {
        this.EsPromocion = esPromocion;
    }

    public String getNombrePromocion() {
        return NombrePromocion;
    }

    public void setNombrePromocion(String nombrePromocion) {
        this.NombrePromocion = nombrePromocion;
    }

    /**
     * Returns the stored array reference, so changing its elements changes this object's benefits
     * too.
     */
    public BeneficiosPlanResponse[] getBeneficiosPlan() {
        return BeneficiosPlan;
    }

    public void setBeneficiosPlan(BeneficiosPlanResponse[] beneficiosPlan) {
        this.BeneficiosPlan = beneficiosPlan;
    }
}
