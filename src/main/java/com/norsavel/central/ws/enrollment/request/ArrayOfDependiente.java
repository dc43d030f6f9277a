/*
 * Holds groups of Dependiente, one List per group, and lets the nested list cross a Parcel.
 * writeToParcel writes the outer list as one Object array whose entries are the inner lists, and
 * the Parcel constructor, called by CREATOR, reads the array back and appends the groups in the
 * same order.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.enrollment.model.Dependiente;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfDependiente extends ArrayList<List<Dependiente>> implements Parcelable {


    public ArrayOfDependiente() {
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

    protected ArrayOfDependiente(Parcel in) {
        Object[] beneficiarios = in.readArray(getClass().getClassLoader());
        for (Object beneficiario : beneficiarios) {
            // Unchecked cast: only the List type is verified, so a wrong element inside a group
            // fails only when that element is later used.
            this.add((List<Dependiente>) beneficiario);
        }
    }


    public static final Creator<ArrayOfDependiente> CREATOR = new Creator<ArrayOfDependiente>() {
        @Override
        public ArrayOfDependiente createFromParcel(Parcel source) {
            return new ArrayOfDependiente(source);
        }

        @Override
        public ArrayOfDependiente[] newArray(int size) {
            return new ArrayOfDependiente[size];
        }
    };
}
