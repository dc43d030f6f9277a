/*
 * Lets a Gson-filled list of DeducibleContractResponse cross a Parcel. writeToParcel copies the
 * list into an array written element by element, and the protected constructor, reached through
 * CREATOR, reads that array back and re-adds each item in order. The public no-argument
 * constructor gives Gson an empty list to fill.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfDeducibleContract extends ArrayList<DeducibleContractResponse> implements Parcelable {

    public static final Creator<ArrayOfDeducibleContract> CREATOR = new Creator<ArrayOfDeducibleContract>() {
        @Override
        public ArrayOfDeducibleContract createFromParcel(Parcel in) {
            return new ArrayOfDeducibleContract(in);
        }

        @Override
        public ArrayOfDeducibleContract[] newArray(int size) {
            return new ArrayOfDeducibleContract[size];
        }
    };

    public ArrayOfDeducibleContract() {

    }

    protected ArrayOfDeducibleContract(Parcel in) {
        // readArray rebuilds elements with this class's loader, and each is cast, so an element of
        // another type throws ClassCastException; an empty list round-trips as a zero-length
        // array.
        Object[] deducibleContractResponses = in.readArray(getClass().getClassLoader());
        for(Object o : deducibleContractResponses){
            add((DeducibleContractResponse) o);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(toArray());
    }

}
