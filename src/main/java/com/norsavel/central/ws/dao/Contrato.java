/*
 * Holds one contract record for Gson: each field's SerializedName annotation gives its JSON key,
 * so renaming a Java field leaves parsing unchanged, but editing an annotation changes which key
 * is read or written.
 */
package com.norsavel.central.ws.dao;

import com.google.gson.annotations.SerializedName;

public class Contrato {

    @SerializedName("ContratoNumero")
    private String contratoNumero;
    @SerializedName("Region")
    private String region;
    @SerializedName("CodigoProducto")
    private String codigoProducto;
    /**
     * Boolean and Integer wrappers stay null when the key is absent from the JSON, so callers must
     * check them before unboxing.
     */
    @SerializedName("EstadoContrato")
    private Boolean estadoContrato;
    @SerializedName("VersionPlan")
    private Integer versionPlan;
    @SerializedName("CodigoPlan")
    private String codigoPlan;
    @SerializedName("EnrolamientoCorp")
    private Boolean enrolamientoCorp;
    /**
     * The JSON key CodBase64 is matched through the annotation, so the capitalised field name does
     * not affect parsing.
     */
    @SerializedName("CodBase64")
    private String CodBase64;
    /**
     * JSON key Codigo fills CodigoContrato, an Integer here; the accessors keep the field's own
     * name.
     */
    @SerializedName("Codigo")
    private Integer CodigoContrato;

    public String getContratoNumero() {
        return contratoNumero;
    }

    public void setContratoNumero(String contratoNumero) {
        this.contratoNumero = contratoNumero;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }

    public Boolean getEstadoContrato() {
        return estadoContrato;
    }

    public void setEstadoContrato(Boolean estadoContrato) {
        this.estadoContrato = estadoContrato;
    }

    public Integer getVersionPlan() {
        return versionPlan;
    }

    public void setVersionPlan(Integer versionPlan) {
        this.versionPlan = versionPlan;
    }

    public String getCodigoPlan() {
        return codigoPlan;
    }

    public void setCodigoPlan(String codigoPlan) {
        this.codigoPlan = codigoPlan;
    }

    /**
     * Returns the Boolean wrapper despite the is-prefix, so it can be null, and unboxing it in a
     * condition would throw NullPointerException.
     */
    public Boolean isEnrolamientoCorp() {
        return enrolamientoCorp;
    }

    public void setEnrolamientoCorp(Boolean enrolamientoCorp) {
        this.enrolamientoCorp = enrolamientoCorp;
    }

    public String getCodBase64() {
        return CodBase64;
    }

    public void setCodBase64(String codBase64) {
        CodBase64 = codBase64;
    }

    public Integer getCodigoContrato() {
        return CodigoContrato;
    }

    public void setCodigoContrato(Integer codigoContrato) {
        CodigoContrato = codigoContrato;
    }


}
