/*
 * Wraps JSON holding a list of NotificationTermCond under "Entidades" and a record count under
 * "TotalRegistros". Both are parcelled in a fixed order, the typed list first and then the count,
 * and CREATOR rebuilds them through the protected constructor.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationPrivateResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayList<NotificationTermCond> entidades;

    /**
     * The count is held as a String, not an Integer as in the other response wrappers, so it is
     * parcelled with writeString and needs no presence byte.
     */
    @SerializedName("TotalRegistros")
    public String totalRegistros;

    protected NotificationPrivateResponse(Parcel in) {
        // createTypedArrayList uses NotificationTermCond.CREATOR for each element and yields null
        // when a null list was written.
        entidades = in.createTypedArrayList(NotificationTermCond.CREATOR);
        totalRegistros = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(entidades);
        dest.writeString(totalRegistros);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationPrivateResponse> CREATOR = new Creator<NotificationPrivateResponse>() {
        @Override
        public NotificationPrivateResponse createFromParcel(Parcel in) {
            return new NotificationPrivateResponse(in);
        }

        @Override
        public NotificationPrivateResponse[] newArray(int size) {
            return new NotificationPrivateResponse[size];
        }
    };
}
