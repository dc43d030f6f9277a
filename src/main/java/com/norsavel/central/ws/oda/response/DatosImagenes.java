/*
 * Holds one String value, DatosImagen, behind a plain getter and setter.
 */
package com.norsavel.central.ws.oda.response;

public class DatosImagenes {
	private String DatosImagen;

	public String getDatosImagen() {
		return DatosImagen;
	}

	public void setDatosImagen(String datosImagen) {
		DatosImagen = datosImagen;
	}
}
