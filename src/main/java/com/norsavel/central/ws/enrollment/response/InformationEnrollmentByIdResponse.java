/*
 * Top-level model of the enrollment data returned for one enrollment id. Gson maps the capitalized
 * JSON keys to the holder, the three person lists, the company branch and the enrollment record.
 * The getters return them unchanged.
 */
package com.norsavel.central.ws.enrollment.response;

import com.google.gson.annotations.SerializedName;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;
import com.norsavel.central.ws.enrollment.model.Registro;
import com.norsavel.central.ws.enrollment.model.Sucursal;

import java.util.List;

/**
 * Datos de ObtenerDatosEnrolamientoPorID: titular, inclusiones, dependientes, beneficiarios,
 * sucursal de la empresa y registro de enrolamiento.
 */
public class InformationEnrollmentByIdResponse {

    /**
     * A key missing from the JSON leaves its field null, lists included, so callers cannot count
     * on getting an empty list.
     */
    @SerializedName("Persona")
    private Persona persona;
    @SerializedName("Inclusiones")
    private List<Inclusione> inclusiones;
    @SerializedName("Dependientes")
    private List<Dependiente> dependientes;
    @SerializedName("Beneficiarios")
    private List<Beneficiario> beneficiarios;
    @SerializedName("Sucursal")
    private Sucursal sucursal;
    @SerializedName("Registro")
    private Registro registro;

    public Persona getPersona() {
        return persona;
    }

    public List<Inclusione> getInclusiones() {
        return inclusiones;
    }

    public List<Dependiente> getDependientes() {
        return dependientes;
    }

    public List<Beneficiario> getBeneficiarios() {
        return beneficiarios;
    }

    public Sucursal getSucursal() {
        return sucursal;
    }

    public Registro getRegistro() {
        return registro;
    }
}
