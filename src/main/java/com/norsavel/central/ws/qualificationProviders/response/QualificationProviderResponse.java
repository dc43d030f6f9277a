/*
 * Holds a provider code and an average rating, both nullable, and moves them through a Parcel.
 * Each field is written as a presence byte (0 for null, 1 otherwise), followed by the value only
 * when present. The Parcel constructor, called by CREATOR, must read in the same order: code
 * first, then rating.
 */
package com.norsavel.central.ws.qualificationProviders.response;

import android.os.Parcel;
import android.os.Parcelable;

public class QualificationProviderResponse implements Parcelable {

    /**
     * Código del Prestador
     */
    public Integer CodigoPrestador;


    /**
     * Promedio de calificación; also travels through the parcel below.
     */
    public Long Valor;


    protected QualificationProviderResponse(Parcel in) {
        // A zero byte means the writer saw null, and any other byte means a value follows.
        // Example: code 7 with rating null is read from the sequence byte 1, int 7, byte 0.
        if (in.readByte() == 0) {
            CodigoPrestador = null;
        } else {
            CodigoPrestador = in.readInt();
        }

        if (in.readByte() == 0) {
            Valor = null;
        } else {
            Valor = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the field order or the presence byte here also requires the same change in the
        // Parcel constructor, or values are read from the wrong offsets.
        if (CodigoPrestador == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(CodigoPrestador);
        }

        if (Valor == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(Valor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QualificationProviderResponse> CREATOR = new Creator<QualificationProviderResponse>() {
        @Override
        public QualificationProviderResponse createFromParcel(Parcel in) {
            return new QualificationProviderResponse(in);
        }

        @Override
        public QualificationProviderResponse[] newArray(int size) {
            return new QualificationProviderResponse[size];
        }
    };
}
