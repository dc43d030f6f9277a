/*
 * Holds one record of three strings and a nullable Integer, and parcels them in declaration order.
 * Without @SerializedName, Gson takes the JSON keys from the field names. CREATOR rebuilds
 * instances through the protected Parcel constructor.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Preexistencia implements Parcelable {

    public String CodigoDiagnostico;
    public String Descripcion;
    /**
     * FechaInicio is plain text here, unlike the DateTime dates in Contrato and Titular.
     */
    public String FechaInicio;
    public Integer DiasFaltanCobertura;

    protected Preexistencia(Parcel in) {
        CodigoDiagnostico = in.readString();
        Descripcion = in.readString();
        FechaInicio = in.readString();
        // A byte of 0 restores a null DiasFaltanCobertura; any other byte means the int follows.
        // For example, a value of 30 is written as 1 then 30.
        if (in.readByte() == 0) {
            DiasFaltanCobertura = null;
        } else {
            DiasFaltanCobertura = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CodigoDiagnostico);
        dest.writeString(Descripcion);
        dest.writeString(FechaInicio);
        if (DiasFaltanCobertura == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(DiasFaltanCobertura);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Preexistencia> CREATOR = new Creator<Preexistencia>() {
        @Override
        public Preexistencia createFromParcel(Parcel in) {
            return new Preexistencia(in);
        }

        @Override
        public Preexistencia[] newArray(int size) {
            return new Preexistencia[size];
        }
    };
}
