/*
 * Holds groups of Beneficiario, each group its own List, and lets the whole nested list travel
 * through a Parcel. writeToParcel writes the outer list as one Object array in which each inner
 * list is a parcelled value, and the Parcel constructor, called by CREATOR, reads that array and
 * appends each group back in the same order.
 */
package com.norsavel.central.ws.enrollment.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.enrollment.model.Beneficiario;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfBeneficiario extends ArrayList<List<Beneficiario>> implements Parcelable {


    public ArrayOfBeneficiario() {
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

    protected ArrayOfBeneficiario(Parcel in) {
        Object[] beneficiarios = in.readArray(getClass().getClassLoader());
        for (Object beneficiario : beneficiarios) {
            // The cast is unchecked: only the List type is verified here, so a wrong element type
            // inside a group shows up later, when that element is read.
            this.add((List<Beneficiario>) beneficiario);
        }
    }


    public static final Creator<ArrayOfBeneficiario> CREATOR = new Creator<ArrayOfBeneficiario>() {
        @Override
        public ArrayOfBeneficiario createFromParcel(Parcel source) {
            return new ArrayOfBeneficiario(source);
        }

        @Override
        public ArrayOfBeneficiario[] newArray(int size) {
            return new ArrayOfBeneficiario[size];
        }
    };
}
