/*
 * Mutable holder for four string parameters of a coverage lookup: numeroConvenio, codigoProducto,
 * codigoPlan and codigosBeneficio. Each one has its own getter and setter. Nothing is validated or
 * defaulted, so a field left unset reads back as null.
 */
package com.norsavel.central.ws.providers.request;

/**
 * Parametros de CoberturasPlan. codigosBeneficio viaja como cuerpo del llamado.
 */
public class CoverageRequest {
    private String numeroConvenio;
    private String codigoProducto;
    private String codigoPlan;
    private String codigosBeneficio;

    public String getNumeroConvenio() {
        return numeroConvenio;
    }

    public void setNumeroConvenio(String numeroConvenio) {
        this.numeroConvenio = numeroConvenio;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }

    public String getCodigoPlan() {
        return codigoPlan;
    }

    public void setCodigoPlan(String codigoPlan) {
        this.codigoPlan = codigoPlan;
    }

    public String getCodigosBeneficio() {
        return codigosBeneficio;
    }

    /**
     * The value is stored as given. The class never splits or checks the codes, so the caller
     * decides how several codes are joined into this one string.
     */
    public void setCodigosBeneficio(String codigosBeneficio) {
        this.codigosBeneficio = codigosBeneficio;
    }
}
