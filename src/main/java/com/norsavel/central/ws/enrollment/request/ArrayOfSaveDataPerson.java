/*
 * A list of ResponseSavePerson entries that can be passed through a Parcel. writeToParcel writes
 * the whole list as one Object array, and the Parcel constructor, used by CREATOR, reads that
 * array and appends each entry back in order, so the two sides must stay matched.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.enrollment.data.ResponseSavePerson;

import java.util.ArrayList;

public class ArrayOfSaveDataPerson extends ArrayList<ResponseSavePerson> implements Parcelable {


    public ArrayOfSaveDataPerson() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ArrayOfSaveDataPerson(Parcel in) {
        // The loader lets readArray resolve each element's class; every element is cast to
        // ResponseSavePerson, so any other type throws ClassCastException.
        Object[] responses = in.readArray(getClass().getClassLoader());
        for (Object response : responses) {
            this.add((ResponseSavePerson) response);
        }
    }


    public static final Creator<ArrayOfSaveDataPerson> CREATOR = new Creator<ArrayOfSaveDataPerson>() {
        @Override
        public ArrayOfSaveDataPerson createFromParcel(Parcel source) {
            return new ArrayOfSaveDataPerson(source);
        }

        @Override
        public ArrayOfSaveDataPerson[] newArray(int size) {
            return new ArrayOfSaveDataPerson[size];
        }
    };
}
