/*
 * An ArrayList of CentroMedico that can be parceled whole: the elements are written as one array
 * and rebuilt by CREATOR in their original order.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfCentroMedico extends ArrayList<CentroMedico> implements Parcelable {
    public ArrayOfCentroMedico() {
    }

    protected ArrayOfCentroMedico(Parcel in) {
        // Each element was written through writeValue as a Parcelable, so reading it needs this
        // class loader to locate CentroMedico's CREATOR; a null element stays null in the list.
        Object[] objList = in.readArray(this.getClass().getClassLoader());
        for (Object o : objList) {
            this.add((CentroMedico) o);
        }
    }

    public static final Creator<ArrayOfCentroMedico> CREATOR = new Creator<ArrayOfCentroMedico>() {
        @Override
        public ArrayOfCentroMedico createFromParcel(Parcel in) {
            return new ArrayOfCentroMedico(in);
        }

        @Override
        public ArrayOfCentroMedico[] newArray(int size) {
            return new ArrayOfCentroMedico[size];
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
