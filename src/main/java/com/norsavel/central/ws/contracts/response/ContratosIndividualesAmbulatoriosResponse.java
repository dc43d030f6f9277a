/*
 * Wraps a paged result from JSON: the "Entidades" key fills an ArrayOfContrato and
 * "TotalRegistros" fills an Integer count. The object can be passed as a Parcelable; writeToParcel
 * writes the list object and then the count, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContratosIndividualesAmbulatoriosResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayOfContrato contratos;
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    /**
     * The public no-argument constructor allows an empty response to be created directly, with
     * both fields starting null.
     */
    public ContratosIndividualesAmbulatoriosResponse() {

    }

    protected ContratosIndividualesAmbulatoriosResponse(Parcel in) {
        contratos = in.readParcelable(ArrayOfContrato.class.getClassLoader());
        // Presence byte for the count: 0 restores null; otherwise an int follows.
        if (in.readByte() == 0) {
            totalRegistros = null;
        } else {
            totalRegistros = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the ArrayOfContrato's class name with its data, which
        // readParcelable uses to locate its CREATOR.
        dest.writeParcelable(contratos, flags);
        if (totalRegistros == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalRegistros);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContratosIndividualesAmbulatoriosResponse> CREATOR = new Creator<ContratosIndividualesAmbulatoriosResponse>() {
        @Override
        public ContratosIndividualesAmbulatoriosResponse createFromParcel(Parcel in) {
            return new ContratosIndividualesAmbulatoriosResponse(in);
        }

        @Override
        public ContratosIndividualesAmbulatoriosResponse[] newArray(int size) {
            return new ContratosIndividualesAmbulatoriosResponse[size];
        }
    };


}
