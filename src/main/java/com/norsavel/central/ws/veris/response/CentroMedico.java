/*
 * Represents a medical center: an id and a name that Gson maps from the named JSON keys, plus
 * three transient status fields. It is parceled in a fixed field order. toString gives the name
 * alone, so showing the object as text shows only that name.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CentroMedico implements Parcelable {

    public transient String causa;

    public transient String codigo;

    @SerializedName("IdCentroMedico")
    public String idCentroMedico;

    public transient String mensaje;

    @SerializedName("NombreCentroMedico")
    public String nombreCentroMedico;

    public CentroMedico() {
    }


    /**
     * Reads the five values in the exact order writeToParcel writes them. Swapping any two reads
     * on either side would put each value into the wrong field, with no error, since all of them
     * are Strings.
     */
    protected CentroMedico(Parcel in) {
        causa = (String) in.readValue(null);
        codigo = (String) in.readValue(null);
        idCentroMedico = (String) in.readValue(null);
        mensaje = (String) in.readValue(null);
        nombreCentroMedico = (String) in.readValue(null);
    }

    public static final Creator<CentroMedico> CREATOR = new Creator<CentroMedico>() {
        @Override
        public CentroMedico createFromParcel(Parcel in) {
            return new CentroMedico(in);
        }

        @Override
        public CentroMedico[] newArray(int size) {
            return new CentroMedico[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(causa);
        dest.writeValue(codigo);
        dest.writeValue(idCentroMedico);
        dest.writeValue(mensaje);
        dest.writeValue(nombreCentroMedico);
    }

    /**
     * Returns nombreCentroMedico as it is, so a center whose name was never set gives null rather
     * than text.
     */
    @Override
    public String toString() {
        return nombreCentroMedico;
    }
}
