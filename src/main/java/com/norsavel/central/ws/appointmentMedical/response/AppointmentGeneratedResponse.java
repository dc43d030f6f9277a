/*
 * Holds the result of creating an appointment, read from JSON by Gson through the @SerializedName
 * keys, and lets it travel between Android components as a Parcelable. The Parcel layout writes
 * the four fields in declaration order and puts a marker byte in front of the nullable values, so
 * null survives the round trip. The protected constructor must read in exactly the order
 * writeToParcel writes.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppointmentGeneratedResponse implements Parcelable {

    @SerializedName("respuesta")
    public Boolean respuesta;
    @SerializedName("codigoCita")
    public String codigoCita;
    @SerializedName("codigoCitaNorsaVel")
    public Integer codigoCitaNorsaVel;
    @SerializedName("mensaje")
    public String mensaje;

    public AppointmentGeneratedResponse() {
    }

    protected AppointmentGeneratedResponse(Parcel in) {
        byte respuestaVal = in.readByte();
        // Decodes the three-state marker: 0 gives null, 1 gives true, and any other value, such as
        // the 2 written for false, gives false.
        respuesta = respuestaVal == 0x00 ? null : respuestaVal == 0x01;
        codigoCita = in.readString();
        // A marker byte of 0 means no int follows and the field is null; otherwise the next int is
        // the value.
        if (in.readByte() == 0x00) {
            codigoCitaNorsaVel = null;
        } else {
            codigoCitaNorsaVel = in.readInt();
        }
        mensaje = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the Boolean as one byte, so null becomes 0, true becomes 1 and false becomes 2,
        // which keeps null distinct from false.
        dest.writeByte((byte) (respuesta == null ? 0x00 : respuesta ? 0x01 : 0x02));
        dest.writeString(codigoCita);
        if (codigoCitaNorsaVel == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(codigoCitaNorsaVel);
        }
        dest.writeString(mensaje);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppointmentGeneratedResponse> CREATOR = new Creator<AppointmentGeneratedResponse>() {
        @Override
        public AppointmentGeneratedResponse createFromParcel(Parcel in) {
            return new AppointmentGeneratedResponse(in);
        }

        @Override
        public AppointmentGeneratedResponse[] newArray(int size) {
            return new AppointmentGeneratedResponse[size];
        }
    };
}
