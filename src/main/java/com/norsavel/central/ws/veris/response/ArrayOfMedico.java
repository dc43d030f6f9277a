/*
 * An ArrayList of Medico that is Parcelable: its elements are written as one array and read back
 * in order, each one through Medico's own parcel code.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfMedico extends ArrayList<Medico> implements Parcelable {
    public ArrayOfMedico() {
    }

    protected ArrayOfMedico(Parcel in) {
        // Each element is rebuilt by Medico's CREATOR, found through this class loader, so each
        // restored doctor again gets the VERIS type.
        Object[] objList = in.readArray(this.getClass().getClassLoader());
        for (Object o : objList) {
            this.add((Medico) o);
        }
    }

    public static final Creator<ArrayOfMedico> CREATOR = new Creator<ArrayOfMedico>() {
        @Override
        public ArrayOfMedico createFromParcel(Parcel in) {
            return new ArrayOfMedico(in);
        }

        @Override
        public ArrayOfMedico[] newArray(int size) {
            return new ArrayOfMedico[size];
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
