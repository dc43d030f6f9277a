/*
 * Holds one claim with its number, date string and an optional amount, decoded by Gson and
 * parcelled in that fixed order. The amount carries a presence byte so that null is kept.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reclamo implements Parcelable {

    @SerializedName("NumeroReclamo")
    public String numeroReclamo;
    @SerializedName("FechaIncurrencia")
    public String fechaIncurrencia;
    @SerializedName("MontoDeducible")
    public Double montoDeducible;

    /**
     * Reads number, date, then the flagged amount, matching writeToParcel. A 0 flag restores null.
     */
    protected Reclamo(Parcel in) {
        numeroReclamo = in.readString();
        fechaIncurrencia = in.readString();
        if (in.readByte() == 0) {
            montoDeducible = null;
        } else {
            montoDeducible = in.readDouble();
        }
    }

    public static final Creator<Reclamo> CREATOR = new Creator<Reclamo>() {
        @Override
        public Reclamo createFromParcel(Parcel in) {
            return new Reclamo(in);
        }

        @Override
        public Reclamo[] newArray(int size) {
            return new Reclamo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numeroReclamo);
        dest.writeString(fechaIncurrencia);
        if (montoDeducible == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(montoDeducible);
        }
    }
    /**
     * Returns the claim number, or null if it is missing.
     */
    @Override
    public String toString() {
        return numeroReclamo;
    }
}
