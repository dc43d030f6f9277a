/*
 * A list of Prestador that Android can write into a Parcel and rebuild from it, with the elements
 * kept in order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfPrestador extends ArrayList<Prestador> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfPrestador> CREATOR = new Parcelable.Creator<ArrayOfPrestador>() {
        @Override
        public ArrayOfPrestador createFromParcel(Parcel source) {
            return new ArrayOfPrestador(source);
        }

        @Override
        public ArrayOfPrestador[] newArray(int size) {
            return new ArrayOfPrestador[size];
        }
    };

    public ArrayOfPrestador () {
    }

    protected ArrayOfPrestador (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((Prestador) aData);
        }
    }
    
    /**
     * Zero means the flattened contents carry no file descriptors, which is the only flag this
     * method can report.
     */
    @Override
    public int describeContents () {
        return 0;
    }
    
    /**
     * toArray copies the current elements, so the Parcel holds a snapshot of the list as it was at
     * write time.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }
}
