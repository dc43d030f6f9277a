/*
 * Response wrapper for city lookups: Entidades maps to an ArrayOfCitiesAppointment and
 * TotalRegistros to a boxed count, and both are copied through a Parcel in that order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CitiesAppointmentResponse implements Parcelable {

    public static final Creator<CitiesAppointmentResponse> CREATOR = new Creator<CitiesAppointmentResponse>() {
        @Override
        public CitiesAppointmentResponse createFromParcel(Parcel source) {
            return new CitiesAppointmentResponse(source);
        }

        @Override
        public CitiesAppointmentResponse[] newArray(int size) {
            return new CitiesAppointmentResponse[size];
        }
    };
    @SerializedName("Entidades")
    public ArrayOfCitiesAppointment appointmentArrayList;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected CitiesAppointmentResponse(Parcel in) {
        // readParcelable needs the list class's loader to find its CREATOR. The nested object is
        // written whole by writeParcelable together with its class name, so a list written as null
        // reads back as null.
        appointmentArrayList = in.readParcelable(ArrayOfCitiesAppointment.class.getClassLoader());
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appointmentArrayList, flags);
        // Writes a presence byte and then the int, mirroring the constructor, so that a total of 0
        // and a null total stay distinct.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }
}
