/*
 * An ArrayList of Especialidad that can be parceled as one value: writeToParcel writes toArray()
 * and the parcel constructor adds each element back, keeping the list order.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfEspecialidad extends ArrayList<Especialidad> implements Parcelable {

    public ArrayOfEspecialidad() {
    }

    protected ArrayOfEspecialidad(Parcel in) {
        // The elements carry their own class names in the parcel, so this class loader is what
        // lets each Especialidad be rebuilt. A null entry is kept as null.
        Object[] objList = in.readArray(this.getClass().getClassLoader());
        for (Object o : objList) {
            this.add((Especialidad) o);
        }
    }

    public static final Creator<ArrayOfEspecialidad> CREATOR = new Creator<ArrayOfEspecialidad>() {
        @Override
        public ArrayOfEspecialidad createFromParcel(Parcel in) {
            return new ArrayOfEspecialidad(in);
        }

        @Override
        public ArrayOfEspecialidad[] newArray(int size) {
            return new ArrayOfEspecialidad[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(toArray());
    }


}
