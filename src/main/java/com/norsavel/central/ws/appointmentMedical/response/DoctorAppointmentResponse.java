/*
 * Response wrapper that maps Entidades to a list of DoctorAppointment and TotalRegistros to a
 * boxed count. Parceling writes the typed list, then a presence byte, then the count when it is
 * present.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorAppointmentResponse implements Parcelable {
    public static final Creator<DoctorAppointmentResponse> CREATOR = new Creator<DoctorAppointmentResponse>() {
        @Override
        public DoctorAppointmentResponse createFromParcel(Parcel source) {
            return new DoctorAppointmentResponse(source);
        }

        @Override
        public DoctorAppointmentResponse[] newArray(int size) {
            return new DoctorAppointmentResponse[size];
        }
    };
    @SerializedName("Entidades")
    public ArrayList<DoctorAppointment> arrayDoctorAppointment;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected DoctorAppointmentResponse(Parcel in) {
        // Each element is rebuilt with DoctorAppointment.CREATOR, and a list written as null reads
        // back as null rather than as an empty list.
        arrayDoctorAppointment = in.createTypedArrayList(DoctorAppointment.CREATOR);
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
        dest.writeTypedList(arrayDoctorAppointment);
        // Byte 0 alone marks a null total, while byte 1 is followed by the int, so 0 and null stay
        // distinct after the round trip.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }
}
