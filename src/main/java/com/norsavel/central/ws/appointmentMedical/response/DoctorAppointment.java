/*
 * A doctor choice holding an id and a full name from the JSON keys IdMedico and NombreCompleto; it
 * is parceled as two strings in that order and displays as its full name.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DoctorAppointment implements Parcelable {

    public static final Creator<DoctorAppointment> CREATOR = new Creator<DoctorAppointment>() {
        @Override
        public DoctorAppointment createFromParcel(Parcel source) {
            return new DoctorAppointment(source);
        }

        @Override
        public DoctorAppointment[] newArray(int size) {
            return new DoctorAppointment[size];
        }
    };

    @SerializedName("IdMedico")
    public String idMedico;

    @SerializedName("NombreCompleto")
    public String nombreCompleto;


    protected DoctorAppointment(Parcel in) {
        // The id is read before the name because writeToParcel writes them in that order.
        idMedico = in.readString();
        nombreCompleto = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idMedico);
        dest.writeString(nombreCompleto);
    }

    @Override
    public String toString() {
        return nombreCompleto;
    }
}
