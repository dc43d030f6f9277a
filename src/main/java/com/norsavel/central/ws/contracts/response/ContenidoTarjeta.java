/*
 * Card data for a beneficiary: holder, dependant and company names, contract and affiliation
 * numbers, coverage type and a guarantee flag. Gson fills it, and it is parcelled as a nested
 * object inside Beneficiario. Reading and writing follow the same seven-field order.
 * numeroContrato is a String, while numeroAfiliacion is a boxed Integer guarded by a presence
 * byte, and presentaGarantia uses one three-state byte.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContenidoTarjeta implements Parcelable {

    @SerializedName("NombreTitular")
    public String nombreTitular;

    @SerializedName("NombreDependiente")
    public String nombreDependiente;

    @SerializedName("NombreEmpresa")
    public String nombreEmpresa;

    @SerializedName("NumeroContrato")
    public String numeroContrato;

    @SerializedName("NumeroAfiliacion")
    public Integer numeroAfiliacion;

    @SerializedName("TipoCobertura")
    public String tipoCobertura;

    @SerializedName("PresentaGarantia")
    public Boolean presentaGarantia;

    protected ContenidoTarjeta(Parcel in) {
        nombreTitular = in.readString();
        nombreDependiente = in.readString();
        nombreEmpresa = in.readString();
        numeroContrato = in.readString();
        // Byte 0 restores null, and otherwise the int follows. For example, affiliation 7 is
        // stored as byte 1 and then int 7.
        if (in.readByte() == 0) {
            numeroAfiliacion = null;
        } else {
            numeroAfiliacion = in.readInt();
        }
        tipoCobertura = in.readString();
        byte tmpPresentaGarantia = in.readByte();
        // Byte 0 gives null, 1 gives true and any other byte gives false; the writer uses 2 for
        // false.
        presentaGarantia = tmpPresentaGarantia == 0 ? null : tmpPresentaGarantia == 1;
    }

    public static final Creator<ContenidoTarjeta> CREATOR = new Creator<ContenidoTarjeta>() {
        @Override
        public ContenidoTarjeta createFromParcel(Parcel in) {
            return new ContenidoTarjeta(in);
        }

        @Override
        public ContenidoTarjeta[] newArray(int size) {
            return new ContenidoTarjeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombreTitular);
        dest.writeString(nombreDependiente);
        dest.writeString(nombreEmpresa);
        dest.writeString(numeroContrato);
        if (numeroAfiliacion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numeroAfiliacion);
        }
        dest.writeString(tipoCobertura);
        // Encodes null as 0, true as 1 and false as 2, which must match the decoding in the read
        // constructor.
        dest.writeByte((byte) (presentaGarantia == null ? 0 : presentaGarantia ? 1 : 2));
    }
}
