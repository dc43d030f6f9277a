/*
 * Makes a list of Notification objects passable through an Android Parcel. The list is flattened
 * to one array on write, and the elements are added back in the same order on read.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfNotification extends ArrayList<Notification> implements Parcelable{

    public static final Creator<ArrayOfNotification> CREATOR = new Creator<ArrayOfNotification>() {
        @Override
        public ArrayOfNotification createFromParcel(Parcel source) {
            return new ArrayOfNotification(source);
        }

        @Override
        public ArrayOfNotification[] newArray(int size) {
            return new ArrayOfNotification[size];
        }
    };

    public ArrayOfNotification() {
    }

    /**
     * Mirrors writeToParcel: the class loader lets the Parcel resolve each element's Parcelable
     * class, and every item is cast back to Notification. An empty list round-trips as an empty
     * array.
     */
    protected ArrayOfNotification(Parcel in) {
        super();
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object item : list) {
            add((Notification) item);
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
