/*
 * Extends ArrayList so that a JSON array of DoctorAppointment maps directly onto it, and adds
 * Parcelable support for rebuilding the list from a Parcel.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Es una data de tipo array para recibir la respuesta obtenida
 * en el metodo que obtiene la lista de medicos.
 */
public class ArrayDoctorAppointment extends ArrayList<DoctorAppointment> implements Parcelable {

    protected ArrayDoctorAppointment(Parcel in) {
        // readArray loads element classes with this class's loader, and each element is then cast
        // to DoctorAppointment, so an element of any other type throws ClassCastException. An
        // empty array gives an empty list.
        Object[] objects = in.readArray(getClass().getClassLoader());
        for(Object o : objects){
            this.add((DoctorAppointment) o);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ArrayDoctorAppointment> CREATOR = new Creator<ArrayDoctorAppointment>() {
        @Override
        public ArrayDoctorAppointment createFromParcel(Parcel in) {
            return new ArrayDoctorAppointment(in);
        }

        @Override
        public ArrayDoctorAppointment[] newArray(int size) {
            return new ArrayDoctorAppointment[size];
        }
    };
}
