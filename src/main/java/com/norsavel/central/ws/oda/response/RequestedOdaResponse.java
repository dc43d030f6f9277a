/*
 * Wraps the RequestedOda list found under the JSON key Entidades and the TotalRegistros count, and
 * can be passed through an Android Parcel. The list is written first and the count second, and the
 * constructor reads them in that order.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestedOdaResponse implements Parcelable {

	@SerializedName("Entidades")
	public ArrayList<RequestedOda> requestedOdas;

	@SerializedName("TotalRegistros")
	public Integer totalRegistros;

	public RequestedOdaResponse() {}

	/**
	 * The list comes back null if a null list was written. The count uses a presence byte: 15 is
	 * stored as byte 1 then int 15, and null as byte 0 alone.
	 */
	protected RequestedOdaResponse(Parcel in) {
		requestedOdas = in.createTypedArrayList(RequestedOda.CREATOR);
		if (in.readByte() == 0) {
			totalRegistros = null;
		} else {
			totalRegistros = in.readInt();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(requestedOdas);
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

	public static final Creator<RequestedOdaResponse> CREATOR = new Creator<RequestedOdaResponse>() {
		@Override
		public RequestedOdaResponse createFromParcel(Parcel in) {
			return new RequestedOdaResponse(in);
		}

		@Override
		public RequestedOdaResponse[] newArray(int size) {
			return new RequestedOdaResponse[size];
		}
	};
}
