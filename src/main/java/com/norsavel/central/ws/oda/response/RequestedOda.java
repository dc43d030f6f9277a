/*
 * Record with thirty-four fields filled from the JSON keys in its @SerializedName annotations:
 * eight Integers, twenty-five Strings (the date-named ones included) and a list of
 * ImagenOrdenAtencion. It can also be passed through an Android Parcel, with writeToParcel and the
 * Parcel constructor walking the fields in one fixed order, since the parcel holds only values.
 * Integers use a presence byte, Strings use writeString and readString, which carry null
 * themselves, and the image list comes last as a typed list. That list is rebuilt with
 * ImagenOrdenAtencion.CREATOR.
 */
package com.norsavel.central.ws.oda.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RequestedOda implements Parcelable {

	@SerializedName("CodigoOrdenAtencion")
	public Integer codigoOrdenAtencion;

	@SerializedName("NumeroPersonaBeneficiario")
	public Integer numeroPersonaBeneficiario;

	@SerializedName("NombreBeneficiario")
	public String nombreBeneficiario;

	@SerializedName("CodigoContrato")
	public Integer codigoContrato;

	@SerializedName("CodigoProducto")
	public String codigoProducto;

	@SerializedName("CodigoPlan")
	public String codigoPlan;

	@SerializedName("TipoOrdenAtencion")
	public String tipoOrdenAtencion;

	@SerializedName("Region")
	public String region;

	@SerializedName("Ciudad")
	public String ciudad;

	@SerializedName("MedicoTratante")
	public String medicoTratante;

	@SerializedName("Diagnostico")
	public String diagnostico;

	@SerializedName("Telefono")
	public String telefono;

	@SerializedName("Celular")
	public String celular;

	@SerializedName("Observacion")
	public String observacion;

	@SerializedName("NumeroIdentificacionTitular")
	public String numeroIdentificacionTitular;

	@SerializedName("NombresTitular")
	public String nombresTitular;

	@SerializedName("NumeroIdentificacionBeneficiario")
	public String numeroIdentificacionBeneficiario;

	@SerializedName("NumeroContrato")
	public Integer numeroContrato;

	@SerializedName("MedicoTratanteRUC")
	public String medicoTratanteRUC;

	@SerializedName("PrestadorNombre")
	public String prestadorNombre;

	@SerializedName("PrestadorRUC")
	public String prestadorRUC;

	@SerializedName("CorreoPrestador")
	public String correoPrestador;

	@SerializedName("PorcentajeCobertura")
	public String porcentajeCobertura;

	@SerializedName("CorreoCliente")
	public String correoCliente;

	@SerializedName("CodigoAplicacion")
	public Integer codigoAplicacion;

	@SerializedName("FechaRegistro")
	public String fechaRegistro;

	@SerializedName("FechaCaducidad")
	public String fechaCaducidad;

	@SerializedName("FechaDecision")
	public String fechaDecision;

	@SerializedName("CodigoEstado")
	public Integer codigoEstado;

	@SerializedName("CodigoMotivoRechazo")
	public Integer codigoMotivoRechazo;

	@SerializedName("UsuarioAprobador")
	public String usuarioAprobador;

	@SerializedName("IdPrestador")
	public Integer idPrestador;

	@SerializedName("DescripcionCodigoEstado")
	public String descripcionCodigoEstado;

	@SerializedName("ImagenOrdenAtencion")
	public ArrayList<ImagenOrdenAtencion> imagenOrdenAtencion;

	/**
	 * Reads fields in exactly the order writeToParcel writes them. The parcel does not detect a
	 * mismatch, so every later field would simply be read from the wrong bytes.
	 */
	protected RequestedOda(Parcel in) {
		// A 0 byte means the Integer was null and no int follows, and any other value means one
		// int follows. For example, codigoOrdenAtencion 42 is stored as byte 1 then int 42, while
		// null is stored as byte 0 alone.
		if (in.readByte() == 0) {
			codigoOrdenAtencion = null;
		} else {
			codigoOrdenAtencion = in.readInt();
		}
		if (in.readByte() == 0) {
			numeroPersonaBeneficiario = null;
		} else {
			numeroPersonaBeneficiario = in.readInt();
		}
		// readString returns null when null was written, so String fields need no presence byte.
		nombreBeneficiario = in.readString();
		// Because codigoContrato sits between two Strings in the sequence, its presence byte must
		// be read right here and not grouped with the other Integers.
		if (in.readByte() == 0) {
			codigoContrato = null;
		} else {
			codigoContrato = in.readInt();
		}
		codigoProducto = in.readString();
		codigoPlan = in.readString();
		tipoOrdenAtencion = in.readString();
		region = in.readString();
		ciudad = in.readString();
		medicoTratante = in.readString();
		diagnostico = in.readString();
		telefono = in.readString();
		celular = in.readString();
		observacion = in.readString();
		numeroIdentificacionTitular = in.readString();
		nombresTitular = in.readString();
		numeroIdentificacionBeneficiario = in.readString();
		if (in.readByte() == 0) {
			numeroContrato = null;
		} else {
			numeroContrato = in.readInt();
		}
		medicoTratanteRUC = in.readString();
		prestadorNombre = in.readString();
		prestadorRUC = in.readString();
		correoPrestador = in.readString();
		porcentajeCobertura = in.readString();
		correoCliente = in.readString();
		if (in.readByte() == 0) {
			codigoAplicacion = null;
		} else {
			codigoAplicacion = in.readInt();
		}
		// The three date-named fields are plain Strings, copied as text without parsing.
		fechaRegistro = in.readString();
		fechaCaducidad = in.readString();
		fechaDecision = in.readString();
		if (in.readByte() == 0) {
			codigoEstado = null;
		} else {
			codigoEstado = in.readInt();
		}
		if (in.readByte() == 0) {
			codigoMotivoRechazo = null;
		} else {
			codigoMotivoRechazo = in.readInt();
		}
		usuarioAprobador = in.readString();
		if (in.readByte() == 0) {
			idPrestador = null;
		} else {
			idPrestador = in.readInt();
		}
		descripcionCodigoEstado = in.readString();
		// Returns null if a null list was written; otherwise it returns a new ArrayList built
		// element by element with ImagenOrdenAtencion.CREATOR. The typed list stores no class
		// names, so every non-null element is read as an ImagenOrdenAtencion.
		imagenOrdenAtencion = in.createTypedArrayList(ImagenOrdenAtencion.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Mirrors the constructor by writing byte 0 for null, or byte 1 plus the int value
		// otherwise. The reader checks that byte before deciding whether to read an int.
		if (codigoOrdenAtencion == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoOrdenAtencion);
		}
		if (numeroPersonaBeneficiario == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(numeroPersonaBeneficiario);
		}
		dest.writeString(nombreBeneficiario);
		if (codigoContrato == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoContrato);
		}
		dest.writeString(codigoProducto);
		dest.writeString(codigoPlan);
		dest.writeString(tipoOrdenAtencion);
		dest.writeString(region);
		dest.writeString(ciudad);
		dest.writeString(medicoTratante);
		dest.writeString(diagnostico);
		dest.writeString(telefono);
		dest.writeString(celular);
		dest.writeString(observacion);
		dest.writeString(numeroIdentificacionTitular);
		dest.writeString(nombresTitular);
		dest.writeString(numeroIdentificacionBeneficiario);
		if (numeroContrato == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(numeroContrato);
		}
		dest.writeString(medicoTratanteRUC);
		dest.writeString(prestadorNombre);
		dest.writeString(prestadorRUC);
		dest.writeString(correoPrestador);
		dest.writeString(porcentajeCobertura);
		dest.writeString(correoCliente);
		if (codigoAplicacion == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoAplicacion);
		}
		dest.writeString(fechaRegistro);
		dest.writeString(fechaCaducidad);
		dest.writeString(fechaDecision);
		if (codigoEstado == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoEstado);
		}
		if (codigoMotivoRechazo == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(codigoMotivoRechazo);
		}
		dest.writeString(usuarioAprobador);
		if (idPrestador == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(idPrestador);
		}
		dest.writeString(descripcionCodigoEstado);
		// The list is written last to match createTypedArrayList at the end of the constructor.
		// Each element goes through ImagenOrdenAtencion.writeToParcel after a per-element marker,
		// so null entries survive as null.
		dest.writeTypedList(imagenOrdenAtencion);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * RequestedOdaResponse rebuilds its list with createTypedArrayList(RequestedOda.CREATOR).
	 */
	public static final Creator<RequestedOda> CREATOR = new Creator<RequestedOda>() {
		@Override
		public RequestedOda createFromParcel(Parcel in) {
			return new RequestedOda(in);
		}

		@Override
		public RequestedOda[] newArray(int size) {
			return new RequestedOda[size];
		}
	};
}
