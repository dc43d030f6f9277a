/*
 * Holds a title and description that can travel between Android components as a Parcelable.
 * writeToParcel and the parcel constructor must keep the same order, title then description,
 * because the parcel is read back in sequence.
 */
package com.norsavel.central.home;

import android.os.Parcel;
import android.os.Parcelable;

public class DaoHome implements Parcelable {

    public String title;
    public String description;

    public DaoHome(String title, String description) {
        this.title = title;
        this.description = description;
    }

    protected DaoHome(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<DaoHome> CREATOR = new Creator<DaoHome>() {
        @Override
        public DaoHome createFromParcel(Parcel in) {
            return new DaoHome(in);
        }

        @Override
        public DaoHome[] newArray(int size) {
            return new DaoHome[size];
        }
    };

}
