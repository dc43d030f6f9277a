/*
 * A list of CadenaPrestador that round-trips through an Android Parcel. writeToParcel writes the
 * elements as one array, and CREATOR rebuilds the list from it, keeping element order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfCadenaPrestador extends ArrayList<CadenaPrestador> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfCadenaPrestador> CREATOR = new Parcelable.Creator<ArrayOfCadenaPrestador>() {
        @Override
        public ArrayOfCadenaPrestador createFromParcel(Parcel source) {
            return new ArrayOfCadenaPrestador(source);
        }

        @Override
        public ArrayOfCadenaPrestador[] newArray(int size) {
            return new ArrayOfCadenaPrestador[size];
        }
    };

    public ArrayOfCadenaPrestador () {
    }

    protected ArrayOfCadenaPrestador (Parcel in) {

        // The class's own loader is passed so readArray can resolve the element classes while
        // unmarshalling; each result is then cast to CadenaPrestador.
        Object[] data = in.readArray(this.getClass().getClassLoader());
        for (Object aData : data) {
            add((CadenaPrestador) aData);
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
