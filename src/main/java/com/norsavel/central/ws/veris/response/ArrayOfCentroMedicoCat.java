/*
 * An ArrayList of CentroMedicoCat that implements Parcelable by writing all its elements as a
 * single array and re-adding them, in the same order, when it is read back.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfCentroMedicoCat extends ArrayList<CentroMedicoCat> implements Parcelable {
    public ArrayOfCentroMedicoCat() {
    }

    protected ArrayOfCentroMedicoCat(Parcel in) {
        // The class loader is used to resolve each element's CREATOR. Any element whose type is
        // not CentroMedicoCat makes the cast below throw, and null elements are added as null.
        Object[] objList = in.readArray(this.getClass().getClassLoader());
        for (Object o : objList) {
            this.add((CentroMedicoCat) o);
        }
    }

    public static final Creator<ArrayOfCentroMedicoCat> CREATOR = new Creator<ArrayOfCentroMedicoCat>() {
        @Override
        public ArrayOfCentroMedicoCat createFromParcel(Parcel in) {
            return new ArrayOfCentroMedicoCat(in);
        }

        @Override
        public ArrayOfCentroMedicoCat[] newArray(int size) {
            return new ArrayOfCentroMedicoCat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(toArray());
    }
}
