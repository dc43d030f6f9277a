/*
 * Lets a list of Diagnostico cross a Parcel: writeToParcel writes the list as an array, and the
 * CREATOR-driven constructor reads that array back and re-adds the items in the same order.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfDiagnostico extends ArrayList<Diagnostico> implements Parcelable {

    public static final Creator<ArrayOfDiagnostico> CREATOR = new Creator<ArrayOfDiagnostico>() {
        @Override
        public ArrayOfDiagnostico createFromParcel(Parcel in) {
            return new ArrayOfDiagnostico(in);
        }

        @Override
        public ArrayOfDiagnostico[] newArray(int size) {
            return new ArrayOfDiagnostico[size];
        }
    };

    public ArrayOfDiagnostico() {

    }

    protected ArrayOfDiagnostico(Parcel in) {
        // Each element read back is cast to Diagnostico, so anything else throws
        // ClassCastException; an empty list adds nothing.
        Object[] diagnosticos = in.readArray(getClass().getClassLoader());
        for(Object o : diagnosticos){
            add((Diagnostico) o);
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

}
