/*
 * Models one schedule slot: a day, start and end times and an interval id that Gson maps from the
 * named JSON keys, plus three transient status strings. It is Parcelable so that slots can be
 * passed between Android components, alone or inside ArrayOfAgenda.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Agenda implements Parcelable {

    /**
     * This field is transient, so Gson with its default settings neither reads nor writes it; it
     * still goes through the parcel like the other fields.
     */
    public transient String causa;

    public transient String codigo;

    @SerializedName("Dia")
    public String dia;

    @SerializedName("HoraFin")
    public String horaFin;

    @SerializedName("HoraInicio")
    public String horaInicio;

    @SerializedName("IdIntervalo")
    public String idIntervalo;

    public transient String mensaje;

    public Agenda() {
    }

    /**
     * Reads the seven values in exactly the order writeToParcel writes them, so reordering either
     * side shifts every later field. A null written by writeValue reads back as null, and a null
     * class loader is enough because every value is a String.
     */
    protected Agenda(Parcel in) {
        causa = (String) in.readValue(null);
        codigo = (String) in.readValue(null);
        dia = (String) in.readValue(null);
        horaFin = (String) in.readValue(null);
        horaInicio = (String) in.readValue(null);
        idIntervalo = (String) in.readValue(null);
        mensaje = (String) in.readValue(null);
    }

    public static final Creator<Agenda> CREATOR = new Creator<Agenda>() {
        @Override
        public Agenda createFromParcel(Parcel in) {
            return new Agenda(in);
        }

        @Override
        public Agenda[] newArray(int size) {
            return new Agenda[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(causa);
        dest.writeValue(codigo);
        dest.writeValue(dia);
        dest.writeValue(horaFin);
        dest.writeValue(horaInicio);
        dest.writeValue(idIntervalo);
        dest.writeValue(mensaje);
    }
}
