/*
 * Carries the branches of a reply, held in one ArrayOfSucursal under "Entidades", with the
 * "TotalRegistros" count, and flattens both into an Android Parcel. The nested object is written
 * first, then a flag byte and the optional int count. The constructor reads them in the same
 * order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SucursalResponse implements Parcelable {
    @SerializedName("Entidades")
    public ArrayOfSucursal arrayOfSucursal;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected SucursalResponse(Parcel in) {
        arrayOfSucursal = in.readParcelable(ArrayOfSucursal.class.getClassLoader());
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(arrayOfSucursal, flags);
        // The flag keeps null distinct from zero: a null count writes only byte 0, while a count
        // of 0 writes byte 1 then int 0.
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild the object from a Parcel and to allocate arrays of it.
     */
    public static final Creator<SucursalResponse> CREATOR = new Creator<SucursalResponse>() {
        @Override
        public SucursalResponse createFromParcel(Parcel in) {
            return new SucursalResponse(in);
        }

        @Override
        public SucursalResponse[] newArray(int size) {
            return new SucursalResponse[size];
        }
    };
}
