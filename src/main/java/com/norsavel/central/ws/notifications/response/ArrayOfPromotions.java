/*
 * Carries a list of Promotions through an Android Parcel. toArray() is written as one value, and
 * on read each array element is appended back in order.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfPromotions extends ArrayList<Promotions> implements Parcelable{

    public static final Creator<ArrayOfPromotions> CREATOR = new Creator<ArrayOfPromotions>() {
        @Override
        public ArrayOfPromotions createFromParcel(Parcel source) {
            return new ArrayOfPromotions(source);
        }

        @Override
        public ArrayOfPromotions[] newArray(int size) {
            return new ArrayOfPromotions[size];
        }
    };

    public ArrayOfPromotions() {
    }

    /**
     * The loader from this class lets the Parcel find each Promotions element's creator. Items are
     * cast as they are added.
     */
    protected ArrayOfPromotions(Parcel in) {
        super();
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object item : list) {
            add((Promotions) item);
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
