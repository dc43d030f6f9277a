/*
 * A list of PrestadorFavorito items that can be carried in an Android Parcel. writeToParcel writes
 * the list as a single array, and CREATOR rebuilds it through the Parcel constructor by adding
 * each element in the same order.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfPrestadorFavorito extends ArrayList<PrestadorFavorito> implements Parcelable {

    public ArrayOfPrestadorFavorito() {
    }

    protected ArrayOfPrestadorFavorito(Parcel in) {
        // The loader is needed to resolve each element's class from the parcel. Each element is
        // then cast to PrestadorFavorito before it is added.
        Object[] objects = in.readArray(getClass().getClassLoader());
        for(Object object : objects) {
            add((PrestadorFavorito) object);
        }
    }

    public static final Creator<ArrayOfPrestadorFavorito> CREATOR = new Creator<ArrayOfPrestadorFavorito>() {
        @Override
        public ArrayOfPrestadorFavorito createFromParcel(Parcel in) {
            return new ArrayOfPrestadorFavorito(in);
        }

        @Override
        public ArrayOfPrestadorFavorito[] newArray(int size) {
            return new ArrayOfPrestadorFavorito[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(toArray());
    }
}
