/*
 * A list of Bank entries that Android can pass through a Parcel. writeToParcel flattens the list
 * into one Object array and writes it whole, and the Parcel constructor, reached through CREATOR,
 * reads that array back and appends each element in order, so the read side must mirror that
 * single writeArray call.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayOfBank extends ArrayList<Bank> implements Parcelable {


    public ArrayOfBank() {
        super();
    }

    public ArrayOfBank(@NonNull Collection<? extends Bank> collection) {
        super(collection);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(this.toArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ArrayOfBank(Parcel in) {
        // The class's own loader lets readArray resolve the element classes; each element is then
        // cast to Bank, so any other type in the parcel throws ClassCastException.
        Object[] beneficiarios = in.readArray(getClass().getClassLoader());
        for (Object beneficiario : beneficiarios) {
            this.add((Bank) beneficiario);
        }
    }


    public static final Creator<ArrayOfBank> CREATOR = new Creator<ArrayOfBank>() {
        @Override
        public ArrayOfBank createFromParcel(Parcel source) {
            return new ArrayOfBank(source);
        }

        @Override
        public ArrayOfBank[] newArray(int size) {
            return new ArrayOfBank[size];
        }
    };
}
