/*
 * Doctor record parsed by Gson, holding the medical center, doctor identity and name parts,
 * specialty, city, branch, schedule text, copay, and BigDecimal coordinates. It extends Provider
 * and sets ProviderBrand.MEDICAL_CENTER as its type in both constructors. writeToParcel and the
 * parcel constructor share one field order, using a presence byte for each boxed number and Java
 * serialization for the two coordinates.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norsavel.central.ws.dao.Provider;

import java.math.BigDecimal;

public class DoctorResponse extends Provider implements Parcelable {

    public static final Creator<DoctorResponse> CREATOR = new Creator<DoctorResponse>() {
        @Override
        public DoctorResponse createFromParcel(Parcel source) {
            return new DoctorResponse(source);
        }

        @Override
        public DoctorResponse[] newArray(int size) {
            return new DoctorResponse[size];
        }
    };

    @SerializedName("geolocalizacionLatitud")
    public BigDecimal geolocalizacionLatitud;

    @SerializedName("geolocalizacionLongitud")
    public BigDecimal geolocalizacionLongitud;
    /**
     * The JSON key idCentroMedico is bound to the Java field codigoCentroMedico, so the code and
     * the JSON use different names for the same value.
     */
    @SerializedName("idCentroMedico")
    public Integer codigoCentroMedico;
    @SerializedName("nombreCentroMedico")
    public String nombreCentroMedico;
    @SerializedName("codigoMedico")
    public String codigoMedico;
    @SerializedName("tipoIdentificacion")
    public String tipoIdentificacion;
    @SerializedName("numeroIdentificacion")
    public String numeroIdentificacion;
    @SerializedName("nombreMedico")
    public String nombreMedico;
    @SerializedName("primerNombre")
    public String primerNombre;
    @SerializedName("segundoNombre")
    public String segundoNombre;
    @SerializedName("primerApellido")
    public String primerApellido;
    @SerializedName("segundoApellido")
    public String segundoApellido;
    @SerializedName("especialidad")
    public String especialidad;
    @SerializedName("nacionalidad")
    public String nacionalidad;
    @SerializedName("ciudad")
    public String ciudad;
    /**
     * This is a boxed Integer, so a missing branch code stays null, and the parcel keeps that null
     * with a presence byte.
     */
    @SerializedName("codigoSucursalCentroMedico")
    public Integer codigoSucursalCentroMedico;
    @SerializedName("sucursal")
    public String sucursal;
    @SerializedName("diasAtencion")
    public String diasAtencion;
    @SerializedName("horario")
    public String horario;
    /**
     * The copay is a boxed Double, where null means no value was given, which is distinct from
     * 0.0.
     */
    @SerializedName("valorCopago")
    public Double valorCopago;

    public DoctorResponse() {
        setType(ProviderBrand.MEDICAL_CENTER);
    }

    /**
     * Read sequence: flag and codigoCentroMedico, then twelve strings, then flag and
     * codigoSucursalCentroMedico, then three strings, then flag and valorCopago, then latitude and
     * longitude. It must stay step for step with writeToParcel, or every later field shifts.
     */
    protected DoctorResponse(Parcel in) {
        // The type is set first, as in the no-argument constructor, so an instance built from a
        // parcel reports the same provider type.
        setType(ProviderBrand.MEDICAL_CENTER);
        // For example, a null codigoCentroMedico reads as byte 0 only, so the next read is
        // nombreCentroMedico; a value of 42 is read as byte 1 followed by int 42.
        if (in.readByte() == 0) {
            codigoCentroMedico = null;
        } else {
            codigoCentroMedico = in.readInt();
        }
        nombreCentroMedico = in.readString();
        codigoMedico = in.readString();
        tipoIdentificacion = in.readString();
        numeroIdentificacion = in.readString();
        nombreMedico = in.readString();
        primerNombre = in.readString();
        segundoNombre = in.readString();
        primerApellido = in.readString();
        segundoApellido = in.readString();
        especialidad = in.readString();
        nacionalidad = in.readString();
        ciudad = in.readString();
        if (in.readByte() == 0) {
            codigoSucursalCentroMedico = null;
        } else {
            codigoSucursalCentroMedico = in.readInt();
        }
        sucursal = in.readString();
        diasAtencion = in.readString();
        horario = in.readString();
        if (in.readByte() == 0) {
            valorCopago = null;
        } else {
            valorCopago = in.readDouble();
        }
        // readSerializable returns Object, so these casts rely on writeToParcel having written
        // BigDecimal values or null at these two positions.
        geolocalizacionLatitud = (BigDecimal) in.readSerializable();
        geolocalizacionLongitud = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every branch here has a mirrored read in the constructor, so a new field must be added
        // at the same position on both sides.
        if (codigoCentroMedico == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(codigoCentroMedico);
        }
        dest.writeString(nombreCentroMedico);
        dest.writeString(codigoMedico);
        dest.writeString(tipoIdentificacion);
        dest.writeString(numeroIdentificacion);
        dest.writeString(nombreMedico);
        dest.writeString(primerNombre);
        dest.writeString(segundoNombre);
        dest.writeString(primerApellido);
        dest.writeString(segundoApellido);
        dest.writeString(especialidad);
        dest.writeString(nacionalidad);
        dest.writeString(ciudad);
        if (codigoSucursalCentroMedico == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(codigoSucursalCentroMedico);
        }
        dest.writeString(sucursal);
        dest.writeString(diasAtencion);
        dest.writeString(horario);
        if (valorCopago == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(valorCopago);
        }
        // The coordinates are written last, through Java serialization, which takes more space
        // than a primitive write but keeps the scale and precision of each BigDecimal.
        dest.writeSerializable(geolocalizacionLatitud);
        dest.writeSerializable(geolocalizacionLongitud);
    }
}
