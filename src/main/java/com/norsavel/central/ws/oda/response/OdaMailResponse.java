/*
 * Holds the String IdOda and the boolean CorreoEnviado, each behind a plain getter and setter.
 */
package com.norsavel.central.ws.oda.response;

public class OdaMailResponse {
	private boolean CorreoEnviado;

	private String IdOda;

	public String getIdOda() {
		return IdOda;
	}

	public void setIdOda(String idOda) {
		IdOda = idOda;
	}

	public boolean isCorreoEnviado() {
		return CorreoEnviado;
	}

	public void setCorreoEnviado(boolean correoEnviado) {
		CorreoEnviado = correoEnviado;
	}

}
