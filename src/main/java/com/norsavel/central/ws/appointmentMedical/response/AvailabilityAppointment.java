/*
 * One availability date with its list of schedule slots, filled by Gson from the JSON keys
 * fechaDisponibilidad and horarios and copied through a Parcel field by field.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailabilityAppointment implements Parcelable {

    public static final Creator<AvailabilityAppointment> CREATOR = new Creator<AvailabilityAppointment>() {
        @Override
        public AvailabilityAppointment createFromParcel(Parcel source) {
            return new AvailabilityAppointment(source);
        }

        @Override
        public AvailabilityAppointment[] newArray(int size) {
            return new AvailabilityAppointment[size];
        }
    };
    @SerializedName("fechaDisponibilidad")
    public String fechaDisponibilidad;
    @SerializedName("horarios")
    public ArrayList<ScheduleAppointment> horarios;

    protected AvailabilityAppointment(Parcel in) {
        // Reads in the order writeToParcel writes: the date string first, then the typed list
        // built with ScheduleAppointment.CREATOR; changing one side alone misaligns the fields.
        fechaDisponibilidad = in.readString();
        horarios = in.createTypedArrayList(ScheduleAppointment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fechaDisponibilidad);
        // writeTypedList pairs with createTypedArrayList, and a null list is written as a null
        // marker and read back as null.
        dest.writeTypedList(horarios);
    }
}
