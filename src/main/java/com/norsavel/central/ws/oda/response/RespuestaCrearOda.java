/*
 * Response payload with issue and expiry dates, a confirmation token, a numeric order value, and
 * an error code and message. It implements Parcelable so an instance can travel between Android
 * components. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class RespuestaCrearOda implements Parcelable {

    public RespuestaCrearOda() {
        // default constructor
    }

    /**
     * Reads values in the same sequence writeToParcel writes them (CodigoError, FechaCaducidad,
     * FechaEmision, MensajeError, NumeroOrdenAtencion, TokenConfirmacion), so reordering either
     * side breaks round-tripping. Joda DateTime goes through Parcel's Serializable path.
     */
    private RespuestaCrearOda(Parcel in) {
        CodigoError = (Integer) in.readValue(null);
        FechaCaducidad = (DateTime) in.readValue(null);
        FechaEmision = (DateTime) in.readValue(null);
        MensajeError = (String) in.readValue(null);
        NumeroOrdenAtencion = (Integer) in.readValue(null);
        TokenConfirmacion = (String) in.readValue(null);
    }

    public DateTime FechaEmision;

    public String TokenConfirmacion;

    public DateTime FechaCaducidad;

    /**
     * Transient fields are skipped by Java serialization and, under Gson's default settings, by
     * Gson, but they are still written to the Parcel.
     */
    public transient String MensajeError;

    public Integer NumeroOrdenAtencion;

    public transient Integer CodigoError;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(CodigoError);
        dest.writeValue(FechaCaducidad);
        dest.writeValue(FechaEmision);
        dest.writeValue(MensajeError);
        dest.writeValue(NumeroOrdenAtencion);
        dest.writeValue(TokenConfirmacion);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RespuestaCrearOda> CREATOR = new Parcelable.Creator<RespuestaCrearOda>() {
        @Override
        public RespuestaCrearOda createFromParcel(Parcel in) {
            return new RespuestaCrearOda(in);
        }

        @Override
        public RespuestaCrearOda[] newArray(int size) {
            return new RespuestaCrearOda[size];
        }

    };

}
