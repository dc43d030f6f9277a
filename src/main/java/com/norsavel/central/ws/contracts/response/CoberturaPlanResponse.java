/*
 * A page of CoberturaPlan entries with the total record count, which Gson maps from "Entidades"
 * and "TotalRegistros". It is made Parcelable by writing the typed list first and the nullable
 * count after it.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoberturaPlanResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayList<CoberturaPlan> coberturas;

    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected CoberturaPlanResponse(Parcel in) {
        // A null list written by writeTypedList reads back as null, so coberturas is not
        // guaranteed to be non-null.
        coberturas = in.createTypedArrayList(CoberturaPlan.CREATOR);
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    public static final Creator<CoberturaPlanResponse> CREATOR = new Creator<CoberturaPlanResponse>() {
        @Override
        public CoberturaPlanResponse createFromParcel(Parcel in) {
            return new CoberturaPlanResponse(in);
        }

        @Override
        public CoberturaPlanResponse[] newArray(int size) {
            return new CoberturaPlanResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(coberturas);
        // A null count is written as the single byte 0. For example, 37 is written as byte 1
        // followed by int 37.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }
}
