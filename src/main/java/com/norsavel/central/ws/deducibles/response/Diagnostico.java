/*
 * Holds one diagnosis entry decoded by Gson, with its nested claim list, and makes it Parcelable.
 * The write and read sides handle the same five fields in one fixed order, using a presence byte
 * for each boxed number. toString returns the name, so a String conversion of an entry shows that
 * name.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Diagnostico implements Parcelable {

    @SerializedName("CantidadReclamos")
    public Integer cantidadReclamos;
    @SerializedName("CodigoDiagnostico")
    public String codigoDiagnostico;
    @SerializedName("NombreDiagnostico")
    public String nombreDiagnostico;
    @SerializedName("MontoCubierto")
    public Double montoCubierto;
    @SerializedName("Reclamos")
    public ArrayOfReclamo reclamos;

    /**
     * The read order must match writeToParcel: count, code, name, amount, then claims. A 0 flag
     * byte restores null for the count or the amount.
     */
    protected Diagnostico(Parcel in) {
        if (in.readByte() == 0) {
            cantidadReclamos = null;
        } else {
            cantidadReclamos = in.readInt();
        }
        codigoDiagnostico = in.readString();
        nombreDiagnostico = in.readString();
        if (in.readByte() == 0) {
            montoCubierto = null;
        } else {
            montoCubierto = in.readDouble();
        }
        // The nested claim list is read last because it is written last.
        reclamos = in.readParcelable(ArrayOfReclamo.class.getClassLoader());
    }

    public static final Creator<Diagnostico> CREATOR = new Creator<Diagnostico>() {
        @Override
        public Diagnostico createFromParcel(Parcel in) {
            return new Diagnostico(in);
        }

        @Override
        public Diagnostico[] newArray(int size) {
            return new Diagnostico[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (cantidadReclamos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cantidadReclamos);
        }
        dest.writeString(codigoDiagnostico);
        dest.writeString(nombreDiagnostico);
        if (montoCubierto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(montoCubierto);
        }
        dest.writeParcelable(reclamos, flags);
    }
    /**
     * Gives the name only, and null when the name is missing.
     */
    @Override
    public String toString() {
        return nombreDiagnostico;
    }
}
