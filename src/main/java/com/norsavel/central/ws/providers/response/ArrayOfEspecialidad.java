/*
 * A list of Especialidad made Parcelable so it can cross an Android Parcel as one object; CREATOR
 * restores it.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfEspecialidad extends ArrayList<Especialidad> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfEspecialidad> CREATOR = new Parcelable.Creator<ArrayOfEspecialidad>() {
        @Override
        public ArrayOfEspecialidad createFromParcel(Parcel source) {
            return new ArrayOfEspecialidad(source);
        }

        @Override
        public ArrayOfEspecialidad[] newArray(int size) {
            return new ArrayOfEspecialidad[size];
        }
    };

    public ArrayOfEspecialidad () {
    }

    /**
     * Reads the array written by writeToParcel and appends its entries in the same order. The list
     * starts empty here, so the result holds exactly the parceled entries.
     */
    protected ArrayOfEspecialidad (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((Especialidad) aData);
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
