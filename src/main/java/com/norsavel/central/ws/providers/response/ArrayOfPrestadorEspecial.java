/*
 * A list of PrestadorEspecial that round-trips through an Android Parcel. writeToParcel stores it
 * as one array, and CREATOR calls the Parcel constructor to fill a new list in the same order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfPrestadorEspecial extends ArrayList<PrestadorEspecial> implements Parcelable {
    
    public static final Parcelable.Creator<ArrayOfPrestadorEspecial> CREATOR = new Parcelable.Creator<ArrayOfPrestadorEspecial>() {
        @Override
        public ArrayOfPrestadorEspecial createFromParcel(Parcel source) {
            return new ArrayOfPrestadorEspecial(source);
        }

        @Override
        public ArrayOfPrestadorEspecial[] newArray(int size) {
            return new ArrayOfPrestadorEspecial[size];
        }
    };

    public ArrayOfPrestadorEspecial () {
    }

    /**
     * Each element read is cast to PrestadorEspecial. A null entry is re-added as null, while an
     * entry of another type stops the rebuild with ClassCastException.
     */
    protected ArrayOfPrestadorEspecial (Parcel in) {

        Object[] data = in.readArray(this.getClass().getClassLoader());

        for (Object aData : data) {
            add((PrestadorEspecial) aData);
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
