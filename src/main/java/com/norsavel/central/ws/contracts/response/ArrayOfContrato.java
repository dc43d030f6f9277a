/*
 * A list of Contrato items that can be carried in an Android Parcel. writeToParcel flattens the
 * list to an array, and the Parcel constructor, reached through CREATOR, adds each element back in
 * order. The no-argument constructor builds an empty list.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayOfContrato extends ArrayList<Contrato> implements Parcelable {

    public ArrayOfContrato() {
        super();
    }

    public ArrayOfContrato(@NonNull Collection<? extends Contrato> c) {
        super(c);
    }

    protected ArrayOfContrato(Parcel in) {
        // The class loader lets readArray resolve the element class named in the parcel. The cast
        // means only Contrato elements are accepted.
        Object[] objects = in.readArray(getClass().getClassLoader());
        for(Object object : objects){
            add((Contrato) object);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArrayOfContrato> CREATOR = new Creator<ArrayOfContrato>() {
        @Override
        public ArrayOfContrato createFromParcel(Parcel in) {
            return new ArrayOfContrato(in);
        }

        @Override
        public ArrayOfContrato[] newArray(int size) {
            return new ArrayOfContrato[size];
        }
    };

}
