/*
 * Request body for the client-save call: Gson writes each field under its SerializedName key, so
 * those spellings, including the mix of lower-case and capitalized names, are exactly what the
 * service receives. The three list fields start as null, and each setter stores the list it is
 * given by reference.
 */
package com.norsavel.central.ws.enrollment.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;

import java.util.List;

public class PersonModel {

    @SerializedName("persona")
    @Expose
    private Persona persona;
    @SerializedName("inclusiones")
    @Expose
    private List<Inclusione> inclusiones = null;
    /**
     * Boxed Integer, so an unset id stays null instead of defaulting to 0.
     */
    @SerializedName("idregistro")
    @Expose
    private Integer idregistro;

    /**
     * Unlike the fields above, these two keys start with a capital letter; changing the case would
     * change the JSON key sent.
     */
    @SerializedName("Dependientes")
    @Expose
    private List<Dependiente> dependientes = null;
    @SerializedName("Beneficiarios")
    @Expose
    private List<Beneficiario> beneficiarios = null;

    public List<Inclusione> getInclusiones() {
        return inclusiones;
    }

    public void setInclusiones(List<Inclusione> inclusiones) {
        this.inclusiones = inclusiones;
    }



    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }

    public Integer getIdregistro() {
        return idregistro;
    }

    public void setIdregistro(Integer idregistro) {
        this.idregistro = idregistro;
    }

    public List<Dependiente> getDependientes() {
        return dependientes;
    }

    public void setDependientes(List<Dependiente> dependientes) {
        this.dependientes = dependientes;
    }

    public List<Beneficiario> getBeneficiarios() {
        return beneficiarios;
    }

    public void setBeneficiarios(List<Beneficiario> beneficiarios) {
        this.beneficiarios = beneficiarios;
    }


}
