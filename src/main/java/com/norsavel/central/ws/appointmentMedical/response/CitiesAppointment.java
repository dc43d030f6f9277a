/*
 * A city option with a boxed id and a name, read from JSON by Gson, passed through a Parcel, and
 * shown by its name wherever toString is used.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CitiesAppointment implements Parcelable {

    public static final Creator<CitiesAppointment> CREATOR = new Creator<CitiesAppointment>() {
        @Override
        public CitiesAppointment createFromParcel(Parcel source) {
            return new CitiesAppointment(source);
        }

        @Override
        public CitiesAppointment[] newArray(int size) {
            return new CitiesAppointment[size];
        }
    };

    @SerializedName("idCiudad")
    public Integer idCiudad;

    @SerializedName("nombreCiudad")
    public String nombreCiudad;

    public CitiesAppointment(Integer idCiudad, String nombreCiudad) {
        this.idCiudad = idCiudad;
        this.nombreCiudad = nombreCiudad;
    }

    /**
     * A presence byte is read before the id so that a null id survives the round trip, and the
     * name string follows, in the order writeToParcel writes them.
     */
    protected CitiesAppointment(Parcel in) {
        if (in.readByte() == 0) {
            idCiudad = null;
        } else {
            idCiudad = in.readInt();
        }
        nombreCiudad = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idCiudad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idCiudad);
        }
        dest.writeString(nombreCiudad);
    }

    @Override
    public String toString() {
        return nombreCiudad;
    }
}
