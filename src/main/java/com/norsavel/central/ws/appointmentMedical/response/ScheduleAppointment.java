/*
 * Holds one bookable time slot as four strings: the available-schedule id, the shift id, and the
 * start and end times, which Gson maps from matching keys. It can be built directly through the
 * four-argument constructor or rebuilt from a Parcel. No field is numeric or boxed, so the parcel
 * holds just four strings, written and read in declaration order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScheduleAppointment implements Parcelable {

    @SerializedName("idHorarioDisponible")
    public String idHorarioDisponible;

    @SerializedName("idTurno")
    public String idTurno;

    @SerializedName("horaInicio")
    public String horaInicio;

    @SerializedName("horaFin")
    public String horaFin;

    /**
     * Stores the arguments as given, without checks. Null values stay null and are parceled as
     * null strings.
     */
    public ScheduleAppointment(String idHorarioDisponible, String idTurno, String horaInicio, String horaFin) {
        this.idHorarioDisponible = idHorarioDisponible;
        this.idTurno = idTurno;
        this.horaInicio = horaInicio;
        this.horaFin = horaFin;
    }

    protected ScheduleAppointment(Parcel in) {
        idHorarioDisponible = in.readString();
        idTurno = in.readString();
        horaInicio = in.readString();
        horaFin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. Adding a field means adding it at the same
        // position in both methods.
        dest.writeString(idHorarioDisponible);
        dest.writeString(idTurno);
        dest.writeString(horaInicio);
        dest.writeString(horaFin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduleAppointment> CREATOR = new Creator<ScheduleAppointment>() {
        @Override
        public ScheduleAppointment createFromParcel(Parcel in) {
            return new ScheduleAppointment(in);
        }

        @Override
        public ScheduleAppointment[] newArray(int size) {
            return new ScheduleAppointment[size];
        }
    };
}
