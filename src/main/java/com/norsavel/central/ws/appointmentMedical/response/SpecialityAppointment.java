/*
 * Represents one medical specialty with a numeric id, a code, a name and a description, which Gson
 * fills from the keys shown, and carries it across components as a Parcel. The only constructor
 * takes a Parcel, so instances come from Gson or from CREATOR. The parcel layout is a flag byte
 * and the id, then the three strings.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecialityAppointment implements Parcelable {

    @SerializedName("idEspecialidad")
    public Integer idEspecialidad;
    @SerializedName("codigoEspecialidad")
    public String codigoEspecialidad;
    @SerializedName("nombreEspecialidad")
    public String nombreEspecialidad;
    @SerializedName("descripcionEspecialidad")
    public String descripcionEspecialidad;

    protected SpecialityAppointment(Parcel in) {
        // Byte 0 stands for a null id and nothing follows. Byte 1 is followed by the id, so id 7
        // is read as byte 1 then int 7.
        if (in.readByte() == 0) {
            idEspecialidad = null;
        } else {
            idEspecialidad = in.readInt();
        }
        codigoEspecialidad = in.readString();
        nombreEspecialidad = in.readString();
        descripcionEspecialidad = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idEspecialidad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idEspecialidad);
        }
        dest.writeString(codigoEspecialidad);
        dest.writeString(nombreEspecialidad);
        dest.writeString(descripcionEspecialidad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecialityAppointment> CREATOR = new Creator<SpecialityAppointment>() {
        @Override
        public SpecialityAppointment createFromParcel(Parcel in) {
            return new SpecialityAppointment(in);
        }

        @Override
        public SpecialityAppointment[] newArray(int size) {
            return new SpecialityAppointment[size];
        }
    };

    /**
     * Returns the specialty name, so anything that turns the object into text shows that name.
     * Returns null if the name is unset.
     */
    @Override
    public String toString() {
        return nombreEspecialidad;
    }
}
