/*
 * Carries one agreement number across Android component or process boundaries as a Parcelable.
 * writeToParcel stores the nullable Integer with a type tag, and the Parcel constructor, reached
 * through CREATOR, reads it back.
 */
package com.norsavel.central.ws.qualificationProviders.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Prestador implements Parcelable {


    /**
     * Código Convenio del Prestador

     */
    public Integer NumeroConvenio;



    public Prestador() {
    }

    protected Prestador(Parcel in) {
        // readValue restores the tagged value that writeValue wrote, so a null number comes back
        // as null rather than zero; a boxed Integer needs no custom class loader.
        NumeroConvenio = (Integer) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(NumeroConvenio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Prestador> CREATOR = new Parcelable.Creator<Prestador>() {
        @Override
        public Prestador createFromParcel(Parcel in) {
            return new Prestador(in);
        }

        @Override
        public Prestador[] newArray(int size) {
            return new Prestador[size];
        }
    };


}
