/*
 * Makes a list of CatalogToMobile entries passable through an Android Parcel. The elements are
 * written as one array and read back into the list in the same order.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfCatalogToMobile extends ArrayList<CatalogToMobile> implements Parcelable{
    public static final Creator<ArrayOfCatalogToMobile> CREATOR = new Creator<ArrayOfCatalogToMobile>() {
        @Override
        public ArrayOfCatalogToMobile createFromParcel(Parcel source) {
            return new ArrayOfCatalogToMobile(source);
        }

        @Override
        public ArrayOfCatalogToMobile[] newArray(int size) {
            return new ArrayOfCatalogToMobile[size];
        }
    };
    
    public ArrayOfCatalogToMobile() {
    }

    /**
     * Reads the array written by writeToParcel, using this class's loader so each element's
     * Parcelable type can be found. Each item is cast and appended in order, so an element of
     * another type throws ClassCastException.
     */
    protected ArrayOfCatalogToMobile(Parcel in) {
        super();
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object item : list) {
            add((CatalogToMobile) item);
        }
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
