/*
 * Holds the medical centers found under "Entidades" plus the "TotalRegistros" count from a
 * Gson-decoded reply, and passes both through an Android Parcel. The centers are kept as one
 * ArrayOfMedicalCenter object, which is parceled as a nested Parcelable and followed by the
 * null-flagged count.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MedicalCenterResponse implements Parcelable {

    @SerializedName("Entidades")

    public ArrayOfMedicalCenter medicalCenters;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    protected MedicalCenterResponse(Parcel in) {
        // The class loader of ArrayOfMedicalCenter lets the Parcel find that type's CREATOR when
        // it reads the nested object back.
        medicalCenters = in.readParcelable(ArrayOfMedicalCenter.class.getClassLoader());
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its data, and the
        // constructor's readParcelable needs that name.
        dest.writeParcelable(medicalCenters, flags);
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

    public static final Creator<MedicalCenterResponse> CREATOR = new Creator<MedicalCenterResponse>() {
        @Override
        public MedicalCenterResponse createFromParcel(Parcel in) {
            return new MedicalCenterResponse(in);
        }

        @Override
        public MedicalCenterResponse[] newArray(int size) {
            return new MedicalCenterResponse[size];
        }
    };

}
