/*
 * Record with thirty-two public fields that can be passed through an Android Parcel: names,
 * document numbers, codes, levels, two DateTime values and five BigDecimal amounts. writeToParcel
 * writes every field with writeValue, and the Parcel constructor reads them back with readValue in
 * the identical sequence. The parcel stores no names, so the two sequences must stay aligned field
 * for field. There are no @SerializedName annotations here, so any Gson mapping would use the
 * field names exactly as spelled.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class OrdenAtencion implements Parcelable {

	public String ApellidosBeneficiario;

	public String ApellidosTitular;

	/**
	 * This field is a Long, not an Integer like NumeroContrato; readValue returns the boxed type
	 * that was written, so the cast in the Parcel constructor must stay Long.
	 */
	public Long CodigoContrato;

	public String CodigoEspecialidad;

	public Integer CodigoEstado;

	public String CodigoProducto;

	public Boolean EmiteOdas;

	public Boolean EsPrestadorAfiliado;

	public String Especialidad;

	public String Estado;

	public DateTime FechaCaducidad;

	public DateTime FechaEmision;

	public Integer NivelContrato;

	public Integer NivelPrestadorDesde;

	public Integer NivelPrestadorHasta;

	public String NombreBeneficiario;

	public String NombrePrestador;

	public String NombresBeneficiario;

	public String NombresTitular;

	public Integer NumeroContrato;

	public String NumeroDocumentoBeneficiario;

	public String NumeroDocumentoTitular;

	public Integer NumeroOrdenAtencion;

	public String Region;

	public String TipoDocumentoBeneficiario;

	public String TipoDocumentoTitular;

	public String TokenConfirmacion;

	public BigDecimal ValorAdministrativo;

	public BigDecimal ValorCobertura;

	public BigDecimal ValorCopago;

	public BigDecimal ValorCubierto;

	public BigDecimal ValorPagarPrestador;


	/**
	 * Leaves every field null; the Parcel constructor is the only other way to build an instance.
	 */
	public OrdenAtencion() {}

	/**
	 * readValue restores the type tag that writeToParcel recorded, so a null field comes back as
	 * null and a non-null one as its boxed type. The casts must match the declared types: for
	 * example, casting CodigoContrato to Integer would throw ClassCastException because a Long was
	 * written.
	 */
	protected OrdenAtencion(Parcel in) {
		ApellidosBeneficiario = (String) in.readValue(null);
		ApellidosTitular = (String) in.readValue(null);
		CodigoContrato = (Long) in.readValue(null);
		CodigoEspecialidad = (String) in.readValue(null);
		CodigoEstado = (Integer) in.readValue(null);
		CodigoProducto = (String) in.readValue(null);
		EmiteOdas = (Boolean) in.readValue(null);
		EsPrestadorAfiliado = (Boolean) in.readValue(null);
		Especialidad = (String) in.readValue(null);
		Estado = (String) in.readValue(null);
		// DateTime is not a type Parcel writes natively, but it is Serializable, so writeValue
		// stores it through Java serialization and readValue deserializes it.
		FechaCaducidad = (DateTime) in.readValue(null);
		FechaEmision = (DateTime) in.readValue(null);
		NivelContrato = (Integer) in.readValue(null);
		NivelPrestadorDesde = (Integer) in.readValue(null);
		NivelPrestadorHasta = (Integer) in.readValue(null);
		NombreBeneficiario = (String) in.readValue(null);
		NombrePrestador = (String) in.readValue(null);
		NombresBeneficiario = (String) in.readValue(null);
		NombresTitular = (String) in.readValue(null);
		NumeroContrato = (Integer) in.readValue(null);
		NumeroDocumentoBeneficiario = (String) in.readValue(null);
		NumeroDocumentoTitular = (String) in.readValue(null);
		NumeroOrdenAtencion = (Integer) in.readValue(null);
		Region = (String) in.readValue(null);
		TipoDocumentoBeneficiario = (String) in.readValue(null);
		TipoDocumentoTitular = (String) in.readValue(null);
		TokenConfirmacion = (String) in.readValue(null);
		// BigDecimal also travels as a serialized object, so the scale is kept exactly: 12.50
		// comes back as 12.50, not 12.5.
		ValorAdministrativo = (BigDecimal) in.readValue(null);
		ValorCobertura = (BigDecimal) in.readValue(null);
		ValorCopago = (BigDecimal) in.readValue(null);
		ValorCubierto = (BigDecimal) in.readValue(null);
		ValorPagarPrestador = (BigDecimal) in.readValue(null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order in the Parcel constructor, so a new field must be
		// added at the same position in both.
		dest.writeValue(ApellidosBeneficiario);
		dest.writeValue(ApellidosTitular);
		dest.writeValue(CodigoContrato);
		dest.writeValue(CodigoEspecialidad);
		dest.writeValue(CodigoEstado);
		dest.writeValue(CodigoProducto);
		dest.writeValue(EmiteOdas);
		dest.writeValue(EsPrestadorAfiliado);
		dest.writeValue(Especialidad);
		dest.writeValue(Estado);
		dest.writeValue(FechaCaducidad);
		dest.writeValue(FechaEmision);
		dest.writeValue(NivelContrato);
		dest.writeValue(NivelPrestadorDesde);
		dest.writeValue(NivelPrestadorHasta);
		dest.writeValue(NombreBeneficiario);
		dest.writeValue(NombrePrestador);
		dest.writeValue(NombresBeneficiario);
		dest.writeValue(NombresTitular);
		dest.writeValue(NumeroContrato);
		dest.writeValue(NumeroDocumentoBeneficiario);
		dest.writeValue(NumeroDocumentoTitular);
		dest.writeValue(NumeroOrdenAtencion);
		dest.writeValue(Region);
		dest.writeValue(TipoDocumentoBeneficiario);
		dest.writeValue(TipoDocumentoTitular);
		dest.writeValue(TokenConfirmacion);
		dest.writeValue(ValorAdministrativo);
		dest.writeValue(ValorCobertura);
		dest.writeValue(ValorCopago);
		dest.writeValue(ValorCubierto);
		dest.writeValue(ValorPagarPrestador);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<OrdenAtencion> CREATOR = new Creator<OrdenAtencion>() {
		@Override
		public OrdenAtencion createFromParcel(Parcel in) {
			return new OrdenAtencion(in);
		}

		@Override
		public OrdenAtencion[] newArray(int size) {
			return new OrdenAtencion[size];
		}
	};
}
