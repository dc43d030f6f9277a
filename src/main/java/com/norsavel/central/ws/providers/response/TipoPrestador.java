/*
 * Wraps a single provider-type name so it can be passed between Android components as a
 * Parcelable; the name is the only value written and read.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TipoPrestador implements Parcelable {

    public String Nombre;

    public TipoPrestador() {
    }


    /**
     * readValue gives back null when the name was written as null, so Nombre keeps that state
     * after unparcelling.
     */
    protected TipoPrestador(Parcel in) {
        this.Nombre = ((String) in.readValue(null));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TipoPrestador> CREATOR = new Parcelable.Creator<TipoPrestador>() {

        @Override
        public TipoPrestador createFromParcel(Parcel in) {

            return new TipoPrestador(in);
        }

        @Override
        public TipoPrestador[] newArray(int size) {

            return new TipoPrestador[size];
        }

    };
}
