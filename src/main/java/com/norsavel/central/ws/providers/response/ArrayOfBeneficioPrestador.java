/*
 * An ArrayList of BeneficioPrestador that can travel through an Android Parcel. writeToParcel
 * flattens the list into an array, and the Parcel constructor, reached through CREATOR, reads that
 * array back and re-adds each element in order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfBeneficioPrestador extends ArrayList<BeneficioPrestador> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfBeneficioPrestador> CREATOR = new Parcelable.Creator<ArrayOfBeneficioPrestador>() {
        @Override
        public ArrayOfBeneficioPrestador createFromParcel(Parcel source) {
            return new ArrayOfBeneficioPrestador(source);
        }

        @Override
        public ArrayOfBeneficioPrestador[] newArray(int size) {
            return new ArrayOfBeneficioPrestador[size];
        }
    };

    public ArrayOfBeneficioPrestador () {
    }

    /**
     * Elements are cast one by one, so an entry that is not a BeneficioPrestador fails with
     * ClassCastException; null entries survive.
     */
    protected ArrayOfBeneficioPrestador (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((BeneficioPrestador) aData);
        }
    }
    
    @Override
    public int describeContents () {
        return 0;
    }
    
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }
}
