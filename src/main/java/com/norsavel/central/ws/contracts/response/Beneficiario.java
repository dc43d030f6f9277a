/*
 * A beneficiary record that Gson fills through the SerializedName keys and that Android passes
 * between components as a Parcelable. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must visit the fields in exactly the same order with the same encoding, and
 * adding or reordering a field means changing both. Boxed numbers travel as a presence byte
 * followed by the value, and nullable Booleans as one three-state byte. Dates go through Java
 * serialization, and nested objects through their own Parcelable code.
 */
package com.norsavel.central.ws.contracts.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Beneficiario implements Parcelable {

    @SerializedName("NumeroPersona")
    public Integer NumeroPersona;
    
    @SerializedName("RelacionDependiente")
    public String RelacionDependiente;
    
    @SerializedName("Nombres")
    public String Nombres;
    
    @SerializedName("Apellidos")
    public String Apellidos;
    
    @SerializedName("Genero")
    public String Genero;
    
    @SerializedName("TipoDocumento")
    public String TipoDocumento;
    
    @SerializedName("NumeroDocumento")
    public String NumeroDocumento;
    
    @SerializedName("Edad")
    public Integer Edad;
    
    /**
     * With no SerializedName, Gson uses the field name itself as the JSON key; the same applies to
     * FechaInclusion.
     */
    public DateTime FechaNacimiento;

    @SerializedName("DeducibleCubierto")
    public Double DeducibleCubierto;

    @SerializedName("EnCarencia")
    public Boolean EnCarencia;

    @SerializedName("DiasFinCarencia")
    public Integer DiasFinCarencia;

    @SerializedName("EnCarenciaHospitalaria")
    public Boolean EnCarenciaHospitalaria;

    @SerializedName("DiasFinCarenciaHospitalaria")
    public Integer DiasFinCarenciaHospitalaria;

    @SerializedName("Preexistencias")
    public ArrayList<Preexistencia> Preexistencias;

    public DateTime FechaInclusion;

    @SerializedName("ContenidoTarjeta")
    public ContenidoTarjeta ContenidoTarjeta;

    /**
     * Mirrors writeToParcel field for field. A presence byte of 0 restores null, and any other
     * value means an int or double follows.
     */
    protected Beneficiario(Parcel in) {
        if (in.readByte() == 0) {
            NumeroPersona = null;
        } else {
            NumeroPersona = in.readInt();
        }
        RelacionDependiente = in.readString();
        Nombres = in.readString();
        Apellidos = in.readString();
        Genero = in.readString();
        TipoDocumento = in.readString();
        NumeroDocumento = in.readString();
        if (in.readByte() == 0) {
            Edad = null;
        } else {
            Edad = in.readInt();
        }
        // Joda DateTime is Serializable, so the date comes back whole, and a null written by
        // writeSerializable comes back as null.
        FechaNacimiento = (DateTime) in.readSerializable();
        if (in.readByte() == 0) {
            DeducibleCubierto = null;
        } else {
            DeducibleCubierto = in.readDouble();
        }
        byte tmpEnCarencia = in.readByte();
        // Byte 0 gives null, 1 gives true and any other value gives false. For example, EnCarencia
        // false is written as 2 and read back as false.
        EnCarencia = tmpEnCarencia == 0 ? null : tmpEnCarencia == 1;
        if (in.readByte() == 0) {
            DiasFinCarencia = null;
        } else {
            DiasFinCarencia = in.readInt();
        }
        byte tmpEnCarenciaHospitalaria = in.readByte();
        EnCarenciaHospitalaria = tmpEnCarenciaHospitalaria == 0 ? null : tmpEnCarenciaHospitalaria == 1;
        if (in.readByte() == 0) {
            DiasFinCarenciaHospitalaria = null;
        } else {
            DiasFinCarenciaHospitalaria = in.readInt();
        }
        // Rebuilt with Preexistencia.CREATOR. A null list written by writeTypedList comes back as
        // null, not as an empty list.
        Preexistencias = in.createTypedArrayList(Preexistencia.CREATOR);
        FechaInclusion = (DateTime) in.readSerializable();
        // The ContenidoTarjeta loader resolves the class name that writeParcelable stores ahead of
        // the object's fields.
        ContenidoTarjeta = in.readParcelable(ContenidoTarjeta.class.getClassLoader());
    }

    public static final Creator<Beneficiario> CREATOR = new Creator<Beneficiario>() {
        @Override
        public Beneficiario createFromParcel(Parcel in) {
            return new Beneficiario(in);
        }

        @Override
        public Beneficiario[] newArray(int size) {
            return new Beneficiario[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, NumeroPersona 42 is written as byte 1 then int 42, while null is written
        // only as byte 0 and the reader then skips readInt.
        if (NumeroPersona == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(NumeroPersona);
        }
        dest.writeString(RelacionDependiente);
        dest.writeString(Nombres);
        dest.writeString(Apellidos);
        dest.writeString(Genero);
        dest.writeString(TipoDocumento);
        dest.writeString(NumeroDocumento);
        if (Edad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Edad);
        }
        dest.writeSerializable(FechaNacimiento);
        if (DeducibleCubierto == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(DeducibleCubierto);
        }
        // One byte holds three states: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (EnCarencia == null ? 0 : EnCarencia ? 1 : 2));
        if (DiasFinCarencia == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(DiasFinCarencia);
        }
        dest.writeByte((byte) (EnCarenciaHospitalaria == null ? 0 : EnCarenciaHospitalaria ? 1 : 2));
        if (DiasFinCarenciaHospitalaria == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(DiasFinCarenciaHospitalaria);
        }
        dest.writeTypedList(Preexistencias);
        dest.writeSerializable(FechaInclusion);
        // writeParcelable writes the class name before the nested fields, which is why the reader
        // must supply a class loader.
        dest.writeParcelable(ContenidoTarjeta, flags);
    }

    @Override
    public String toString() {
        // Joins first names and surnames with a single space; a null part appears as the text
        // "null".
        return Nombres + " " + Apellidos;
    }
}
