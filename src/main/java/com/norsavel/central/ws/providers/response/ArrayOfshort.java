/*
 * A Parcelable ArrayList of Integer values, written to a Parcel as one array and rebuilt in
 * element order through CREATOR.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfshort extends ArrayList<Integer> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfshort> CREATOR = new Parcelable.Creator<ArrayOfshort>() {
        @Override
        public ArrayOfshort createFromParcel(Parcel source) {
            return new ArrayOfshort(source);
        }

        @Override
        public ArrayOfshort[] newArray(int size) {
            return new ArrayOfshort[size];
        }
    };

    public ArrayOfshort () {
    }

    /**
     * Every entry read is cast to Integer. Parcel.writeValue stores Integer entries as int values,
     * which readValue returns as Integer, so the cast holds for lists filled with Integer or null.
     */
    protected ArrayOfshort (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((Integer) aData);
        }
    }
    
    @Override
    public int describeContents () {
        return 0;
    }
    
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }
}
