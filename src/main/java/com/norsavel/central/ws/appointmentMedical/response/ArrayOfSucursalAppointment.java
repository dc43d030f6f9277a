/*
 * A list of SucursalAppointment entries marked Parcelable, whose parcel constructor reads an
 * object array with this class's loader and adds each element cast to SucursalAppointment.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfSucursalAppointment extends ArrayList<SucursalAppointment> implements Parcelable {

    public static final Creator<ArrayOfSucursalAppointment> CREATOR = new Creator<ArrayOfSucursalAppointment>() {
        @Override
        public ArrayOfSucursalAppointment createFromParcel(Parcel source) {
            return new ArrayOfSucursalAppointment(source);
        }

        @Override
        public ArrayOfSucursalAppointment[] newArray(int size) {
            return new ArrayOfSucursalAppointment[size];
        }
    };

    public ArrayOfSucursalAppointment() {
    }

    protected ArrayOfSucursalAppointment(Parcel in) {
        // Elements are added in array order, so the rebuilt list keeps the order found in the
        // parcel, and any element that is not a SucursalAppointment makes the cast throw.
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object o : list)
            add((SucursalAppointment) o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
