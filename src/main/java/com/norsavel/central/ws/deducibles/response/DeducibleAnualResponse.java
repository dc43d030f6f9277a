/*
 * Carries the annual deductible reply for one person. Gson fills the public fields from the keys
 * named in the annotations. The Parcel constructor and writeToParcel move the same fields in one
 * fixed order, putting a presence byte before each nullable Integer so that a null survives the
 * round trip.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeducibleAnualResponse implements Parcelable{

    /**
     * Nested Parcelable object, written first and therefore read first.
     */
    @SerializedName("DeducibleCubierto")
    public DeducibleCubierto deducibleCubierto;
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
    public Integer montoTotal;
    @SerializedName("MontoCubierto")
    public Integer montoCubierto;
    @SerializedName("CantidadReclamos")
    public Integer cantidadReclamos;
    /**
     * Validity dates kept as the raw JSON strings; nothing here parses them.
     */
    @SerializedName("FechaInicioVigencia")
    public String fechaInicioVigencia;
    @SerializedName("FechaFinVigencia")
    public String fechaFinVigencia;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read.
     */
    protected DeducibleAnualResponse(Parcel in) {
        deducibleCubierto = in.readParcelable(DeducibleCubierto.class.getClassLoader());
        region = in.readString();
        codigoProducto = in.readString();
        codigoPlan = in.readString();
        // Presence byte: 0 means the Integer was null and no int follows, any other value means an
        // int follows; e.g. versionPlan 3 arrives as byte 1 then int 3, null as byte 0 alone.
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
        if (in.readByte() == 0) {
            montoTotal = null;
        } else {
            montoTotal = in.readInt();
        }
        if (in.readByte() == 0) {
            montoCubierto = null;
        } else {
            montoCubierto = in.readInt();
        }
        if (in.readByte() == 0) {
            cantidadReclamos = null;
        } else {
            cantidadReclamos = in.readInt();
        }
        fechaInicioVigencia = in.readString();
        fechaFinVigencia = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class with its data and accepts null, which
        // readParcelable gives back as null.
        dest.writeParcelable(deducibleCubierto, flags);
        dest.writeString(region);
        dest.writeString(codigoProducto);
        dest.writeString(codigoPlan);
        // A null Integer cannot go through writeInt, hence the flag byte written before each
        // Integer field.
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
            dest.writeInt(montoTotal);
        }
        if (montoCubierto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(montoCubierto);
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

    @Override
    public int describeContents() {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor,
     * and newArray to size typed arrays.
     */
    public static final Creator<DeducibleAnualResponse> CREATOR = new Creator<DeducibleAnualResponse>() {
        @Override
        public DeducibleAnualResponse createFromParcel(Parcel in) {
            return new DeducibleAnualResponse(in);
        }

        @Override
        public DeducibleAnualResponse[] newArray(int size) {
            return new DeducibleAnualResponse[size];
        }
    };
}
