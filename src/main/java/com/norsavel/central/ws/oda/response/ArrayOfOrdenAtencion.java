/*
 * Lets a list of OrdenAtencion travel through an Android Parcel. writeToParcel flattens the
 * elements into an object array, and the Parcel constructor, reached through CREATOR, adds them
 * back in the same order.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArrayOfOrdenAtencion extends ArrayList<OrdenAtencion> implements Parcelable {

	public ArrayOfOrdenAtencion() {
		super();
	}

	protected ArrayOfOrdenAtencion(Parcel in) {
		// readArray needs a class loader to resolve each element's class from the parcel, so this
		// class's loader is passed.
		Object[] chunk = in.readArray(getClass().getClassLoader());
		for (Object aChunk : chunk) {
			add((OrdenAtencion) aChunk);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeArray(this.toArray());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ArrayOfOrdenAtencion> CREATOR = new Creator<ArrayOfOrdenAtencion>() {
		@Override
		public ArrayOfOrdenAtencion createFromParcel(Parcel in) {
			return new ArrayOfOrdenAtencion(in);
		}

		@Override
		public ArrayOfOrdenAtencion[] newArray(int size) {
			return new ArrayOfOrdenAtencion[size];
		}
	};
}
