/*
 * Extends ArrayList so that a JSON array of CitiesAppointment maps directly onto it, and adds
 * Parcelable support. writeToParcel copies the elements into an Object array written with
 * writeArray. The protected constructor reads that array back and adds each element in the same
 * order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Es una data de tipo array para recibir la respuesta obtenida
 * en el metodo que obtiene la lista de ciudades.
 */
public class ArrayOfCitiesAppointment extends ArrayList<CitiesAppointment> implements Parcelable {

    public ArrayOfCitiesAppointment() {
        super();
    }

    protected ArrayOfCitiesAppointment(Parcel in) {
        // Elements are loaded with this class's loader and cast to CitiesAppointment, so an
        // element of another type throws ClassCastException.
        Object[] objects = in.readArray(getClass().getClassLoader());
        for(Object o : objects){
            this.add((CitiesAppointment) o);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeArray sends each element through writeValue, so every CitiesAppointment must be a
        // type that Parcel can write, such as a Parcelable.
        dest.writeArray(this.toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArrayOfCitiesAppointment> CREATOR = new Creator<ArrayOfCitiesAppointment>() {
        @Override
        public ArrayOfCitiesAppointment createFromParcel(Parcel in) {
            return new ArrayOfCitiesAppointment(in);
        }

        @Override
        public ArrayOfCitiesAppointment[] newArray(int size) {
            return new ArrayOfCitiesAppointment[size];
        }
    };
}
