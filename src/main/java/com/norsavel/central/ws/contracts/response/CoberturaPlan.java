/*
 * A plan coverage item holding a code, a name, an amount and a type, as held by
 * ArrayOfCoberturaPlan and CoberturaPlanResponse. The Parcelable pair writes and reads the four
 * fields in one fixed order.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoberturaPlan implements Parcelable {

    @SerializedName("Codigo")
    public String Codigo;

    @SerializedName("Nombre")
    public String Nombre;

    @SerializedName("Monto")
    public Integer Monto;

    @SerializedName("Tipo")
    public String Tipo;

    /**
     * Only Monto needs a presence byte: 0 restores null, and otherwise an int follows. The strings
     * carry null through readString on their own.
     */
    protected CoberturaPlan(Parcel in) {
        Codigo = in.readString();
        Nombre = in.readString();
        if (in.readByte() == 0) {
            Monto = null;
        } else {
            Monto = in.readInt();
        }
        Tipo = in.readString();
    }

    public static final Creator<CoberturaPlan> CREATOR = new Creator<CoberturaPlan>() {
        @Override
        public CoberturaPlan createFromParcel(Parcel in) {
            return new CoberturaPlan(in);
        }

        @Override
        public CoberturaPlan[] newArray(int size) {
            return new CoberturaPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Codigo);
        dest.writeString(Nombre);
        // For example, Monto 1500 is written as byte 1 then int 1500, and null as byte 0 with no
        // int.
        if (Monto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Monto);
        }
        dest.writeString(Tipo);
    }
}
