/*
 * Wraps a list of AppointmentRequested records and a total count, read from the JSON keys
 * Entidades and TotalRegistros, and makes the pair Parcelable. The list is written with
 * writeTypedList, so each element is parcelled by its own writeToParcel, and it is rebuilt through
 * AppointmentRequested.CREATOR. The count follows the list with a null marker byte.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentRequestedResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayList<AppointmentRequested> appointmentRequestedArrayList;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected AppointmentRequestedResponse(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so a response with no
        // Entidades comes back null rather than as an empty list.
        appointmentRequestedArrayList = in.createTypedArrayList(AppointmentRequested.CREATOR);
        if (in.readByte() == 0x00) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(appointmentRequestedArrayList);
        // Written after the list, and the constructor reads it after the list too; swapping the
        // two on one side only would misread the stream.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(totalRegistros);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppointmentRequestedResponse> CREATOR = new Creator<AppointmentRequestedResponse>() {
        @Override
        public AppointmentRequestedResponse createFromParcel(Parcel in) {
            return new AppointmentRequestedResponse(in);
        }

        @Override
        public AppointmentRequestedResponse[] newArray(int size) {
            return new AppointmentRequestedResponse[size];
        }
    };
}
