/*
 * Represents a medical center together with its city id; the id, city id and name come from the
 * named JSON keys, and three transient fields carry status text. Objects are parceled field by
 * field in a fixed order. toString returns only the center name.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CentroMedicoCat implements Parcelable {

    public transient String causa;

    public transient String codigo;

    @SerializedName("IdCentroMedico")
    public String idCentroMedico;

    @SerializedName("IdCiudadSalud")
    public String idCiudadSalud;

    public transient String mensaje;

    @SerializedName("NombreCentroMedico")
    public String nombreCentroMedico;

    public CentroMedicoCat() {
    }


    /**
     * Six values are read in the same order writeToParcel writes them, with the city id between
     * the center id and the message. Adding a field means adding it at the same position on both
     * sides.
     */
    protected CentroMedicoCat(Parcel in) {
        causa = (String) in.readValue(null);
        codigo = (String) in.readValue(null);
        idCentroMedico = (String) in.readValue(null);
        idCiudadSalud = (String) in.readValue(null);
        mensaje = (String) in.readValue(null);
        nombreCentroMedico = (String) in.readValue(null);
    }

    public static final Creator<CentroMedicoCat> CREATOR = new Creator<CentroMedicoCat>() {
        @Override
        public CentroMedicoCat createFromParcel(Parcel in) {
            return new CentroMedicoCat(in);
        }

        @Override
        public CentroMedicoCat[] newArray(int size) {
            return new CentroMedicoCat[size];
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
        dest.writeValue(idCiudadSalud);
        dest.writeValue(mensaje);
        dest.writeValue(nombreCentroMedico);
    }

    /**
     * Returns the name only, so a null name gives a null string.
     */
    @Override
    public String toString() {
        return nombreCentroMedico;
    }
}
