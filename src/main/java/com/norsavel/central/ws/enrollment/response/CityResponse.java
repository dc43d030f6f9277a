/*
 * Describes a city as received in JSON: its code, the id and code of its province, a description
 * and a PropertyChanged value, each bound by Gson to the key in its annotation. The same five
 * fields also travel through a Parcel. writeToParcel writes them with writeValue, and the Parcel
 * constructor, reached through CREATOR, reads them back in the identical order, so adding or
 * moving a field means changing both methods together.
 */
package com.norsavel.central.ws.enrollment.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityResponse implements Parcelable {


    @SerializedName("codigoField")
    public Integer codigoField;

    @SerializedName("provinciaIDField")
    public String provinciaIDField;

    @SerializedName("provinciaCodigoField")
    public Integer provinciaCodigoField;

    @SerializedName("descripcionField")
    public String descripcionField;

    @SerializedName("PropertyChanged")
    public String PropertyChanged;

    public CityResponse() {
    }

    public CityResponse(Integer codigoField, String provinciaIDField, Integer provinciaCodigoField, String descripcionField, String propertyChanged) {
        this.codigoField = codigoField;
        this.provinciaIDField = provinciaIDField;
        this.provinciaCodigoField = provinciaCodigoField;
        this.descripcionField = descripcionField;
        PropertyChanged = propertyChanged;
    }


    /**
     * A null loader is enough here because every field is an Integer or a String, types that
     * Parcel tags itself; writeValue also records null, so unset fields come back null.
     */
    protected CityResponse(Parcel in) {
        codigoField = (Integer) in.readValue(null);
        provinciaIDField = (String) in.readValue(null);
        provinciaCodigoField = (Integer) in.readValue(null);
        descripcionField = (String) in.readValue(null);
        PropertyChanged = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(codigoField);
        dest.writeValue(provinciaIDField);
        dest.writeValue(provinciaCodigoField);
        dest.writeValue(descripcionField);
        dest.writeValue(PropertyChanged);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityResponse> CREATOR = new Creator<CityResponse>() {
        @Override
        public CityResponse createFromParcel(Parcel in) {
            return new CityResponse(in);
        }

        @Override
        public CityResponse[] newArray(int size) {
            return new CityResponse[size];
        }
    };

    /**
     * Returns only the description, or null if it is unset.
     */
    @Override
    public String toString() {
        return descripcionField;
    }
}
