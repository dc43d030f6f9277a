/*
 * Wraps a list of schedule entries and their total count, which Gson reads from "Entidades" and
 * "TotalRegistros", and copies both into and out of an Android Parcel. The Parcel constructor
 * reads back exactly what writeToParcel writes, in the same order: the typed list, then a flag
 * byte and, if the flag is set, the int count.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetScheduleDoctorResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayList<ScheduleResponse> schedules;

    /**
     * This field is private, so outside this class its value is only carried along when the object
     * is parceled.
     */
    @SerializedName("TotalRegistros")
    private Integer totalRegistros;

    protected GetScheduleDoctorResponse(Parcel in) {
        schedules = in.createTypedArrayList(ScheduleResponse.CREATOR);
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each ScheduleResponse through its own writeToParcel. A null list
        // reads back as null, not as an empty list.
        dest.writeTypedList(schedules);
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

    public static final Creator<GetScheduleDoctorResponse> CREATOR = new Creator<GetScheduleDoctorResponse>() {
        @Override
        public GetScheduleDoctorResponse createFromParcel(Parcel in) {
            return new GetScheduleDoctorResponse(in);
        }

        @Override
        public GetScheduleDoctorResponse[] newArray(int size) {
            return new GetScheduleDoctorResponse[size];
        }
    };
}
