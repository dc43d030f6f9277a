/*
 * Holds one deductible entry in the contract-level list that ArrayOfDeducibleContract wraps. Gson
 * fills the public fields from their annotated keys. writeToParcel and the Parcel constructor copy
 * them in the same order: four strings, versionPlan behind a presence byte, tipoCobertura, then
 * monto behind a presence byte.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeducibleContractResponse implements Parcelable{

    /**
     * Codigo is a String here, while Contrato maps the same key to an Integer, so the two values
     * cannot be assigned to each other directly.
     */
    @SerializedName("Codigo")
    public String codigo;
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
    @SerializedName("Monto")
    public Integer monto;

    protected DeducibleContractResponse(Parcel in) {
        codigo = in.readString();
        region = in.readString();
        codigoProducto = in.readString();
        codigoPlan = in.readString();
        // A byte of 0 restores null; otherwise the next int is the value, matching the flag
        // writeToParcel writes.
        if (in.readByte() == 0) {
            versionPlan = null;
        } else {
            versionPlan = in.readInt();
        }
        tipoCobertura = in.readString();
        if (in.readByte() == 0) {
            monto = null;
        } else {
            monto = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigo);
        dest.writeString(region);
        dest.writeString(codigoProducto);
        dest.writeString(codigoPlan);
        if (versionPlan == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(versionPlan);
        }
        dest.writeString(tipoCobertura);
        // e.g. monto null writes byte 0 only, while monto 1500 writes byte 1 then int 1500; the
        // reader relies on this to know whether an int follows.
        if (monto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(monto);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR routes Parcel reads to the protected constructor, which is what lets
     * ArrayOfDeducibleContract rebuild its elements.
     */
    public static final Creator<DeducibleContractResponse> CREATOR = new Creator<DeducibleContractResponse>() {
        @Override
        public DeducibleContractResponse createFromParcel(Parcel in) {
            return new DeducibleContractResponse(in);
        }

        @Override
        public DeducibleContractResponse[] newArray(int size) {
            return new DeducibleContractResponse[size];
        }
    };
}
