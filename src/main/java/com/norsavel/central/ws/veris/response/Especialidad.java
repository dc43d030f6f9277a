/*
 * Represents a medical specialty: an id and a name that Gson maps from the named JSON keys, plus
 * three transient status fields. Objects are parceled in a fixed field order.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Especialidad implements Parcelable {

    public transient String causa;

    public transient String codigo;

    @SerializedName("IdEspecialidad")
    public String idEspecialidad;

    public transient String mensaje;

    @SerializedName("NombreEspecialidad")
    public String nombreEspecialidad;

    public Especialidad() {
    }

    /**
     * Reads five String values in the same order writeToParcel writes them, so causa comes first
     * and nombreEspecialidad last. A null field reads back as null.
     */
    protected Especialidad(Parcel in) {
        causa = (String) in.readValue(null);
        codigo = (String) in.readValue(null);
        idEspecialidad = (String) in.readValue(null);
        mensaje = (String) in.readValue(null);
        nombreEspecialidad = (String) in.readValue(null);
    }

    public static final Creator<Especialidad> CREATOR = new Creator<Especialidad>() {
        @Override
        public Especialidad createFromParcel(Parcel in) {
            return new Especialidad(in);
        }

        @Override
        public Especialidad[] newArray(int size) {
            return new Especialidad[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * describeContents returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(causa);
        dest.writeValue(codigo);
        dest.writeValue(idEspecialidad);
        dest.writeValue(mensaje);
        dest.writeValue(nombreEspecialidad);
    }
}
