/*
 * A list of TipoServicioPrestador that round-trips through an Android Parcel. writeToParcel
 * flattens it to an array, and CREATOR rebuilds a new list from that array through the Parcel
 * constructor.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfTipoServicioPrestador extends ArrayList<TipoServicioPrestador> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfTipoServicioPrestador> CREATOR = new Parcelable.Creator<ArrayOfTipoServicioPrestador>() {
        @Override
        public ArrayOfTipoServicioPrestador createFromParcel(Parcel source) {
            return new ArrayOfTipoServicioPrestador(source);
        }

        @Override
        public ArrayOfTipoServicioPrestador[] newArray(int size) {
            return new ArrayOfTipoServicioPrestador[size];
        }
    };

    public ArrayOfTipoServicioPrestador () {
    }

    /**
     * Uses this class's loader to resolve element classes, then casts and appends each entry in
     * order; an entry of another type throws ClassCastException.
     */
    protected ArrayOfTipoServicioPrestador (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((TipoServicioPrestador) aData);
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
