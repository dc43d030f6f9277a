/*
 * A list of TipoPrestador that can be passed through an Android Parcel. The write and read sides
 * use the same single array, so they stay in step without a separate size field.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfTipoPrestador extends ArrayList<TipoPrestador> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfTipoPrestador> CREATOR = new Parcelable.Creator<ArrayOfTipoPrestador>() {
        @Override
        public ArrayOfTipoPrestador createFromParcel(Parcel source) {
            return new ArrayOfTipoPrestador(source);
        }

        @Override
        public ArrayOfTipoPrestador[] newArray(int size) {
            return new ArrayOfTipoPrestador[size];
        }
    };

    public ArrayOfTipoPrestador () {
    }

    /**
     * Entries are appended to the otherwise empty list one by one, each cast to TipoPrestador.
     */
    protected ArrayOfTipoPrestador (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((TipoPrestador) aData);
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
