/*
 * Holds the values that identify an appointment (agreement, interval id, patient id, contract
 * number and person number) as public Strings, and makes them Parcelable through a fixed write and
 * read order. None of the fields has a JSON mapping or a transient marker here.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Cita implements Parcelable {

    public String convenioPmf;

    public String idIntervalo;

    public String idPaciente;

    public String numeroContrato;

    public String numeroPersona;

    public Cita() {
    }

    /**
     * Each readValue must match a writeValue at the same position in writeToParcel. For example,
     * writing idIntervalo before convenioPmf on one side only would swap those two values when the
     * object is read back.
     */
    protected Cita(Parcel in) {
        convenioPmf = (String) in.readValue(null);
        idIntervalo = (String) in.readValue(null);
        idPaciente = (String) in.readValue(null);
        numeroContrato = (String) in.readValue(null);
        numeroPersona = (String) in.readValue(null);
    }

    public static final Creator<Cita> CREATOR = new Creator<Cita>() {
        @Override
        public Cita createFromParcel(Parcel in) {
            return new Cita(in);
        }

        @Override
        public Cita[] newArray(int size) {
            return new Cita[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(convenioPmf);
        dest.writeValue(idIntervalo);
        dest.writeValue(idPaciente);
        dest.writeValue(numeroContrato);
        dest.writeValue(numeroPersona);
    }
}
