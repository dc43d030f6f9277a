/*
 * Holds one response record decoded by Gson with a nested claim list and plan, coverage and amount
 * fields, and makes it Parcelable. The constructor and writeToParcel must handle the fields in one
 * identical order. Boxed numbers carry a 0/1 presence byte so that null values survive, and
 * strings and the nested list are written directly. CREATOR lets the Android runtime rebuild
 * instances.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Evento implements Parcelable {


    @SerializedName("Reclamos")
    public ArrayOfReclamo reclamos;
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
     * Mirrors writeToParcel field for field. If one side is reordered, an extra field is added to
     * only one side, or a flag byte is dropped, every later value is read from the wrong position.
     */
    protected Evento(Parcel in) {
        // The nested claim list is first here because it is written first.
        reclamos = in.readParcelable(ArrayOfReclamo.class.getClassLoader());
        region = in.readString();
        codigoProducto = in.readString();
        codigoPlan = in.readString();
        // A flag of 0 means null was written with no int after it. Example: numeroPersona 2 is
        // stored as bytes 1 then int 2.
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
     * Android uses this to create instances from a Parcel and to allocate arrays of the given
     * size.
     */
    public static final Creator<Evento> CREATOR = new Creator<Evento>() {
        @Override
        public Evento createFromParcel(Parcel in) {
            return new Evento(in);
        }

        @Override
        public Evento[] newArray(int size) {
            return new Evento[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are forwarded so the nested list is written under the same flags.
        dest.writeParcelable(reclamos, flags);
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
        if (numeroPersona == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numeroPersona);
        }
        // The amounts follow the same null-flag pattern with double payloads.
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
        // The two date strings are written last, as raw strings, and may be null.
        dest.writeString(fechaInicioVigencia);
        dest.writeString(fechaFinVigencia);
    }
}
