/*
 * A list of MedicalCenter entries that can be carried in a Parcel: writeToParcel flattens the
 * elements with writeArray, and CREATOR rebuilds the list by reading that array back and adding
 * each element in order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfMedicalCenter extends ArrayList<MedicalCenter> implements Parcelable {


    public static final Creator<ArrayOfMedicalCenter> CREATOR = new Creator<ArrayOfMedicalCenter>() {
        @Override
        public ArrayOfMedicalCenter createFromParcel(Parcel source) {
            return new ArrayOfMedicalCenter(source);
        }

        @Override
        public ArrayOfMedicalCenter[] newArray(int size) {
            return new ArrayOfMedicalCenter[size];
        }
    };

    public ArrayOfMedicalCenter() {
    }


    protected ArrayOfMedicalCenter(Parcel in) {
        // The class loader lets the parcel recreate the element objects; each one is cast to
        // MedicalCenter, so the array must hold only MedicalCenter values or the cast throws
        // ClassCastException.
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object o : list)
            add((MedicalCenter) o);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
