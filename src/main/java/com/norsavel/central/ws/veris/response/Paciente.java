/*
 * Represents a patient record: identity, name, birth date, last update date, email, mobile phone
 * and gender. Most fields come from the named JSON keys, while causa, mensaje and
 * tipoIdentificacion are transient. All thirteen fields go through the parcel, including the
 * transient ones, in one fixed order shared by writeToParcel and the parcel constructor.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Paciente implements Parcelable {

    /**
     * Transient, so Gson's default settings leave it out of JSON; it is still kept when the object
     * is parceled.
     */
    public transient String causa;

    /**
     * Unlike its neighbours, codigo has neither a transient marker nor a SerializedName, so Gson
     * maps it by the field name under the Gson instance's naming policy. The field is an Integer,
     * not a String.
     */
    public Integer codigo;

    @SerializedName("FechaNacimiento")
    public String fechaNacimiento;

    @SerializedName("FechaUltimaActualizacion")
    public String fechaUltimaActualizacion;

    @SerializedName("IdPaciente")
    public String idPaciente;

    @SerializedName("Mail")
    public String mail;

    public transient String mensaje;

    @SerializedName("PrimerApellido")
    public String primerApellido;

    @SerializedName("PrimerNombre")
    public String primerNombre;

    @SerializedName("SegundoApellido")
    public String segundoApellido;

    @SerializedName("TelefonoMovil")
    public String telefonoMovil;

    public transient String tipoIdentificacion;

    /**
     * Genero also has no SerializedName, so its JSON key is taken from the capitalised field name
     * itself under the naming policy.
     */
    public String Genero;

    public Paciente() {
    }

    /**
     * Reads the thirteen values in writeToParcel's order. codigo at position two is read as an
     * Integer and every other value as a String, so moving codigo without moving its write would
     * make a cast throw.
     */
    protected Paciente(Parcel in) {
        causa = (String) in.readValue(null);
        codigo = (Integer) in.readValue(null);
        fechaNacimiento = (String) in.readValue(null);
        fechaUltimaActualizacion = (String) in.readValue(null);
        idPaciente = (String) in.readValue(null);
        mail = (String) in.readValue(null);
        mensaje = (String) in.readValue(null);
        primerApellido = (String) in.readValue(null);
        primerNombre = (String) in.readValue(null);
        segundoApellido = (String) in.readValue(null);
        telefonoMovil = (String) in.readValue(null);
        tipoIdentificacion = (String) in.readValue(null);
        Genero = (String) in.readValue(null);
    }

    public static final Creator<Paciente> CREATOR = new Creator<Paciente>() {
        @Override
        public Paciente createFromParcel(Parcel in) {
            return new Paciente(in);
        }

        @Override
        public Paciente[] newArray(int size) {
            return new Paciente[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is what the parcel constructor relies on: causa first and Genero last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(causa);
        dest.writeValue(codigo);
        dest.writeValue(fechaNacimiento);
        dest.writeValue(fechaUltimaActualizacion);
        dest.writeValue(idPaciente);
        dest.writeValue(mail);
        dest.writeValue(mensaje);
        dest.writeValue(primerApellido);
        dest.writeValue(primerNombre);
        dest.writeValue(segundoApellido);
        dest.writeValue(telefonoMovil);
        dest.writeValue(tipoIdentificacion);
        dest.writeValue(Genero);
    }
}
