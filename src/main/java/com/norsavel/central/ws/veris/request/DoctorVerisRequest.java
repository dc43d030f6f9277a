/*
 * Holds the four filter values for a doctor request: a client type, a specialty code, a city code
 * and a medical center id. They are set through the constructor and can be changed through plain
 * getters and setters, with no checks on any value.
 */
package com.norsavel.central.ws.veris.request;

public class DoctorVerisRequest {

    private Integer tipoCliente;

    private String codigoEspecialidad;

    private Integer codigoCiudad;

    private String idCentroMedico;

    /**
     * Each argument is stored exactly as given. The boxed Integer fields accept null, so whether
     * an absent value gets sent is left to the caller.
     */
    public DoctorVerisRequest(Integer tipoCliente, String codigoEspecialidad, Integer codigoCiudad, String idCentroMedico) {
        this.tipoCliente = tipoCliente;
        this.codigoEspecialidad = codigoEspecialidad;
        this.codigoCiudad = codigoCiudad;
        this.idCentroMedico = idCentroMedico;
    }

    public Integer getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(Integer tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public String getCodigoEspecialidad() {
        return codigoEspecialidad;
    }

    public void setCodigoEspecialidad(String codigoEspecialidad) {
        this.codigoEspecialidad = codigoEspecialidad;
    }

    public Integer getCodigoCiudad() {
        return codigoCiudad;
    }

    public void setCodigoCiudad(Integer codigoCiudad) {
        this.codigoCiudad = codigoCiudad;
    }

    public String getIdCentroMedico() {
        return idCentroMedico;
    }

    public void setIdCentroMedico(String idCentroMedico) {
        this.idCentroMedico = idCentroMedico;
    }
}
