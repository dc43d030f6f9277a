/*
 * Lets a list of NotificationSetStatus objects cross an Android Parcel. writeToParcel and the
 * Parcel constructor must agree on a single array value, which keeps the element order.
 */
package com.norsavel.central.ws.notifications.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfNotificationSetStatus extends ArrayList<NotificationSetStatus> implements Parcelable{
    public static final Creator<ArrayOfNotificationSetStatus> CREATOR = new Creator<ArrayOfNotificationSetStatus>() {
        @Override
        public ArrayOfNotificationSetStatus createFromParcel(Parcel source) {
            return new ArrayOfNotificationSetStatus(source);
        }

        @Override
        public ArrayOfNotificationSetStatus[] newArray(int size) {
            return new ArrayOfNotificationSetStatus[size];
        }
    };

    public ArrayOfNotificationSetStatus() {
    }

    /**
     * Rebuilds the list from one array read with this class's loader, which the Parcelable
     * elements need. Each item is cast to NotificationSetStatus, so a mismatched element throws
     * ClassCastException.
     */
    protected ArrayOfNotificationSetStatus(Parcel in) {
        super();
        Object[] list = in.readArray(getClass().getClassLoader());
        for (Object item : list) {
            add((NotificationSetStatus) item);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }

    /**
     * Returns 0 because the list holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
