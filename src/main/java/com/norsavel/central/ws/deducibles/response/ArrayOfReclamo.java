/*
 * Lets a list of Reclamo cross a Parcel by writing it as an array and, through CREATOR, reading
 * that array back into a new list in the same order.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfReclamo extends ArrayList<Reclamo> implements Parcelable {

    public static final Creator<ArrayOfReclamo> CREATOR = new Creator<ArrayOfReclamo>() {
        @Override
        public ArrayOfReclamo createFromParcel(Parcel in) {
            return new ArrayOfReclamo(in);
        }

        @Override
        public ArrayOfReclamo[] newArray(int size) {
            return new ArrayOfReclamo[size];
        }
    };

    public ArrayOfReclamo() {

    }

    protected ArrayOfReclamo(Parcel in) {
        // Elements are rebuilt with this class's loader and cast to Reclamo; a zero-length array
        // leaves the list empty.
        Object[] reclamos = in.readArray(getClass().getClassLoader());
        for(Object o : reclamos){
            add((Reclamo) o);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
