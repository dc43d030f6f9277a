/*
 * Wraps the specialties from a reply's "Entidades" key, held in one ArrayofSpecialityAppointment
 * object, together with the "TotalRegistros" count, and moves both through an Android Parcel. The
 * nested object goes first as a Parcelable, then the count as a flag byte and an optional int. The
 * constructor reads them back in that order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecialityAppointmentResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayofSpecialityAppointment specialityAppointments;

    @SerializedName("TotalRegistros")
    private Integer totalRegistros;

    protected SpecialityAppointmentResponse(Parcel in) {
        // The nested class's loader lets readParcelable locate its CREATOR. A null object written
        // by writeParcelable reads back as null.
        specialityAppointments = in.readParcelable(ArrayofSpecialityAppointment.class.getClassLoader());
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(specialityAppointments, flags);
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

    public static final Creator<SpecialityAppointmentResponse> CREATOR = new Creator<SpecialityAppointmentResponse>() {
        @Override
        public SpecialityAppointmentResponse createFromParcel(Parcel in) {
            return new SpecialityAppointmentResponse(in);
        }

        @Override
        public SpecialityAppointmentResponse[] newArray(int size) {
            return new SpecialityAppointmentResponse[size];
        }
    };
}
