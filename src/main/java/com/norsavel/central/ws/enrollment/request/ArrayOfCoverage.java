/*
 * A list of CoverageInformationModel entries that can cross a Parcel. writeToParcel writes the
 * whole list as a single Object array and the Parcel constructor, reached through CREATOR, reads
 * that array and re-adds every entry in its written order.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.enrollment.model.CoverageInformationModel;

import java.util.ArrayList;

public class ArrayOfCoverage extends ArrayList<CoverageInformationModel> implements Parcelable {


    public ArrayOfCoverage() {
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

    protected ArrayOfCoverage(Parcel in) {
        // Each element is cast to CoverageInformationModel; an entry of another type in the parcel
        // throws ClassCastException here.
        Object[] coberturas = in.readArray(getClass().getClassLoader());
        for (Object cobertura : coberturas) {
            this.add((CoverageInformationModel) cobertura);
        }
    }


    public static final Creator<ArrayOfCoverage> CREATOR = new Creator<ArrayOfCoverage>() {
        @Override
        public ArrayOfCoverage createFromParcel(Parcel source) {
            return new ArrayOfCoverage(source);
        }

        @Override
        public ArrayOfCoverage[] newArray(int size) {
            return new ArrayOfCoverage[size];
        }
    };
}
