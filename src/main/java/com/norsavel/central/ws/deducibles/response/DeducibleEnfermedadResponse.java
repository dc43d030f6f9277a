/*
 * Holds one response record that Gson fills from the JSON keys named in each SerializedName
 * annotation, and lets it pass between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel walk the fields in the same fixed order. The nested diagnosis list goes first
 * as a Parcelable, strings are written directly, and each boxed number gets a presence byte before
 * it so that null survives the round trip. The Android runtime rebuilds instances through CREATOR.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeducibleEnfermedadResponse implements Parcelable {

    /**
     * Nested list type; it is parcelled through its own writeToParcel, and its class loader is
     * passed when reading it back.
     */
    @SerializedName("Diagnosticos")
    public ArrayOfDiagnostico diagnosticos;
    @SerializedName("Region")
    public String region;
    @SerializedName("CodigoProducto")
    public String codigoProducto;
    @SerializedName("CodigoPlan")
    public String codigoPlan;
    @SerializedName("VersionPlan")
    public Integer versionPlan;
    @SerializedName("TipoCobertura")
    public String tipoCobertura;
    @SerializedName("NumeroPersona")
    public Integer numeroPersona;
    @SerializedName("MontoTotal")
    public Double montoTotal;
    @SerializedName("MontoCubierto")
    public Double montoCubierto;
    @SerializedName("CantidadReclamos")
    public Integer cantidadReclamos;
    @SerializedName("FechaInicioVigencia")
    public String fechaInicioVigencia;
    @SerializedName("FechaFinVigencia")
    public String fechaFinVigencia;

    /**
     * Reads every field in exactly the order writeToParcel writes them; changing the order on one
     * side alone shifts every later read onto the wrong bytes. For each boxed number, a flag byte
     * of 0 means the value was null and no payload follows, and any other value means an int or
     * double follows.
     */
    protected DeducibleEnfermedadResponse(Parcel in) {
        diagnosticos = in.readParcelable(ArrayOfDiagnostico.class.getClassLoader());
        region = in.readString();
        codigoProducto = in.readString();
        codigoPlan = in.readString();
        // Example: versionPlan 5 was written as byte 1 then int 5, so it reads back as 5; null was
        // written as a single 0 byte and reads back as null.
        if (in.readByte() == 0) {
            versionPlan = null;
        } else {
            versionPlan = in.readInt();
        }
        tipoCobertura = in.readString();
        if (in.readByte() == 0) {
            numeroPersona = null;
        } else {
            numeroPersona = in.readInt();
        }
        // The two amounts use the same flag scheme with an 8-byte double payload instead of an
        // int.
        if (in.readByte() == 0) {
            montoTotal = null;
        } else {
            montoTotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            montoCubierto = null;
        } else {
            montoCubierto = in.readDouble();
        }
        if (in.readByte() == 0) {
            cantidadReclamos = null;
        } else {
            cantidadReclamos = in.readInt();
        }
        fechaInicioVigencia = in.readString();
        fechaFinVigencia = in.readString();
    }

    /**
     * Used by the Android runtime to rebuild instances and typed arrays from a Parcel; it
     * delegates to the protected constructor.
     */
    public static final Creator<DeducibleEnfermedadResponse> CREATOR = new Creator<DeducibleEnfermedadResponse>() {
        @Override
        public DeducibleEnfermedadResponse createFromParcel(Parcel in) {
            return new DeducibleEnfermedadResponse(in);
        }

        @Override
        public DeducibleEnfermedadResponse[] newArray(int size) {
            return new DeducibleEnfermedadResponse[size];
        }
    };

    /**
     * 0 declares that no special objects such as file descriptors are inside.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on so the nested list is written under the same flags as this
        // object.
        dest.writeParcelable(diagnosticos, flags);
        dest.writeString(region);
        dest.writeString(codigoProducto);
        dest.writeString(codigoPlan);
        // Writes a 0 byte for null, or a 1 byte followed by the value; the constructor reverses
        // this.
        if (versionPlan == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(versionPlan);
        }
        dest.writeString(tipoCobertura);
        if (numeroPersona == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numeroPersona);
        }
        if (montoTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(montoTotal);
        }
        if (montoCubierto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(montoCubierto);
        }
        if (cantidadReclamos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cantidadReclamos);
        }
        dest.writeString(fechaInicioVigencia);
        dest.writeString(fechaFinVigencia);
    }
}
