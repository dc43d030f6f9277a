/*
 * Holds the branch entries of a reply, stored as one ArrayOfSucursalAppointment under "Entidades",
 * and the "TotalRegistros" count, and sends both through an Android Parcel. writeToParcel emits
 * the nested Parcelable and then the flagged count, and the Parcel constructor reads them back in
 * that order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SucursalAppointmentResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayOfSucursalAppointment arrayOfSucursalAppointment;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected SucursalAppointmentResponse(Parcel in) {
        // readParcelable uses the nested class's loader to find its CREATOR. It yields null if
        // null was written.
        arrayOfSucursalAppointment = in.readParcelable(ArrayOfSucursalAppointment.class.getClassLoader());
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(arrayOfSucursalAppointment, flags);
        // A count of 3 is stored as byte 1 then int 3. A null count is stored as byte 0 alone.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SucursalAppointmentResponse> CREATOR = new Creator<SucursalAppointmentResponse>() {
        @Override
        public SucursalAppointmentResponse createFromParcel(Parcel in) {
            return new SucursalAppointmentResponse(in);
        }

        @Override
        public SucursalAppointmentResponse[] newArray(int size) {
            return new SucursalAppointmentResponse[size];
        }
    };
}
