/*
 * Maps one person returned by the civil registry lookup. Gson fills the private fields from the
 * capitalized JSON keys named in SerializedName, and the class exposes only getters.
 */
package com.norsavel.central.ws.enrollment.model;

import com.google.gson.annotations.SerializedName;

/**
 * Persona devuelta por el registro civil al consultar un numero de identificacion.
 */
public class CivilRegisterPersonModel {

    /**
     * Renaming a Java field is harmless while its annotation stays, but changing an annotation
     * value changes which JSON key is read. An absent key leaves its field null.
     */
    @SerializedName("PrimerNombre")
    private String primerNombre;
    @SerializedName("SegundoNombre")
    private String segundoNombre;
    @SerializedName("PrimerApellido")
    private String primerApellido;
    @SerializedName("SegundoApellido")
    private String segundoApellido;
    @SerializedName("Identificacion")
    private String identificacion;
    /**
     * The birth date is kept as the raw string from the service; no date parsing happens here.
     */
    @SerializedName("FechaNacimiento")
    private String fechaNacimiento;
    @SerializedName("Genero")
    private String genero;
    @SerializedName("TipoIdentificacion")
    private String tipoIdentificacion;

    public String getPrimerNombre() {
        return primerNombre;
    }

    public String getSegundoNombre() {
        return segundoNombre;
    }

    public String getPrimerApellido() {
        return primerApellido;
    }

    public String getSegundoApellido() {
        return segundoApellido;
    }

    public String getIdentificacion() {
        return identificacion;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public String getGenero() {
        return genero;
    }

    public String getTipoIdentificacion() {
        return tipoIdentificacion;
    }
}
