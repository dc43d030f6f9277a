/*
 * A single corporate benefit returned by the service: Gson fills the public fields from the
 * capitalised JSON keys, and the Parcelable methods copy them across Android components. The read
 * constructor and writeToParcel walk the nine fields in one fixed order. Each boxed Integer has a
 * presence byte in front of it, and each Boolean uses a three-state byte. A change to either
 * method must be mirrored in the other, or every later field will be misread.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BenefitCorporate implements Parcelable {

    @SerializedName("AplicaDeducible")
    public Boolean aplicaDeducible;

    @SerializedName("Cantidad")
    public Integer cantidad;

    @SerializedName("Codigo")
    public String codigo;

    @SerializedName("Nombre")
    public String nombre;

    /**
     * Held as a String while bonificado and saldo are Integer, so it is written and read with
     * writeString and readString and needs no presence byte.
     */
    @SerializedName("Monto")
    public String monto;

    @SerializedName("Bonificado")
    public Integer bonificado;

    @SerializedName("Saldo")
    public Integer saldo;

    @SerializedName("MostrarDisponible")
    public Boolean mostrarDisponible;

    @SerializedName("PorcentajeConvenio")
    public Integer porcentajeConvenio;


    /**
     * Reads the values back in the order writeToParcel wrote them. Skipping or adding a single
     * read shifts every later field.
     */
    protected BenefitCorporate(Parcel in) {
        byte tmpAplicaDeducible = in.readByte();
        // Byte 0 restores null, 1 gives true and any other byte gives false; writeToParcel writes
        // 2 for false.
        aplicaDeducible = tmpAplicaDeducible == 0 ? null : tmpAplicaDeducible == 1;
        // Presence byte: 0 means null; otherwise an int follows. For example, cantidad 3 is stored
        // as byte 1 then int 3.
        if (in.readByte() == 0) {
            cantidad = null;
        } else {
            cantidad = in.readInt();
        }
        codigo = in.readString();
        nombre = in.readString();
        monto = in.readString();
        if (in.readByte() == 0) {
            bonificado = null;
        } else {
            bonificado = in.readInt();
        }
        if (in.readByte() == 0) {
            saldo = null;
        } else {
            saldo = in.readInt();
        }
        byte tmpMostrarDisponible = in.readByte();
        mostrarDisponible = tmpMostrarDisponible == 0 ? null : tmpMostrarDisponible == 1;
        if (in.readByte() == 0) {
            porcentajeConvenio = null;
        } else {
            porcentajeConvenio = in.readInt();
        }
    }

    public static final Creator<BenefitCorporate> CREATOR = new Creator<BenefitCorporate>() {
        @Override
        public BenefitCorporate createFromParcel(Parcel in) {
            return new BenefitCorporate(in);
        }

        @Override
        public BenefitCorporate[] newArray(int size) {
            return new BenefitCorporate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, aplicaDeducible false is written as byte 2, true as 1 and null as 0.
        dest.writeByte((byte) (aplicaDeducible == null ? 0 : aplicaDeducible ? 1 : 2));
        if (cantidad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cantidad);
        }
        dest.writeString(codigo);
        dest.writeString(nombre);
        dest.writeString(monto);
        if (bonificado == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bonificado);
        }
        if (saldo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(saldo);
        }
        dest.writeByte((byte) (mostrarDisponible == null ? 0 : mostrarDisponible ? 1 : 2));
        // porcentajeConvenio is the last value written, matching the last read in the constructor.
        if (porcentajeConvenio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(porcentajeConvenio);
        }
    }
}
