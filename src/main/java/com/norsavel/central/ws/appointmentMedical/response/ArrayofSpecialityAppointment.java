/*
 * A list of SpecialityAppointment entries that can be carried in a Parcel: writeToParcel flattens
 * the elements with writeArray, and CREATOR reads the array back and adds each element cast to
 * SpecialityAppointment.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayofSpecialityAppointment extends ArrayList<SpecialityAppointment> implements Parcelable {

    public static final Creator<ArrayofSpecialityAppointment> CREATOR = new Creator<ArrayofSpecialityAppointment>() {
        @Override
        public ArrayofSpecialityAppointment createFromParcel(Parcel source) {
            return new ArrayofSpecialityAppointment(source);
        }

        @Override
        public ArrayofSpecialityAppointment[] newArray(int size) {
            return new ArrayofSpecialityAppointment[size];
        }
    };

    public ArrayofSpecialityAppointment() {
    }


    protected ArrayofSpecialityAppointment(Parcel in) {
        // Reading uses this class's loader to recreate the elements, and it keeps the order they
        // had when written, so the list comes back unchanged.
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object o : list)
            add((SpecialityAppointment) o);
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
