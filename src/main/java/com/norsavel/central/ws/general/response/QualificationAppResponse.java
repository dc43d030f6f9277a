/*
 * Data part of the rating reply, filled by Gson from the Datos JSON using the SerializedName keys.
 * It is parceled with a presence byte ahead of the nullable CodeApp, so the Parcel constructor
 * stays in step with writeToParcel.
 */
package com.norsavel.central.ws.general.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QualificationAppResponse implements Parcelable {

    @SerializedName("CodigoAplicacion")
    public Integer CodeApp;
    @SerializedName("Valor")
    public String Value;

    protected QualificationAppResponse(Parcel in) {
        if (in.readByte() == 0) {
            CodeApp = null;
        } else {
            CodeApp = in.readInt();
        }
        Value = in.readString();
    }

    public static final Creator<QualificationAppResponse> CREATOR = new Creator<QualificationAppResponse>() {
        @Override
        public QualificationAppResponse createFromParcel(Parcel in) {
            return new QualificationAppResponse(in);
        }

        @Override
        public QualificationAppResponse[] newArray(int size) {
            return new QualificationAppResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here the presence byte and CodeApp come first, the reverse of the request class, so both
        // sides must keep CodeApp ahead of Value.
        if (CodeApp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CodeApp);
        }
        dest.writeString(Value);
    }
}
