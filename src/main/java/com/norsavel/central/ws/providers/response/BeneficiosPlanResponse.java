/*
 * Carries one plan benefit: a code, a name, a value kept as text and a flag telling whether that
 * value is a percentage. The getters and setters store and return the fields as given, with no
 * checking or conversion.
 */
package com.norsavel.central.ws.providers.response;

public class BeneficiosPlanResponse {
    private String CodigoBeneficio;
    private String Nombre;
    private String Valor;
    private boolean EsPorcentaje;

    public String getCodigoBeneficio() {
        return CodigoBeneficio;
    }

    public void setCodigoBeneficio(String codigoBeneficio) {
        this.CodigoBeneficio = codigoBeneficio;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        this.Nombre = nombre;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        this.Valor = valor;
    }

    public boolean isEsPorcentaje() {
        return EsPorcentaje;
    }

    public void setEsPorcentaje(boolean esPorcentaje) {
        this.EsPorcentaje = esPorcentaje;
    }
}
