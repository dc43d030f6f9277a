/*
 * A list of Sector made Parcelable: it is written as one array and rebuilt in order through
 * CREATOR.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfSector extends ArrayList<Sector> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfSector> CREATOR = new Parcelable.Creator<ArrayOfSector>() {
        @Override
        public ArrayOfSector createFromParcel(Parcel source) {
            return new ArrayOfSector(source);
        }

        // Returns an array of size null slots, as the Creator contract asks; no list is built
        // here.
        @Override
        public ArrayOfSector[] newArray(int size) {
            return new ArrayOfSector[size];
        }
    };

    public ArrayOfSector () {
    }

    protected ArrayOfSector (Parcel in) {

        // readArray returns the elements written by writeToParcel in their original order.
        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((Sector) aData);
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
