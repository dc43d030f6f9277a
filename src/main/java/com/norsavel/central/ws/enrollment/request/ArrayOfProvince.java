/*
 * A list of ProvinceResponse entries that can cross a Parcel. writeToParcel writes the list as one
 * Object array and the Parcel constructor, reached through CREATOR, reads it back in the same
 * order.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.enrollment.response.ProvinceResponse;

import java.util.ArrayList;

public class ArrayOfProvince extends ArrayList<ProvinceResponse> implements Parcelable {


    public ArrayOfProvince() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ArrayOfProvince(Parcel in) {
        // The class loader lets readArray locate ProvinceResponse and its CREATOR, which rebuilds
        // each province before it is cast and appended.
        Object[] provinces = in.readArray(getClass().getClassLoader());
        for (Object province : provinces) {
            this.add((ProvinceResponse) province);
        }
    }


    public static final Creator<ArrayOfProvince> CREATOR = new Creator<ArrayOfProvince>() {
        @Override
        public ArrayOfProvince createFromParcel(Parcel source) {
            return new ArrayOfProvince(source);
        }

        @Override
        public ArrayOfProvince[] newArray(int size) {
            return new ArrayOfProvince[size];
        }
    };
}
