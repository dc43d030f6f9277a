/*
 * Body of the app rating request. Gson writes the three fields under the JSON keys named in
 * SerializedName, and the Parcelable members let the object pass between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order, with a presence byte
 * ahead of the nullable Value.
 */
package com.norsavel.central.ws.general.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QualificationAppRequest implements Parcelable {

    @SerializedName("Comentario")
    public String Comentary;
    @SerializedName("NumeroDocumento")
    public String NumberDocument;
    @SerializedName("Valor")
    public Integer Value;

    public QualificationAppRequest(String comentary, String numberDocument, Integer value) {
        Comentary = comentary;
        NumberDocument = numberDocument;
        Value = value;
    }

    protected QualificationAppRequest(Parcel in) {
        Comentary = in.readString();
        NumberDocument = in.readString();
        // A byte of 0 marks a null Value written by writeToParcel; any other byte means an int
        // follows.
        if (in.readByte() == 0) {
            Value = null;
        } else {
            Value = in.readInt();
        }
    }

    public static final Creator<QualificationAppRequest> CREATOR = new Creator<QualificationAppRequest>() {
        @Override
        public QualificationAppRequest createFromParcel(Parcel in) {
            return new QualificationAppRequest(in);
        }

        @Override
        public QualificationAppRequest[] newArray(int size) {
            return new QualificationAppRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Comentary);
        dest.writeString(NumberDocument);
        // For Value 4 the parcel gets byte 1 and then int 4; for null it gets only byte 0, so the
        // reader never consumes an int that was not written.
        if (Value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Value);
        }
    }
}
