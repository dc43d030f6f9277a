/*
 * Carries a list of AppointmentResponse entries and a total count, which Gson fills from
 * "Entidades" and "TotalRegistros", and flattens them into a Parcel. The fields are declared after
 * the methods, but writeToParcel sets the parcel layout: the list first, then a presence byte and
 * the count. The private constructor reads them back in that same order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryAppointmentResponse implements Parcelable {


    private HistoryAppointmentResponse(Parcel in) {
        appointments = in.createTypedArrayList(AppointmentResponse.CREATOR);
        // The flag decides whether anything more is read, because reading an int after a 0 flag
        // would consume bytes meant for the next reader. A null count writes only byte 0.
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(appointments);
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

    public static final Creator<HistoryAppointmentResponse> CREATOR = new Creator<HistoryAppointmentResponse>() {
        @Override
        public HistoryAppointmentResponse createFromParcel(Parcel in) {
            return new HistoryAppointmentResponse(in);
        }

        @Override
        public HistoryAppointmentResponse[] newArray(int size) {
            return new HistoryAppointmentResponse[size];
        }
    };

    @SerializedName("Entidades")
    public ArrayList<AppointmentResponse> appointments;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;
}
