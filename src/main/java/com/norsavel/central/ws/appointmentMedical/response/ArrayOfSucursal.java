/*
 * A list of Sucursal entries that can be carried in a Parcel: writeToParcel flattens the elements
 * with writeArray, and CREATOR rebuilds the list by reading that array back in the same order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfSucursal extends ArrayList<Sucursal> implements Parcelable {

    public static final Creator<ArrayOfSucursal> CREATOR = new Creator<ArrayOfSucursal>() {
        @Override
        public ArrayOfSucursal createFromParcel(Parcel source) {
            return new ArrayOfSucursal(source);
        }

        @Override
        public ArrayOfSucursal[] newArray(int size) {
            return new ArrayOfSucursal[size];
        }
    };

    public ArrayOfSucursal() {
    }


    protected ArrayOfSucursal(Parcel in) {
        // The class loader lets the parcel recreate each element, and the cast requires every
        // element to be a Sucursal.
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object o : list)
            add((Sucursal) o);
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
