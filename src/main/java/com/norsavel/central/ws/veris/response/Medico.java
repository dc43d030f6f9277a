/*
 * Represents a doctor as a Provider, with identity, name, specialty, city, schedule and contact
 * fields that Gson maps from capitalised JSON keys. Both constructors set the provider type to
 * ProviderBrand.VERIS, so every instance carries that brand whether it is created directly or
 * restored from a parcel. Parceling covers only the fields declared in this class, written and
 * read in one fixed order.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norsavel.central.ws.dao.Provider;

public class Medico extends Provider implements Parcelable {

    /**
     * Because this field is transient, Gson's default settings skip it even though it has a
     * SerializedName, so Causa in JSON is not read into it. The same holds for mensaje.
     */
    @SerializedName("Causa")
    public transient String causa;

    @SerializedName("CentralMedical")
    public String centralMedical;

    @SerializedName("Ciudad")
    public String ciudad;

    @SerializedName("Codigo")
    public String codigo;

    @SerializedName("DiasAtencion")
    public String diasAtencion;

    @SerializedName("Especialidad")
    public String especialidad;

    @SerializedName("Horario")
    public String horario;

    /**
     * idMedico is the only boxed Integer here, so it can be null when the key is absent, and it is
     * cast to Integer when read from the parcel.
     */
    @SerializedName("IdMedico")
    public Integer idMedico;

    @SerializedName("Ipn")
    public String ipn;

    @SerializedName("Mensaje")
    public transient String mensaje;

    @SerializedName("Nacionalidad")
    public String nacionalidad;

    @SerializedName("NumeroIdentificacion")
    public String numeroIdentificacion;

    @SerializedName("PrimerApellido")
    public String primerApellido;

    @SerializedName("PrimerNombre")
    public String primerNombre;

    @SerializedName("Sector")
    public String sector;

    @SerializedName("SegundoApellido")
    public String segundoApellido;

    @SerializedName("SegundoNombre")
    public String segundoNombre;

    @SerializedName("TipoIdentificacion")
    public String tipoIdentificacion;

    /**
     * Sets the brand at construction, so that code reading the Provider type sees VERIS even
     * before any field is filled.
     */
    public Medico() {
        setType(ProviderBrand.VERIS);
    }

    /**
     * writeToParcel does not write the provider type, so it is set here again instead of being
     * read. The eighteen values that follow must match writeToParcel one to one; inserting a field
     * on one side only shifts every value after it.
     */
    protected Medico(Parcel in) {
        setType(ProviderBrand.VERIS);
        causa = (String) in.readValue(null);
        centralMedical = (String) in.readValue(null);
        ciudad = (String) in.readValue(null);
        codigo = (String) in.readValue(null);
        diasAtencion = (String) in.readValue(null);
        especialidad = (String) in.readValue(null);
        horario = (String) in.readValue(null);
        // This cast works because writeToParcel wrote idMedico, an Integer, at this same position;
        // a different value at this position would make the cast throw.
        idMedico = (Integer) in.readValue(null);
        ipn = (String) in.readValue(null);
        mensaje = (String) in.readValue(null);
        nacionalidad = (String) in.readValue(null);
        numeroIdentificacion = (String) in.readValue(null);
        primerApellido = (String) in.readValue(null);
        primerNombre = (String) in.readValue(null);
        sector = (String) in.readValue(null);
        segundoApellido = (String) in.readValue(null);
        segundoNombre = (String) in.readValue(null);
        tipoIdentificacion = (String) in.readValue(null);
    }

    public static final Creator<Medico> CREATOR = new Creator<Medico>() {
        @Override
        public Medico createFromParcel(Parcel in) {
            return new Medico(in);
        }

        @Override
        public Medico[] newArray(int size) {
            return new Medico[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only this class's fields, in the same order the parcel constructor reads them;
     * anything stored in Provider beyond the type set in the constructors is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(causa);
        dest.writeValue(centralMedical);
        dest.writeValue(ciudad);
        dest.writeValue(codigo);
        dest.writeValue(diasAtencion);
        dest.writeValue(especialidad);
        dest.writeValue(horario);
        dest.writeValue(idMedico);
        dest.writeValue(ipn);
        dest.writeValue(mensaje);
        dest.writeValue(nacionalidad);
        dest.writeValue(numeroIdentificacion);
        dest.writeValue(primerApellido);
        dest.writeValue(primerNombre);
        dest.writeValue(sector);
        dest.writeValue(segundoApellido);
        dest.writeValue(segundoNombre);
        dest.writeValue(tipoIdentificacion);
    }
}
