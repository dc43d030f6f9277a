/*
 * Image record whose six fields are filled from the JSON keys named in its @SerializedName
 * annotations and which can also be passed through an Android Parcel. writeToParcel and the Parcel
 * constructor must walk the fields in the same order, because the parcel carries only values and
 * no field names.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImagenOrdenAtencion implements Parcelable {

	@SerializedName("CodigoImagen")
	public Integer codigoImagen;

	@SerializedName("CodigoOrdenAtencion")
	public Integer codigoOrdenAtencion;

	@SerializedName("Url")
	public String url;

	@SerializedName("Nombre")
	public String nombre;

	@SerializedName("FechaCreacion")
	public String fechaCreacion;

	@SerializedName("FechaActualizacion")
	public String fechaActualizacion;

	protected ImagenOrdenAtencion(Parcel in) {
		// Each of the two Integer fields is preceded by a presence byte: 0 means null and no int
		// follows, while 1 means an int follows. For example, codigoImagen 7 is written as byte 1
		// and then int 7.
		if (in.readByte() == 0) {
			codigoImagen = null;
		} else {
			codigoImagen = in.readInt();
		}
		if (in.readByte() == 0) {
			codigoOrdenAtencion = null;
		} else {
			codigoOrdenAtencion = in.readInt();
		}
		url = in.readString();
		nombre = in.readString();
		fechaCreacion = in.readString();
		fechaActualizacion = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (codigoImagen == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoImagen);
		}
		if (codigoOrdenAtencion == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoOrdenAtencion);
		}
		dest.writeString(url);
		dest.writeString(nombre);
		dest.writeString(fechaCreacion);
		dest.writeString(fechaActualizacion);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ImagenOrdenAtencion> CREATOR = new Creator<ImagenOrdenAtencion>() {
		@Override
		public ImagenOrdenAtencion createFromParcel(Parcel in) {
			return new ImagenOrdenAtencion(in);
		}

		@Override
		public ImagenOrdenAtencion[] newArray(int size) {
			return new ImagenOrdenAtencion[size];
		}
	};
}
