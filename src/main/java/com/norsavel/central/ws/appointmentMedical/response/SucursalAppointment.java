/*
 * Pairs a branch id with a medical center name, both strings mapped by Gson, and copies them
 * through a Parcel with the id first and the name second.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SucursalAppointment implements Parcelable {

    @SerializedName("IdSucursal")
    public String idSucursal;
    @SerializedName("NombreCentroMedico")
    public String nombreCentroMedico;

    /**
     * Reads the two strings in the order writeToParcel writes them. Either one may be null.
     */
    protected SucursalAppointment(Parcel in) {
        idSucursal = in.readString();
        nombreCentroMedico = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idSucursal);
        dest.writeString(nombreCentroMedico);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SucursalAppointment> CREATOR = new Creator<SucursalAppointment>() {
        @Override
        public SucursalAppointment createFromParcel(Parcel in) {
            return new SucursalAppointment(in);
        }

        @Override
        public SucursalAppointment[] newArray(int size) {
            return new SucursalAppointment[size];
        }
    };

    /**
     * Shows the center name rather than the id when the object is rendered as text, or null if the
     * name is unset.
     */
    @Override
    public String toString() {
        return nombreCentroMedico;
    }
}
