/*
 * Holds the contract holder's personal data as Gson maps it from JSON, and is parcelled inside
 * Contrato through writeParcelable and readParcelable. The Parcel layout is the nullable Numero
 * behind a presence byte, then nine strings, then the nested ContenidoTarjeta. The constructor
 * reads these in the same order through CREATOR. FechaNacimiento is left out of the layout, so it
 * is null in any copy rebuilt from a Parcel.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Titular implements Parcelable {

    @SerializedName("Numero")
    public Integer Numero;
    @SerializedName("TipoDocumento")
    public String TipoDocumento;
    @SerializedName("NumeroDocumento")
    public String NumeroDocumento;
    @SerializedName("Nombres")
    public String Nombres;
    @SerializedName("Apellidos")
    public String Apellidos;
    @SerializedName("FechaNacimiento")
    public DateTime FechaNacimiento;
    @SerializedName("Genero")
    public String Genero;
    @SerializedName("CorreoPersonal")
    public String CorreoPersonal;
    @SerializedName("CorreoTrabajo")
    public String CorreoTrabajo;
    @SerializedName("Direccion")
    public String Direccion;
    @SerializedName("Telefono")
    public String Telefono;
    @SerializedName("ContenidoTarjeta")
    public ContenidoTarjeta ContenidoTarjeta;

    protected Titular(Parcel in) {
        // Presence byte: 0 restores a null Numero; any other value means an int follows.
        if (in.readByte() == 0) {
            Numero = null;
        } else {
            Numero = in.readInt();
        }
        TipoDocumento = in.readString();
        NumeroDocumento = in.readString();
        Nombres = in.readString();
        Apellidos = in.readString();
        // Genero follows Apellidos directly because FechaNacimiento, declared between them, is
        // skipped on both sides.
        Genero = in.readString();
        CorreoPersonal = in.readString();
        CorreoTrabajo = in.readString();
        Direccion = in.readString();
        Telefono = in.readString();
        // The nested card content is read with its class loader so that its CREATOR can be found;
        // a null written by writeParcelable is restored as null.
        ContenidoTarjeta = in.readParcelable(com.norsavel.central.ws.contracts.response.ContenidoTarjeta.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (Numero == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Numero);
        }
        dest.writeString(TipoDocumento);
        dest.writeString(NumeroDocumento);
        dest.writeString(Nombres);
        dest.writeString(Apellidos);
        dest.writeString(Genero);
        dest.writeString(CorreoPersonal);
        dest.writeString(CorreoTrabajo);
        dest.writeString(Direccion);
        dest.writeString(Telefono);
        // Written last, matching the constructor, which reads ContenidoTarjeta after Telefono;
        // flags is passed on to the nested object.
        dest.writeParcelable(ContenidoTarjeta, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Contrato's Parcel constructor reaches this CREATOR through readParcelable when it restores
     * its Titular field.
     */
    public static final Creator<Titular> CREATOR = new Creator<Titular>() {
        @Override
        public Titular createFromParcel(Parcel in) {
            return new Titular(in);
        }

        @Override
        public Titular[] newArray(int size) {
            return new Titular[size];
        }
    };
}
