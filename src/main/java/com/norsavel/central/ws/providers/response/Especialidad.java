/*
 * Holds a medical specialty with a code, a sub-specialty flag and a name, and supports Android
 * Parcel transfer. The fields are written and read back in the order code, flag, name, and
 * toString gives the name.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Especialidad implements Parcelable {

    public String Codigo;
    /**
     * A Boolean wrapper rather than boolean, so it can be null when not received, and writeValue
     * carries that null through the Parcel.
     */
    public Boolean EsSubespecialidad;
    public String Nombre;

    public Especialidad() {
    }

    @Override
    public String toString() {
        return Nombre;
    }

    /*
     * Parcelling part
     */
    protected Especialidad(Parcel in) {
        this.Codigo = (String) in.readValue(null);
        this.EsSubespecialidad = (Boolean) in.readValue(null);
        this.Nombre = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Codigo);
        dest.writeValue(EsSubespecialidad);
        dest.writeValue(Nombre);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Especialidad> CREATOR = new Parcelable.Creator<Especialidad>() {
        @Override
        public Especialidad createFromParcel(Parcel in) {
            return new Especialidad(in);
        }

        @Override
        public Especialidad[] newArray(int size) {
            return new Especialidad[size];
        }
    };
}
