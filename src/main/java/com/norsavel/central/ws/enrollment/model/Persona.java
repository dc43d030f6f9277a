/*
 * Holds the corporate enrollment holder's personal, contact and bank account data as 17 public
 * String fields. Gson decodes it inside the enrollment response. As a Parcelable it can be passed
 * between Android components: writeToParcel writes every field as a string, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Datos del titular en el enrolamiento corporativo. Gson usa los nombres de los campos; el
 * Parcel los escribe en el orden en que estan declarados.
 */
public class Persona implements Parcelable {
    public String tipoDocumento;
    public String cedula;
    public String nombres;
    public String apellidos;
    public String fechaNacimiento;
    public String genero;
    public String emailempresa;
    public String provincia;
    public String ciudad;
    public String direccion;
    public String email;
    public String celular;
    public String telefono;
    public String banco;
    public String bancoCodigo;
    public String tipoCuenta;
    public String numeroCuenta;

    public Persona() {
    }

    /**
     * The reads must mirror writeToParcel exactly. Inserting, removing or reordering a field on
     * only one side shifts every later value into the wrong field.
     */
    protected Persona(Parcel in) {
        tipoDocumento = in.readString();
        cedula = in.readString();
        nombres = in.readString();
        apellidos = in.readString();
        fechaNacimiento = in.readString();
        genero = in.readString();
        emailempresa = in.readString();
        provincia = in.readString();
        ciudad = in.readString();
        direccion = in.readString();
        email = in.readString();
        celular = in.readString();
        telefono = in.readString();
        banco = in.readString();
        bancoCodigo = in.readString();
        tipoCuenta = in.readString();
        numeroCuenta = in.readString();
    }

    /**
     * writeString accepts null and readString gives it back as null, so unset fields survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tipoDocumento);
        dest.writeString(cedula);
        dest.writeString(nombres);
        dest.writeString(apellidos);
        dest.writeString(fechaNacimiento);
        dest.writeString(genero);
        dest.writeString(emailempresa);
        dest.writeString(provincia);
        dest.writeString(ciudad);
        dest.writeString(direccion);
        dest.writeString(email);
        dest.writeString(celular);
        dest.writeString(telefono);
        dest.writeString(banco);
        dest.writeString(bancoCodigo);
        dest.writeString(tipoCuenta);
        dest.writeString(numeroCuenta);
    }

    /**
     * This returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and newArray
     * supplies typed Persona arrays.
     */
    public static final Creator<Persona> CREATOR = new Creator<Persona>() {
        @Override
        public Persona createFromParcel(Parcel in) {
            return new Persona(in);
        }

        @Override
        public Persona[] newArray(int size) {
            return new Persona[size];
        }
    };
}
