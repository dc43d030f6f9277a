/*
 * Holds a city as an integer code and a display name, and lets it travel through an Android
 * Parcel. The code is written first and the name second, and the Parcel constructor reads them
 * back in that same order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Ciudad implements Parcelable {

    public Integer Codigo;
    public String Nombre;

    public Ciudad() {
    }

    /**
     * Sets both fields directly; either may be null, and writeValue keeps a null as null across a
     * Parcel.
     */
    public Ciudad(Integer codigo, String nombre) {
        this.Codigo = codigo;
        this.Nombre = nombre;
    }

    @Override
    public String toString() {
        return Nombre;
    }

    /*
     * Parcelling part
     */
    protected Ciudad(Parcel in) {
        this.Codigo = (Integer) in.readValue(null);
        this.Nombre = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Codigo);
        dest.writeValue(Nombre);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Ciudad> CREATOR = new Parcelable.Creator<Ciudad>() {
        @Override
        public Ciudad createFromParcel(Parcel in) {
            return new Ciudad(in);
        }

        @Override
        public Ciudad[] newArray(int size) {
            return new Ciudad[size];
        }
    };
}
