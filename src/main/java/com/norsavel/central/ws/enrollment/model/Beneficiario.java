/*
 * Holds a beneficiary's personal data as ten public strings and moves it through a Parcel.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order, Nombre1 through
 * TipoDocumento, so the two must change together. The getters and setters only read and write the
 * public fields, which callers may also touch directly.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Beneficiario implements Parcelable {
    /**
     * Nombre1, Nombre2, Apellido1 and Apellido2 hold the name parts separately, while Nombres and
     * Apellidos are their own fields; nothing here derives one set from the other, so callers must
     * fill each set they use.
     */
    public String Nombre1;
    public String Nombre2;
    public String Apellido1;
    public String Apellido2;
    public String Cedula;
    public String Nombres;
    public String Apellidos;
    /**
     * FechaNacimiento is kept as plain text; no format is checked or parsed here.
     */
    public String FechaNacimiento;
    public String Genero;
    public String TipoDocumento;

    /**
     * Takes the fields in declaration order; since every parameter is a String, arguments passed
     * in the wrong position still compile without error.
     */
    public Beneficiario(String nombre1, String nombre2, String apellido1, String apellido2, String cedula, String nombres, String apellidos, String fechaNacimiento, String genero, String tipoDocumento) {
        Nombre1 = nombre1;
        Nombre2 = nombre2;
        Apellido1 = apellido1;
        Apellido2 = apellido2;
        Cedula = cedula;
        Nombres = nombres;
        Apellidos = apellidos;
        FechaNacimiento = fechaNacimiento;
        Genero = genero;
        TipoDocumento = tipoDocumento;
    }

    public Beneficiario() {
    }

    /**
     * Reads ten strings in the exact order writeToParcel wrote them; a field added, removed or
     * moved on one side only would shift every later value into the wrong field.
     */
    protected Beneficiario(Parcel in) {
        Nombre1 = in.readString();
        Nombre2 = in.readString();
        Apellido1 = in.readString();
        Apellido2 = in.readString();
        Cedula = in.readString();
        Nombres = in.readString();
        Apellidos = in.readString();
        FechaNacimiento = in.readString();
        Genero = in.readString();
        TipoDocumento = in.readString();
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
        // Null strings survive the round trip, because Parcel.writeString and readString carry
        // null.
        dest.writeString(Nombre1);
        dest.writeString(Nombre2);
        dest.writeString(Apellido1);
        dest.writeString(Apellido2);
        dest.writeString(Cedula);
        dest.writeString(Nombres);
        dest.writeString(Apellidos);
        dest.writeString(FechaNacimiento);
        dest.writeString(Genero);
        dest.writeString(TipoDocumento);
    }

    public String getNombre1() {
        return Nombre1;
    }

    public void setNombre1(String nombre1) {
        Nombre1 = nombre1;
    }

    public String getNombre2() {
        return Nombre2;
    }

    public void setNombre2(String nombre2) {
        Nombre2 = nombre2;
    }

    public String getApellido1() {
        return Apellido1;
    }

    public void setApellido1(String apellido1) {
        Apellido1 = apellido1;
    }

    public String getApellido2() {
        return Apellido2;
    }

    public void setApellido2(String apellido2) {
        Apellido2 = apellido2;
    }

    public String getCedula() {
        return Cedula;
    }

    public void setCedula(String cedula) {
        Cedula = cedula;
    }

    public String getNombres() {
        return Nombres;
    }

    public void setNombres(String nombres) {
        Nombres = nombres;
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

    public String getTipoDocumento() {
        return TipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        TipoDocumento = tipoDocumento;
    }
}
