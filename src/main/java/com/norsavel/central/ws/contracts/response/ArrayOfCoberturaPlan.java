/*
 * A list of CoberturaPlan items that can be carried in an Android Parcel. writeToParcel flattens
 * the list to an array, and the Parcel constructor, reached through CREATOR, reads that array back
 * and adds each element in its original order.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayOfCoberturaPlan extends ArrayList<CoberturaPlan> implements Parcelable {

    public ArrayOfCoberturaPlan(@NonNull Collection<? extends CoberturaPlan> c) {
        super(c);
    }

    protected ArrayOfCoberturaPlan(Parcel in) {
        // The list class's own loader is passed so the element class recorded in the parcel can be
        // resolved. Each element is cast, so an element of any other type throws
        // ClassCastException.
        Object[] objects = in.readArray(getClass().getClassLoader());
        for(Object object : objects){
            add((CoberturaPlan) object);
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

    public static final Creator<ArrayOfCoberturaPlan> CREATOR = new Creator<ArrayOfCoberturaPlan>() {
        @Override
        public ArrayOfCoberturaPlan createFromParcel(Parcel in) {
            return new ArrayOfCoberturaPlan(in);
        }

        @Override
        public ArrayOfCoberturaPlan[] newArray(int size) {
            return new ArrayOfCoberturaPlan[size];
        }
    };

}
