/*
 * Models one branch with an id, a code, a name, a city id and a city name, which Gson maps from
 * keys whose casing differs between fields, such as "id" and "CodigoSucursal". The Parcel form
 * alternates flagged ints and strings in this order: id, code, name, city id, city.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Sucursal implements Parcelable {


    /**
     * Gson matches keys by exact text, so each key's casing must match the server's reply or the
     * field stays null.
     */
    @SerializedName("id")
    public Integer id;

    @SerializedName("CodigoSucursal")
    public String codigoSucursal;

    @SerializedName("NombreSucursal")
    public String nombreSucursal;

    @SerializedName("idCiudad")
    public Integer idCiudad;

    @SerializedName("Ciudad")
    public String ciudad;

    protected Sucursal(Parcel in) {
        // Both boxed ids use the flag-byte scheme: 0 for null, or 1 followed by the int. Each flag
        // is read right before its own value.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        codigoSucursal = in.readString();
        nombreSucursal = in.readString();
        if (in.readByte() == 0) {
            idCiudad = null;
        } else {
            idCiudad = in.readInt();
        }
        ciudad = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(codigoSucursal);
        dest.writeString(nombreSucursal);
        if (idCiudad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idCiudad);
        }
        dest.writeString(ciudad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sucursal> CREATOR = new Creator<Sucursal>() {
        @Override
        public Sucursal createFromParcel(Parcel in) {
            return new Sucursal(in);
        }

        @Override
        public Sucursal[] newArray(int size) {
            return new Sucursal[size];
        }
    };

    /**
     * Returns nombreSucursal as the text form of the branch, or null when the name was not sent.
     */
    @Override
    public String toString() {
        return nombreSucursal;
    }
}
