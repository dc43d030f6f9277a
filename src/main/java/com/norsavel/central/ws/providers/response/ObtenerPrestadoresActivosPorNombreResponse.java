/*
 * Wraps the result of a provider search by name. Gson fills the provider list from the JSON key
 * Entidades and the count from TotalRegistros, and the object can then be passed through an
 * Android Parcel.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ObtenerPrestadoresActivosPorNombreResponse implements Parcelable {

    /**
     * Gson maps the Entidades key onto this field, whatever the Java field is called.
     */
    @SerializedName("Entidades")
    public ArrayOfPrestador ObtenerPrestadoresActivosPorNombreResult;

    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    public ObtenerPrestadoresActivosPorNombreResponse() {
    }

    /*
     * Parcelling part
     */
    protected ObtenerPrestadoresActivosPorNombreResponse(Parcel in) {
        // The list type is an app class, so it is read with this class's loader; the count is a
        // platform Integer and needs no loader.
        this.ObtenerPrestadoresActivosPorNombreResult = (ArrayOfPrestador) in.readValue(getClass().getClassLoader());
        this.totalRegistros = (Integer) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ObtenerPrestadoresActivosPorNombreResult);
        dest.writeValue(totalRegistros);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ObtenerPrestadoresActivosPorNombreResponse> CREATOR = new Parcelable.Creator<ObtenerPrestadoresActivosPorNombreResponse>() {
        @Override
        public ObtenerPrestadoresActivosPorNombreResponse createFromParcel(Parcel in) {
            return new ObtenerPrestadoresActivosPorNombreResponse(in);
        }

        @Override
        public ObtenerPrestadoresActivosPorNombreResponse[] newArray(int size) {
            return new ObtenerPrestadoresActivosPorNombreResponse[size];
        }
    };
}
