/*
 * Describes one available appointment slot returned by the service: specialty, medical center,
 * branch, doctor, times, date, cost, city, shift and coordinates, each mapped by Gson from its own
 * key. writeToParcel and the private Parcel constructor walk the same fixed sequence, which
 * differs from the declaration order because fecha and the two coordinates go last. Boxed numbers
 * use a flag byte before their value, strings are written directly, and the DateTime and
 * BigDecimal values go through Java serialization.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class ScheduleResponse implements Parcelable {

    @SerializedName("idHorarioDisponible")
    public String idHorarioDisponible;

    @SerializedName("codigoEspecialidad")
    public String codigoEspecialidad;

    @SerializedName("nombreEspecialidad")
    public String nombreEspecialidad;

    @SerializedName("codigoCentroMedico")
    public Integer codigoCentroMedico;

    @SerializedName("nombreCentroMedico")
    public String nombreCentroMedico;

    @SerializedName("codigoSucursal")
    public String codigoSucursal;

    @SerializedName("nombreSucursal")
    public String nombreSucursal;

    @SerializedName("codigoMedico")
    public String codigoMedico;

    @SerializedName("nombreMedico")
    public String nombreMedico;

    @SerializedName("horaInicio")
    public String horaInicio;

    @SerializedName("horaFin")
    public String horaFin;

    /**
     * Parceled near the end with writeSerializable, not at its declared position among the fields.
     */
    @SerializedName("fecha")
    public DateTime fecha;

    /**
     * A Double, so it is written with writeDouble behind a presence flag. A cost of 12.5 becomes
     * byte 1 then the double 12.5, while a null cost becomes byte 0 alone.
     */
    @SerializedName("costoServicio")
    public Double costoServicio;

    @SerializedName("codigoCiudad")
    public Integer codigoCiudad;

    @SerializedName("nombreCiudad")
    public String nombreCiudad;

    @SerializedName("idTurno")
    public String idTurno;

    /**
     * BigDecimal keeps the exact decimal digits of the coordinate. It is parceled through
     * writeSerializable, which also accepts null.
     */
    @SerializedName("geolocalizacionLatitud")
    public BigDecimal geolocalizacionLatitud;

    @SerializedName("geolocalizacionLongitud")
    public BigDecimal geolocalizacionLongitud;

    private ScheduleResponse(Parcel in) {
        idHorarioDisponible = in.readString();
        codigoEspecialidad = in.readString();
        nombreEspecialidad = in.readString();
        // Three boxed fields, codigoCentroMedico, costoServicio and codigoCiudad, each start with
        // a flag byte. A 0 means null and nothing follows; a 1 means an int or double comes next.
        if (in.readByte() == 0) {
            codigoCentroMedico = null;
        } else {
            codigoCentroMedico = in.readInt();
        }
        nombreCentroMedico = in.readString();
        codigoSucursal = in.readString();
        nombreSucursal = in.readString();
        codigoMedico = in.readString();
        nombreMedico = in.readString();
        horaInicio = in.readString();
        horaFin = in.readString();
        if (in.readByte() == 0) {
            costoServicio = null;
        } else {
            costoServicio = in.readDouble();
        }
        if (in.readByte() == 0) {
            codigoCiudad = null;
        } else {
            codigoCiudad = in.readInt();
        }
        nombreCiudad = in.readString();
        idTurno = in.readString();
        // readSerializable returns Object, so casts are needed. They succeed only if the writer
        // placed fecha, latitude and longitude in exactly this order.
        fecha = (DateTime) in.readSerializable();
        geolocalizacionLatitud = (BigDecimal) in.readSerializable();
        geolocalizacionLongitud = (BigDecimal) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idHorarioDisponible);
        dest.writeString(codigoEspecialidad);
        dest.writeString(nombreEspecialidad);
        if (codigoCentroMedico == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(codigoCentroMedico);
        }
        dest.writeString(nombreCentroMedico);
        dest.writeString(codigoSucursal);
        dest.writeString(nombreSucursal);
        dest.writeString(codigoMedico);
        dest.writeString(nombreMedico);
        dest.writeString(horaInicio);
        dest.writeString(horaFin);
        // The cost must be written before the city code, because the constructor reads them in
        // that order.
        if (costoServicio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(costoServicio);
        }
        if (codigoCiudad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(codigoCiudad);
        }
        dest.writeString(nombreCiudad);
        dest.writeString(idTurno);
        // The serializable values come after all strings and flags, matching the reads at the end
        // of the constructor.
        dest.writeSerializable(fecha);
        dest.writeSerializable(geolocalizacionLatitud);
        dest.writeSerializable(geolocalizacionLongitud);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduleResponse> CREATOR = new Creator<ScheduleResponse>() {
        @Override
        public ScheduleResponse createFromParcel(Parcel in) {
            return new ScheduleResponse(in);
        }

        @Override
        public ScheduleResponse[] newArray(int size) {
            return new ScheduleResponse[size];
        }
    };
}
