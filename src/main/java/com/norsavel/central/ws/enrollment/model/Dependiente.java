/*
 * Holds a dependent of a titular person (names, birth date, gender, identification, a numeric
 * state and a numeric relation), read from JSON by Gson and passed between components as a Parcel.
 * The Parcel layout puts the six strings first and the two ints last rather than following
 * declaration order, and the Parcel constructor mirrors that exact layout.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dependiente implements Parcelable {

    @SerializedName("Apellidos")
    @Expose
    public String Apellidos;
    public int Estado;
    @SerializedName("FechaNacimiento")
    @Expose
    public String FechaNacimiento;
    @SerializedName("Genero")
    @Expose
    public String Genero;
    /**
     * Gson takes the JSON key from this annotation exactly as written, and it differs from the
     * field name, so the incoming key must match the annotation text.
     */
    @SerializedName("Idenitifcacion")
    @Expose
    public String Identificacion;
    @SerializedName("Nombres")
    @Expose
    public String Nombres;
    public int Relacion;
    @SerializedName("Titular")
    @Expose
    public String Titular;

    /**
     * There is no no-argument constructor, so Gson builds instances without running any
     * constructor, and fields absent from the JSON stay null or 0.
     */
    public Dependiente(String apellidos, int estado, String fechaNacimiento, String genero, String identificacion, String nombres, int relacion, String titular) {
        Apellidos = apellidos;
        Estado = estado;
        FechaNacimiento = fechaNacimiento;
        Genero = genero;
        Identificacion = identificacion;
        Nombres = nombres;
        Relacion = relacion;
        Titular = titular;
    }

    /**
     * Reads Apellidos, FechaNacimiento, Genero, Identificacion, Nombres and Titular, then Estado
     * and Relacion, matching writeToParcel; putting a string read and an int read out of step
     * corrupts every value after it.
     */
    protected Dependiente(Parcel in) {
        Apellidos = in.readString();
        FechaNacimiento = in.readString();
        Genero = in.readString();
        Identificacion = in.readString();
        Nombres = in.readString();
        Titular = in.readString();
        Estado = in.readInt();
        Relacion = in.readInt();
    }

    public static final Creator<Dependiente> CREATOR = new Creator<Dependiente>() {
        @Override
        public Dependiente createFromParcel(Parcel in) {
            return new Dependiente(in);
        }

        @Override
        public Dependiente[] newArray(int size) {
            return new Dependiente[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Apellidos);
        dest.writeString(FechaNacimiento);
        dest.writeString(Genero);
        dest.writeString(Identificacion);
        dest.writeString(Nombres);
        dest.writeString(Titular);
        dest.writeInt(Estado);
        dest.writeInt(Relacion);
    }

    public String getApellidos() {
        return Apellidos;
    }

    public void setApellidos(String apellidos) {
        Apellidos = apellidos;
    }

    public String getFechaNacimiento() {
        return FechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        FechaNacimiento = fechaNacimiento;
    }

    public String getGenero() {
        return Genero;
    }

    public void setGenero(String genero) {
        Genero = genero;
    }

    public String getIdentifcacion() {
        return Identificacion;
    }

    public void setIdentifcacion(String identifcacion) {
        Identificacion = identifcacion;
    }

    public String getNombres() {
        return Nombres;
    }

    public void setNombres(String nombres) {
        Nombres = nombres;
    }

    public String getTitular() {
        return Titular;
    }

    public void setTitular(String titular) {
        Titular = titular;
    }

    public int getEstado() {
        return Estado;
    }

    public void setEstado(int estado) {
        Estado = estado;
    }

    public int getRelacion() {
        return Relacion;
    }

    public void setRelacion(int relacion) {
        Relacion = relacion;
    }
}
