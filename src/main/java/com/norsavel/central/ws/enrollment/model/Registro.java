package com.norsavel.central.ws.enrollment.model;

import com.google.gson.annotations.SerializedName;

/**
 * Registro de enrolamiento; la app solo muestra el nombre del producto.
 */
public class Registro {

    @SerializedName("NombreProducto")
    private String nombreProducto;

    public String getNombreProducto() {
        return nombreProducto;
    }
}
