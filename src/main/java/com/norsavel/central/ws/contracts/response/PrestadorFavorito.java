/*
 * Holds one provider record of three nullable Integers, three strings and a nullable Boolean. The
 * JSON keys come from the field names, since no @SerializedName is present. writeToParcel and the
 * Parcel constructor, reached through CREATOR, share a fixed order: the three Integers each behind
 * a presence byte, then the strings, then a three-state byte for the Boolean.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PrestadorFavorito implements Parcelable {

    public Integer IdPrestadorFavorito;
    public Integer NumeroPersonaTitular;
    public Integer NumeroConvenio;
    public String NombrePrestador;
    public String EspecialidadPrestador;
    public String FechaModificacion;
    public Boolean PrestadorActivo;

    /**
     * The public no-argument constructor lets an instance be built directly with every field null.
     */
    public PrestadorFavorito() {
    }

    protected PrestadorFavorito(Parcel in) {
        // One presence byte per Integer: 0 means null with no int following. Reading one flag too
        // many or too few would misalign every later field.
        if (in.readByte() == 0) {
            IdPrestadorFavorito = null;
        } else {
            IdPrestadorFavorito = in.readInt();
        }
        if (in.readByte() == 0) {
            NumeroPersonaTitular = null;
        } else {
            NumeroPersonaTitular = in.readInt();
        }
        if (in.readByte() == 0) {
            NumeroConvenio = null;
        } else {
            NumeroConvenio = in.readInt();
        }
        NombrePrestador = in.readString();
        EspecialidadPrestador = in.readString();
        FechaModificacion = in.readString();
        byte tmpPrestadorActivo = in.readByte();
        // 0 gives null, 1 gives true and anything else gives false; writeToParcel emits 2 for
        // false.
        PrestadorActivo = tmpPrestadorActivo == 0 ? null : tmpPrestadorActivo == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (IdPrestadorFavorito == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(IdPrestadorFavorito);
        }
        if (NumeroPersonaTitular == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(NumeroPersonaTitular);
        }
        if (NumeroConvenio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(NumeroConvenio);
        }
        dest.writeString(NombrePrestador);
        dest.writeString(EspecialidadPrestador);
        dest.writeString(FechaModificacion);
        // PrestadorActivo null, true and false are written as 0, 1 and 2, which the constructor
        // maps back exactly.
        dest.writeByte((byte) (PrestadorActivo == null ? 0 : PrestadorActivo ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrestadorFavorito> CREATOR = new Creator<PrestadorFavorito>() {
        @Override
        public PrestadorFavorito createFromParcel(Parcel in) {
            return new PrestadorFavorito(in);
        }

        @Override
        public PrestadorFavorito[] newArray(int size) {
            return new PrestadorFavorito[size];
        }
    };
}
