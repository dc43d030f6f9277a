/*
 * Response wrapper that maps the JSON keys Entidades and TotalRegistros to a list of
 * AvailabilityDoctorAppointment and a boxed total. It is parceled as the typed list followed by a
 * presence byte and the count.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailabilityMedicalCenterAppointmentResponse implements Parcelable {

    public static final Creator<AvailabilityMedicalCenterAppointmentResponse> CREATOR = new Creator<AvailabilityMedicalCenterAppointmentResponse>() {
        @Override
        public AvailabilityMedicalCenterAppointmentResponse createFromParcel(Parcel source) {
            return new AvailabilityMedicalCenterAppointmentResponse(source);
        }

        @Override
        public AvailabilityMedicalCenterAppointmentResponse[] newArray(int size) {
            return new AvailabilityMedicalCenterAppointmentResponse[size];
        }
    };
    @SerializedName("Entidades")
    public ArrayList<AvailabilityDoctorAppointment> availabilityDoctorAppointments;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected AvailabilityMedicalCenterAppointmentResponse(Parcel in) {
        // Each doctor entry is rebuilt through AvailabilityDoctorAppointment.CREATOR, so its
        // nested availability lists come back with it.
        availabilityDoctorAppointments = in.createTypedArrayList(AvailabilityDoctorAppointment.CREATOR);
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
        dest.writeTypedList(availabilityDoctorAppointments);
        // A null total is stored as a single 0 byte; a value such as 25 becomes byte 1 followed by
        // int 25, which the constructor decodes in the same order.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }
}
