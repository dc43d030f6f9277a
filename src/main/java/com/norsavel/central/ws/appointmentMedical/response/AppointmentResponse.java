/*
 * Maps a scheduled appointment from JSON through Gson's @SerializedName keys and makes it
 * Parcelable. writeToParcel and the protected constructor walk the twenty fields in declaration
 * order. Strings go through writeString, the nullable Integer and Double fields get a marker byte
 * of 0 for null or 1 followed by the value, and the two BigDecimal coordinates go through Java
 * serialization. Both sides must keep the same sequence, or every later read is misaligned.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AppointmentResponse implements Parcelable {

    /**
     * The JSON key is idCita but the Java field is codigoCita, so code reading raw JSON must use
     * the key and code using this class must use the field name.
     */
    @SerializedName("idCita")
    public String codigoCita;
    @SerializedName("idCitaCentroMedico")
    public String idCitaCentroMedico;
    @SerializedName("codigoCentroMedico")
    public Integer codigoCentroMedico;
    @SerializedName("nombreCentroMedico")
    public String nombreCentroMedico;
    @SerializedName("codigoSucursal")
    public String codigoSucursal;
    @SerializedName("nombreSucursal")
    public String nombreSucursal;
    /**
     * codigoMedico is a String here, whereas codigoCentroMedico and codigoPaciente are Integer.
     */
    @SerializedName("codigoMedico")
    public String codigoMedico;
    @SerializedName("nombreMedico")
    public String nombreMedico;
    @SerializedName("codigoPaciente")
    public Integer codigoPaciente;
    @SerializedName("nombrePaciente")
    public String nombrePaciente;
    /**
     * fecha, hora, duracion and horaFin stay as the strings the server sent, and this class does
     * no parsing or format check on them.
     */
    @SerializedName("fecha")
    public String fecha;
    @SerializedName("hora")
    public String hora;
    @SerializedName("duracion")
    public String duracion;
    /**
     * costo is a Double, so a value such as 0.1 is held as the nearest binary double; only the
     * coordinates use BigDecimal.
     */
    @SerializedName("costo")
    public Double costo;
    @SerializedName("estadoAtencion")
    public Integer estadoAtencion;
    @SerializedName("descripcionEstadoAtencion")
    public String descripcionEstadoAtencion;
    @SerializedName("descripcionEspecialidad")
    public String descripcionEspecialidad;
    @SerializedName("horaFin")
    public String horaFin;
    /**
     * BigDecimal keeps the exact decimal digits Gson read from JSON, so 0.1 stays 0.1 instead of
     * becoming the nearest double.
     */
    @SerializedName("latitud")
    public BigDecimal latitud;
    @SerializedName("longitud")
    public BigDecimal longitud;

    protected AppointmentResponse(Parcel in) {
        codigoCita = in.readString();
        idCitaCentroMedico = in.readString();
        if (in.readByte() == 0x00) {
            codigoCentroMedico = null;
        } else {
            codigoCentroMedico = in.readInt();
        }
        nombreCentroMedico = in.readString();
        codigoSucursal = in.readString();
        nombreSucursal = in.readString();
        codigoMedico = in.readString();
        nombreMedico = in.readString();
        if (in.readByte() == 0x00) {
            codigoPaciente = null;
        } else {
            codigoPaciente = in.readInt();
        }
        nombrePaciente = in.readString();
        fecha = in.readString();
        hora = in.readString();
        duracion = in.readString();
        // A marker of 0 means no double follows. This read must stay before estadoAtencion's
        // marker to match the write order.
        if (in.readByte() == 0x00) {
            costo = null;
        } else {
            costo = in.readDouble();
        }
        if (in.readByte() == 0x00) {
            estadoAtencion = null;
        } else {
            estadoAtencion = in.readInt();
        }
        descripcionEstadoAtencion = in.readString();
        descripcionEspecialidad = in.readString();
        horaFin = in.readString();
        // readSerializable returns the object that writeSerializable stored, or null if null was
        // written. The cast throws ClassCastException if that slot holds another type.
        latitud = (BigDecimal) in.readSerializable();
        longitud = (BigDecimal) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoCita);
        dest.writeString(idCitaCentroMedico);
        if (codigoCentroMedico == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(codigoCentroMedico);
        }
        dest.writeString(nombreCentroMedico);
        dest.writeString(codigoSucursal);
        dest.writeString(nombreSucursal);
        dest.writeString(codigoMedico);
        dest.writeString(nombreMedico);
        if (codigoPaciente == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(codigoPaciente);
        }
        dest.writeString(nombrePaciente);
        dest.writeString(fecha);
        dest.writeString(hora);
        dest.writeString(duracion);
        if (costo == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeDouble(costo);
        }
        if (estadoAtencion == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(estadoAtencion);
        }
        dest.writeString(descripcionEstadoAtencion);
        dest.writeString(descripcionEspecialidad);
        dest.writeString(horaFin);
        // Java serialization keeps the full scale and precision of BigDecimal across the Parcel,
        // at a larger size than the primitive writes above.
        dest.writeSerializable(latitud);
        dest.writeSerializable(longitud);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppointmentResponse> CREATOR = new Creator<AppointmentResponse>() {
        @Override
        public AppointmentResponse createFromParcel(Parcel in) {
            return new AppointmentResponse(in);
        }

        @Override
        public AppointmentResponse[] newArray(int size) {
            return new AppointmentResponse[size];
        }
    };
}
