/*
 * Holds a sector name and its city as plain strings and makes them Parcelable, writing Ciudad then
 * Nombre and reading them back in that same order; its text form is the name alone.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Sector implements Parcelable {


    public String Ciudad;
    public String Nombre;

    public Sector() {
    }


    /**
     * Must read in write order, Ciudad first and then Nombre; either value may come back null.
     */
    protected Sector(Parcel in) {
        this.Ciudad = ((String) in.readValue(null));
        this.Nombre = ((String) in.readValue(null));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Ciudad);
        dest.writeValue(Nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Sector> CREATOR = new Parcelable.Creator<Sector>() {
        @Override
        public Sector createFromParcel(Parcel in) {
            return new Sector(in);
        }

        @Override
        public Sector[] newArray(int size) {
            return new Sector[size];
        }

    };

    public String toString() {
        return Nombre;
    }

}
