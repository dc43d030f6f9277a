/*
 * Carries one notification record of eight text fields, which Gson maps from the JSON keys in the
 * annotations, and parcels them as eight strings. writeToParcel and the Parcel constructor,
 * reached through CREATOR, must list the fields in the same order, since the Parcel stores only
 * values. Instances are rebuilt as elements of NotificationPrivateResponse's list.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationTermCond implements Parcelable {

    @SerializedName("NumeroPersona")
    public String numeroPersona;
    @SerializedName("CodigoContrato")
    public String codigoContrato;
    /**
     * FechaNotificacion is kept as raw text; no date parsing happens in this class.
     */
    @SerializedName("FechaNotificacion")
    public String fechaNotificacion;
    @SerializedName("CodigoPlataforma")
    public String codigoPlataforma;
    @SerializedName("CodigoAplicacion")
    public String codigoAplicacion;
    @SerializedName("SistemaOperativo")
    public String sistemaOperativo;
    @SerializedName("DispositivoNavegador")
    public String dispositivoNavegador;
    @SerializedName("DireccionIp")
    public String direccionIp;

    /**
     * Strings need no presence byte because writeString and readString already carry null through,
     * so a missing JSON key is still null after parcelling.
     */
    protected NotificationTermCond(Parcel in) {
        numeroPersona = in.readString();
        codigoContrato = in.readString();
        fechaNotificacion = in.readString();
        codigoPlataforma = in.readString();
        codigoAplicacion = in.readString();
        sistemaOperativo = in.readString();
        dispositivoNavegador = in.readString();
        direccionIp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numeroPersona);
        dest.writeString(codigoContrato);
        dest.writeString(fechaNotificacion);
        dest.writeString(codigoPlataforma);
        dest.writeString(codigoAplicacion);
        dest.writeString(sistemaOperativo);
        dest.writeString(dispositivoNavegador);
        dest.writeString(direccionIp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * NotificationPrivateResponse passes this CREATOR to createTypedArrayList to rebuild each list
     * element.
     */
    public static final Creator<NotificationTermCond> CREATOR = new Creator<NotificationTermCond>() {
        @Override
        public NotificationTermCond createFromParcel(Parcel in) {
            return new NotificationTermCond(in);
        }

        @Override
        public NotificationTermCond[] newArray(int size) {
            return new NotificationTermCond[size];
        }
    };
}
