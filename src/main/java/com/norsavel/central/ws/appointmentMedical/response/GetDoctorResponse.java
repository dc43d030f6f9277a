/*
 * Holds a paged list of doctors that Gson decodes from the "Entidades" and "TotalRegistros" keys,
 * and lets that data travel between Android components as a Parcel. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order: the typed list first, then a
 * one-byte presence flag and the count.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetDoctorResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayList<DoctorResponse> doctors;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    private GetDoctorResponse(Parcel in) {
        doctors = in.createTypedArrayList(DoctorResponse.CREATOR);
        // A flag of 0 means the count was null and nothing else follows. A flag of 1 is followed
        // by an int, so a count of 25 is stored as byte 1 then int 25.
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(doctors);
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

    /**
     * Android finds this static field by name to rebuild instances. Because the constructor is
     * private, this is the only way to create one from a Parcel.
     */
    public static final Creator<GetDoctorResponse> CREATOR = new Creator<GetDoctorResponse>() {
        @Override
        public GetDoctorResponse createFromParcel(Parcel in) {
            return new GetDoctorResponse(in);
        }

        @Override
        public GetDoctorResponse[] newArray(int size) {
            return new GetDoctorResponse[size];
        }
    };
}
