/*
 * A coverage entry made of a benefit name, a value and a code, all strings, which Gson fills and
 * Android can parcel. The three strings are written and read in the same order, and null strings
 * survive the round trip.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Cobertura implements Parcelable {

    @SerializedName("NombreBeneficio")
    public String NombreBeneficio;
    
    @SerializedName("Valor")
    public String Valor;

    /**
     * Gson reads either the "Codigp" key or the "Codigo" key into this field, and writes "Codigp"
     * when serializing.
     */
    @SerializedName(value = "Codigp", alternate = {"Codigo"})
    public String Codigo;

    /**
     * Lets code create an empty instance and set the public fields by hand, outside Gson and
     * Parcel.
     */
    public Cobertura() {

    }

    protected Cobertura(Parcel in) {
        NombreBeneficio = in.readString();
        Valor = in.readString();
        Codigo = in.readString();
    }

    public static final Creator<Cobertura> CREATOR = new Creator<Cobertura>() {
        @Override
        public Cobertura createFromParcel(Parcel in) {
            return new Cobertura(in);
        }

        @Override
        public Cobertura[] newArray(int size) {
            return new Cobertura[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(NombreBeneficio);
        dest.writeString(Valor);
        dest.writeString(Codigo);
    }
}
