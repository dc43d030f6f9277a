/*
 * Record with ten public fields that can be passed through an Android Parcel: four Integer codes
 * and numbers, two name Strings, Estado, one DateTime and two BigDecimal amounts. writeToParcel
 * and the Parcel constructor use writeValue and readValue in the same field order. This keeps null
 * fields null and every non-null value in its boxed type.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class OrdenPago implements Parcelable {
    public Integer CodigoEstado;

    public String Estado;

    public DateTime FechaGeneracion;

    public String NombreBeneficiario;

    public String NombrePrestador;

    public Integer Numero;

    public Integer NumeroContrato;

    public Integer NumeroReclamo;

    public BigDecimal ValorAdministrativo;

    public BigDecimal ValorCubreSalud;


    public OrdenPago() {}

	/**
	 * Each cast must match what was written at that position. If the reads were shifted by one
	 * slot, the Estado string would be cast to DateTime and throw.
	 */
	protected OrdenPago(Parcel in) {
		CodigoEstado = (Integer) in.readValue(null);
		Estado = (String) in.readValue(null);
		FechaGeneracion = (DateTime) in.readValue(null);
		NombreBeneficiario = (String) in.readValue(null);
		NombrePrestador = (String) in.readValue(null);
		Numero = (Integer) in.readValue(null);
		NumeroContrato = (Integer) in.readValue(null);
		NumeroReclamo = (Integer) in.readValue(null);
		ValorAdministrativo = (BigDecimal) in.readValue(null);
		ValorCubreSalud = (BigDecimal) in.readValue(null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(CodigoEstado);
		dest.writeValue(Estado);
		dest.writeValue(FechaGeneracion);
		dest.writeValue(NombreBeneficiario);
		dest.writeValue(NombrePrestador);
		dest.writeValue(Numero);
		dest.writeValue(NumeroContrato);
		dest.writeValue(NumeroReclamo);
		dest.writeValue(ValorAdministrativo);
		dest.writeValue(ValorCubreSalud);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<OrdenPago> CREATOR = new Creator<OrdenPago>() {
		@Override
		public OrdenPago createFromParcel(Parcel in) {
			return new OrdenPago(in);
		}

		@Override
		public OrdenPago[] newArray(int size) {
			return new OrdenPago[size];
		}
	};
}
