/*
 * Doctor availability entry parsed by Gson: specialty, city, medical center, branch, doctor
 * identity, schedule text, copay, and a nested list of AvailabilityAppointment dates. It extends
 * Provider and sets its type to ProviderBrand.MEDICAL_CENTER in both constructors, so instances
 * built with the no-argument constructor and instances rebuilt from a parcel carry the same type.
 * Parceling writes the fields in a fixed order, with a presence byte before each nullable Integer
 * or Double, and the parcel constructor reads them back in exactly that order.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norsavel.central.ws.dao.Provider;

import java.util.ArrayList;

public class AvailabilityDoctorAppointment extends Provider implements Parcelable {

    public static final Creator<AvailabilityDoctorAppointment> CREATOR = new Creator<AvailabilityDoctorAppointment>() {
        @Override
        public AvailabilityDoctorAppointment createFromParcel(Parcel source) {
            return new AvailabilityDoctorAppointment(source);
        }

        @Override
        public AvailabilityDoctorAppointment[] newArray(int size) {
            return new AvailabilityDoctorAppointment[size];
        }
    };
    @SerializedName("codigoEspecialidad")
    public String codigoEspecialidad;
    @SerializedName("nombreEspecialidad")
    public String nombreEspecialidad;
    @SerializedName("codigoCiudad")
    public Integer codigoCiudad;
    @SerializedName("nombreCiudad")
    public String nombreCiudad;
    @SerializedName("idCentroMedico")
    public Integer idCentroMedico;
    @SerializedName("nombreCentroMedico")
    public String nombreCentroMedico;
    @SerializedName("observacionFee")
    public String observacionFee;
    /**
     * The copay is a boxed Double, so a value missing from the JSON stays null rather than 0.0,
     * and the parcel code keeps that null with its presence byte.
     */
    @SerializedName("valorCopago")
    public Double valorCopago;
    @SerializedName("codigoSucursalCentroMedico")
    public String codigoSucursalCentroMedico;
    @SerializedName("sucursal")
    public String sucursal;
    @SerializedName("codigoMedico")
    public String codigoMedico;
    @SerializedName("tipoIdentificacion")
    public String tipoIdentificacion;
    @SerializedName("numeroIdentificacion")
    public String numeroIdentificacion;
    @SerializedName("nombreMedico")
    public String nombreMedico;
    @SerializedName("diasAtencion")
    public String diasAtencion;
    @SerializedName("horario")
    public String horario;
    /**
     * Per-date availability, where each entry holds its own schedule list; it is parceled as a
     * typed list.
     */
    @SerializedName("disponibilidad")
    public ArrayList<AvailabilityAppointment> disponibilidad;

    public AvailabilityDoctorAppointment() {
        setType(ProviderBrand.MEDICAL_CENTER);
    }

    protected AvailabilityDoctorAppointment(Parcel in) {
        // The type is set before any reads so that it matches what the no-argument constructor
        // sets.
        setType(ProviderBrand.MEDICAL_CENTER);
        codigoEspecialidad = in.readString();
        nombreEspecialidad = in.readString();
        // Presence byte: 0 means the writer had null and no int follows, and any other value means
        // an int follows. For example, codigoCiudad 11 is written as byte 1 then int 11, while
        // null is just byte 0.
        if (in.readByte() == 0) {
            codigoCiudad = null;
        } else {
            codigoCiudad = in.readInt();
        }
        nombreCiudad = in.readString();
        if (in.readByte() == 0) {
            idCentroMedico = null;
        } else {
            idCentroMedico = in.readInt();
        }
        nombreCentroMedico = in.readString();
        observacionFee = in.readString();
        // The Double copay uses the same presence-byte scheme: a null copay consumes only the
        // byte, so the next readString starts right after it.
        if (in.readByte() == 0) {
            valorCopago = null;
        } else {
            valorCopago = in.readDouble();
        }
        codigoSucursalCentroMedico = in.readString();
        sucursal = in.readString();
        codigoMedico = in.readString();
        tipoIdentificacion = in.readString();
        numeroIdentificacion = in.readString();
        nombreMedico = in.readString();
        diasAtencion = in.readString();
        horario = in.readString();
        // This is the last item read, matching the last item written, and the nested list is built
        // with AvailabilityAppointment.CREATOR.
        disponibilidad = in.createTypedArrayList(AvailabilityAppointment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the parcel constructor step for step: strings, then presence
        // bytes with their values, then the typed list at the end.
        dest.writeString(codigoEspecialidad);
        dest.writeString(nombreEspecialidad);
        if (codigoCiudad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(codigoCiudad);
        }
        dest.writeString(nombreCiudad);
        if (idCentroMedico == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idCentroMedico);
        }
        dest.writeString(nombreCentroMedico);
        dest.writeString(observacionFee);
        if (valorCopago == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(valorCopago);
        }
        dest.writeString(codigoSucursalCentroMedico);
        dest.writeString(sucursal);
        dest.writeString(codigoMedico);
        dest.writeString(tipoIdentificacion);
        dest.writeString(numeroIdentificacion);
        dest.writeString(nombreMedico);
        dest.writeString(diasAtencion);
        dest.writeString(horario);
        dest.writeTypedList(disponibilidad);
    }
}
