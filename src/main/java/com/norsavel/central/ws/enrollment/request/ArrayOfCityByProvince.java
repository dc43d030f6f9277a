/*
 * A list of CityResponse entries, as for the cities of a province, that can cross a Parcel.
 * writeToParcel writes the list as one Object array and the Parcel constructor, used by CREATOR,
 * reads it back, so the two must stay symmetric.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.enrollment.response.CityResponse;

import java.util.ArrayList;

public class ArrayOfCityByProvince extends ArrayList<CityResponse> implements Parcelable {

    public ArrayOfCityByProvince() {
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

    protected ArrayOfCityByProvince(Parcel in) {
        // The loader lets readArray find CityResponse, whose CREATOR rebuilds each city; cities
        // are appended in the order they were written.
        Object[] cities = in.readArray(getClass().getClassLoader());
        for (Object city : cities) {
            this.add((CityResponse) city);
        }
    }


    public static final Creator<ArrayOfCityByProvince> CREATOR = new Creator<ArrayOfCityByProvince>() {
        @Override
        public ArrayOfCityByProvince createFromParcel(Parcel source) {
            return new ArrayOfCityByProvince(source);
        }

        @Override
        public ArrayOfCityByProvince[] newArray(int size) {
            return new ArrayOfCityByProvince[size];
        }
    };
}
