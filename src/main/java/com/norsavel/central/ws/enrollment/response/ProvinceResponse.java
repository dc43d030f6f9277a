/*
 * Describes a province from JSON, with its id and name bound by Gson to IdProvincia and Nombre,
 * and lets it cross a Parcel. writeToParcel writes the id, then the name, with writeValue, and the
 * Parcel constructor, used by CREATOR, must read them in that same order.
 */
package com.norsavel.central.ws.enrollment.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProvinceResponse implements Parcelable {


    @SerializedName("IdProvincia")
    public Integer idProvincia;

    @SerializedName("Nombre")
    public String Nombre;

    public ProvinceResponse() {
    }

    public ProvinceResponse(Integer idProvincia, String nombre) {
        this.idProvincia = idProvincia;
        this.Nombre = nombre;
    }


    /**
     * A null loader suffices for Integer and String values, and a field written as null is read
     * back as null.
     */
    protected ProvinceResponse(Parcel in) {
        idProvincia = (Integer) in.readValue(null);
        Nombre = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(idProvincia);
        dest.writeValue(Nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProvinceResponse> CREATOR = new Parcelable.Creator<ProvinceResponse>() {
        @Override
        public ProvinceResponse createFromParcel(Parcel in) {
            return new ProvinceResponse(in);
        }

        @Override
        public ProvinceResponse[] newArray(int size) {
            return new ProvinceResponse[size];
        }
    };

    /**
     * The string form is the province name alone, null if no name is set.
     */
    @Override
    public String toString() {
        return Nombre;
    }
}
