/*
 * Holds the outcome of a patient check, an id string plus a yes/no/unknown update flag, filled
 * from JSON by Gson through the serialized names and passed between Android components as a
 * Parcelable.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ValidPatientResponse implements Parcelable {
    @SerializedName("IdPersona")
    public String idPersona;
    @SerializedName("RequiereActualizar")
    public Boolean requiereActualizar;

    protected ValidPatientResponse(Parcel in) {
        idPersona = in.readString();
        // Must be read in the same order writeToParcel writes: the string first, then the flag
        // byte.
        byte requiereActualizarVal = in.readByte();
        // Decodes the three-state byte: 0x00 gives null, 0x01 gives true, and any other byte, 0x02
        // as written, gives false.
        requiereActualizar = requiereActualizarVal == 0x00 ? null : requiereActualizarVal == 0x01;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idPersona);
        // Encodes the nullable Boolean so null survives the parcel. For example, false is written
        // as 0x02 and comes back as false.
        dest.writeByte((byte) (requiereActualizar == null ? 0x00 : requiereActualizar ? 0x01 : 0x02));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ValidPatientResponse> CREATOR = new Parcelable.Creator<ValidPatientResponse>() {
        @Override
        public ValidPatientResponse createFromParcel(Parcel in) {
            return new ValidPatientResponse(in);
        }

        @Override
        public ValidPatientResponse[] newArray(int size) {
            return new ValidPatientResponse[size];
        }
    };
}
