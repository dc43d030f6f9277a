/*
 * Groups the covered part of a deductible: a claim count, a covered amount and the list of Reclamo
 * claims. Gson fills the fields from JSON, and the Parcel pair writes the two Integers behind
 * presence bytes and then the claim list, reading them back in that same order.
 */
package com.norsavel.central.ws.deducibles.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeducibleCubierto implements Parcelable {

    @SerializedName("CantidadReclamos")
    public Integer cantidadReclamos;
    @SerializedName("MontoCubierto")
    public Integer montoCubierto;
    /**
     * Declared as a plain ArrayList rather than ArrayOfReclamo, so it is parcelled through
     * Reclamo.CREATOR instead of through that wrapper.
     */
    @SerializedName("Reclamos")
    public ArrayList<Reclamo> reclamos;

    protected DeducibleCubierto(Parcel in) {
        // Presence byte 0 restores null; otherwise the following int is the value.
        if (in.readByte() == 0) {
            cantidadReclamos = null;
        } else {
            cantidadReclamos = in.readInt();
        }
        if (in.readByte() == 0) {
            montoCubierto = null;
        } else {
            montoCubierto = in.readInt();
        }
        // Rebuilds each claim with Reclamo.CREATOR; a list written as null comes back as null, and
        // an empty list comes back empty.
        reclamos = in.createTypedArrayList(Reclamo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (cantidadReclamos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cantidadReclamos);
        }
        if (montoCubierto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(montoCubierto);
        }
        // Writes each claim through its own writeToParcel, after both Integer fields, matching the
        // read order above.
        dest.writeTypedList(reclamos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeducibleCubierto> CREATOR = new Creator<DeducibleCubierto>() {
        @Override
        public DeducibleCubierto createFromParcel(Parcel in) {
            return new DeducibleCubierto(in);
        }

        @Override
        public DeducibleCubierto[] newArray(int size) {
            return new DeducibleCubierto[size];
        }
    };
}
