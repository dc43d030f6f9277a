/*
 * Gson model of a bank, holding its name and numeric code under the JSON keys NombreBanco and
 * CodigoBanco.
 */
package com.norsavel.central.ws.enrollment.request;

import com.google.gson.annotations.SerializedName;

public class Bank {
    @SerializedName("NombreBanco")
    private String NombreBanco;

    @SerializedName("CodigoBanco")
    private Integer CodigoBanco;

    /**
     * The int code is boxed into the Integer field; the no-argument constructor below leaves both
     * fields null.
     */
    public Bank(String NombreBanco, int CodigoBanco) {
        this.NombreBanco = NombreBanco;
        this.CodigoBanco = CodigoBanco;
    }

    public Bank() {
    }


    public String getNombreBanco() {
        return NombreBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.NombreBanco = nombreBanco;
    }

    public Integer getCodigoBanco() {
        return CodigoBanco;
    }

    public void setCodigoBanco(Integer codigoBanco) {
        this.CodigoBanco = codigoBanco;
    }

    /**
     * The string form is the bank name alone, and it is null when no name is set.
     */
    @Override
    public String toString() {
        return NombreBanco;
    }
}
