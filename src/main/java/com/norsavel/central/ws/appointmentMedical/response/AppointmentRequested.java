/*
 * Maps one appointment-request record from JSON through Gson's @SerializedName keys and makes it
 * Parcelable so it can pass between Android components. Each nullable Integer is written as a
 * marker byte, either 0 for null or 1 followed by the int. Each String goes through writeString,
 * which carries null by itself. The protected Parcel constructor and writeToParcel must walk the
 * fields in the same sequence, since adding, removing or reordering a field on one side only
 * shifts every later read.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppointmentRequested implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("codigoContrato")
    public Integer codigoContrato;
    @SerializedName("numeroContrato")
    public Integer numeroContrato;
    @SerializedName("numeroBeneficiario")
    public Integer numeroBeneficiario;
    @SerializedName("cedulaBeneficiario")
    public String cedulaBeneficiario;
    @SerializedName("nombreBeneficiario")
    public String nombreBeneficiario;
    @SerializedName("correoElectronicoBeneficiario")
    public String correoElectronicoBeneficiario;
    @SerializedName("telefonoBeneficiario")
    public String telefonoBeneficiario;
    @SerializedName("telefonoCelularBeneficiario")
    public String telefonoCelularBeneficiario;
    @SerializedName("convenioMedicoPrestador")
    public Integer convenioMedicoPrestador;
    @SerializedName("nombreMedicoPrestador")
    public String nombreMedicoPrestador;
    @SerializedName("codigoEspecialidad")
    public String codigoEspecialidad;
    @SerializedName("telefonoMedicoPrestador")
    public String telefonoMedicoPrestador;
    @SerializedName("correoMedicoPrestador")
    public String correoMedicoPrestador;
    @SerializedName("fechaDesde")
    public String fechaDesde;
    @SerializedName("fechaHasta")
    public String fechaHasta;
    @SerializedName("jornada")
    public String jornada;
    @SerializedName("observaciones")
    public String observaciones;
    @SerializedName("estadoSolicitud")
    public Integer estadoSolicitud;
    @SerializedName("descripcionEstadoSolicitud")
    public String descripcionEstadoSolicitud;
    @SerializedName("motivoRechazo")
    public Object motivoRechazo;
    @SerializedName("canal")
    public String canal;
    @SerializedName("fechaRegistro")
    public String fechaRegistro;

    /**
     * Reads the fields back in the exact order writeToParcel writes them. For example, with id 7
     * and codigoContrato null the stream begins 1, 7, 0, and the next byte is then read as the
     * marker for numeroContrato.
     */
    protected AppointmentRequested(Parcel in) {
        if (in.readByte() == 0x00) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0x00) {
            codigoContrato = null;
        } else {
            codigoContrato = in.readInt();
        }
        if (in.readByte() == 0x00) {
            numeroContrato = null;
        } else {
            numeroContrato = in.readInt();
        }
        if (in.readByte() == 0x00) {
            numeroBeneficiario = null;
        } else {
            numeroBeneficiario = in.readInt();
        }
        // Strings carry no marker byte because readString returns null for a null written by
        // writeString.
        cedulaBeneficiario = in.readString();
        nombreBeneficiario = in.readString();
        correoElectronicoBeneficiario = in.readString();
        telefonoBeneficiario = in.readString();
        telefonoCelularBeneficiario = in.readString();
        // convenioMedicoPrestador and estadoSolicitud, the fifth and sixth nullable ints, sit
        // between runs of strings. Their position among the strings must stay the same on both
        // sides.
        if (in.readByte() == 0x00) {
            convenioMedicoPrestador = null;
        } else {
            convenioMedicoPrestador = in.readInt();
        }
        nombreMedicoPrestador = in.readString();
        codigoEspecialidad = in.readString();
        telefonoMedicoPrestador = in.readString();
        correoMedicoPrestador = in.readString();
        fechaDesde = in.readString();
        fechaHasta = in.readString();
        jornada = in.readString();
        observaciones = in.readString();
        if (in.readByte() == 0x00) {
            estadoSolicitud = null;
        } else {
            estadoSolicitud = in.readInt();
        }
        descripcionEstadoSolicitud = in.readString();
        canal = in.readString();
        fechaRegistro = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check has to come before writeInt, because writeInt unboxes id and would throw
        // NullPointerException on null.
        if (id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(id);
        }
        if (codigoContrato == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(codigoContrato);
        }
        if (numeroContrato == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(numeroContrato);
        }
        if (numeroBeneficiario == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(numeroBeneficiario);
        }
        // These five string writes match the five string reads in the constructor one for one.
        dest.writeString(cedulaBeneficiario);
        dest.writeString(nombreBeneficiario);
        dest.writeString(correoElectronicoBeneficiario);
        dest.writeString(telefonoBeneficiario);
        dest.writeString(telefonoCelularBeneficiario);
        if (convenioMedicoPrestador == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(convenioMedicoPrestador);
        }
        dest.writeString(nombreMedicoPrestador);
        dest.writeString(codigoEspecialidad);
        dest.writeString(telefonoMedicoPrestador);
        dest.writeString(correoMedicoPrestador);
        dest.writeString(fechaDesde);
        dest.writeString(fechaHasta);
        dest.writeString(jornada);
        dest.writeString(observaciones);
        if (estadoSolicitud == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(estadoSolicitud);
        }
        // The last three strings end the layout, so a new field must be appended at the same
        // position on both the write side and the read side.
        dest.writeString(descripcionEstadoSolicitud);
        dest.writeString(canal);
        dest.writeString(fechaRegistro);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances, and
     * AppointmentRequestedResponse passes it to createTypedArrayList. newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<AppointmentRequested> CREATOR = new Creator<AppointmentRequested>() {
        @Override
        public AppointmentRequested createFromParcel(Parcel in) {
            return new AppointmentRequested(in);
        }

        @Override
        public AppointmentRequested[] newArray(int size) {
            return new AppointmentRequested[size];
        }
    };
}
