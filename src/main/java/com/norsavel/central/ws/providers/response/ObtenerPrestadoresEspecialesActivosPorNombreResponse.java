/*
 * Same shape as the plain provider search result, but the Entidades list holds special providers.
 * Gson fills the list and the TotalRegistros count, and the Parcel methods write and read the list
 * and then the count, in that order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ObtenerPrestadoresEspecialesActivosPorNombreResponse implements Parcelable {

    @SerializedName("Entidades")
    public ArrayOfPrestadorEspecial ObtenerPrestadoresEspecialesActivosPorNombreResult;

    /**
     * Integer wrapper, so a response without TotalRegistros leaves it null instead of zero.
     */
    @SerializedName("TotalRegistros")
    public Integer totalRegistros;

    public ObtenerPrestadoresEspecialesActivosPorNombreResponse() {
    }

    /*
     * Parcelling part
     */
    protected ObtenerPrestadoresEspecialesActivosPorNombreResponse(Parcel in) {
        // Read with this class's loader because the special-provider list is an app type; the
        // count follows it, matching writeToParcel.
        this.ObtenerPrestadoresEspecialesActivosPorNombreResult = (ArrayOfPrestadorEspecial) in.readValue(getClass().getClassLoader());
        this.totalRegistros = (Integer) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the list before the count is required by the Parcel constructor, which reads
        // them in that order.
        dest.writeValue(ObtenerPrestadoresEspecialesActivosPorNombreResult);
        dest.writeValue(totalRegistros);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ObtenerPrestadoresEspecialesActivosPorNombreResponse> CREATOR = new Parcelable.Creator<ObtenerPrestadoresEspecialesActivosPorNombreResponse>() {
        @Override
        public ObtenerPrestadoresEspecialesActivosPorNombreResponse createFromParcel(Parcel in) {
            return new ObtenerPrestadoresEspecialesActivosPorNombreResponse(in);
        }

        @Override
        public ObtenerPrestadoresEspecialesActivosPorNombreResponse[] newArray(int size) {
            return new ObtenerPrestadoresEspecialesActivosPorNombreResponse[size];
        }
    };
}
