/*
 * A list of Ciudad that can be passed through an Android Parcel; CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfCiudad extends ArrayList<Ciudad> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfCiudad> CREATOR = new Parcelable.Creator<ArrayOfCiudad>() {
        @Override
        public ArrayOfCiudad createFromParcel(Parcel source) {
            return new ArrayOfCiudad(source);
        }

        @Override
        public ArrayOfCiudad[] newArray(int size) {
            return new ArrayOfCiudad[size];
        }
    };

    public ArrayOfCiudad () {
    }

    protected ArrayOfCiudad (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((Ciudad) aData);
        }
    }
    
    @Override
    public int describeContents () {
        return 0;
    }
    
    /**
     * Writes the length and then each element through Parcel.writeValue, so every element must be
     * of a type writeValue supports. An empty list is written as a zero-length array and reads
     * back empty.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }
}
