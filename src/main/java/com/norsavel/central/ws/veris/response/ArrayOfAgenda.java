/*
 * A list of Agenda slots that can itself be parceled: writeToParcel writes the elements as one
 * array, and the parcel constructor adds them back in the same order.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfAgenda extends ArrayList<Agenda> implements Parcelable {
    public ArrayOfAgenda() {
    }

    protected ArrayOfAgenda(Parcel in) {
        // The class loader lets the parcel find each element's CREATOR. A null element comes back
        // as null, and an element that is not an Agenda makes the cast below throw.
        Object[] objList = in.readArray(this.getClass().getClassLoader());
        for (Object o : objList) {
            this.add((Agenda) o);
        }
    }

    public static final Creator<ArrayOfAgenda> CREATOR = new Creator<ArrayOfAgenda>() {
        @Override
        public ArrayOfAgenda createFromParcel(Parcel in) {
            return new ArrayOfAgenda(in);
        }

        @Override
        public ArrayOfAgenda[] newArray(int size) {
            return new ArrayOfAgenda[size];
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
