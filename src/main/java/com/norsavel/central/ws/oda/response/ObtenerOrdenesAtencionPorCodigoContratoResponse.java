/*
 * Wraps the list found under the JSON key Entidades and the TotalRegistros count, and can be
 * passed through an Android Parcel. Both values go through writeValue and readValue in the same
 * order, and the recorded type tags let a null list or a null count come back as null.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ObtenerOrdenesAtencionPorCodigoContratoResponse implements Parcelable {
	@SerializedName("Entidades")
	public ArrayOfOrdenAtencion ObtenerOrdenesAtencionPorCodigoContratoResult;

	@SerializedName("TotalRegistros")
	public Integer totalRegistros;

	/**
	 * Being transient, this field is skipped by Gson, and writeToParcel does not write it either.
	 */
	private transient Object __source;

	public ObtenerOrdenesAtencionPorCodigoContratoResponse() {}

	private ObtenerOrdenesAtencionPorCodigoContratoResponse(Parcel in) {
		// The class loader of this class is passed so the list and its elements can be resolved on
		// read.
		ObtenerOrdenesAtencionPorCodigoContratoResult = (ArrayOfOrdenAtencion) in.readValue(getClass().getClassLoader());
		totalRegistros = (Integer) in.readValue(null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(ObtenerOrdenesAtencionPorCodigoContratoResult);
		dest.writeValue(totalRegistros);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ObtenerOrdenesAtencionPorCodigoContratoResponse> CREATOR = new Creator<ObtenerOrdenesAtencionPorCodigoContratoResponse>() {
		@Override
		public ObtenerOrdenesAtencionPorCodigoContratoResponse createFromParcel(Parcel in) {
			return new ObtenerOrdenesAtencionPorCodigoContratoResponse(in);
		}

		@Override
		public ObtenerOrdenesAtencionPorCodigoContratoResponse[] newArray(int size) {
			return new ObtenerOrdenesAtencionPorCodigoContratoResponse[size];
		}
	};
}
