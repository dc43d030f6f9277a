/*
 * Holds a user's personal and identification data as public String fields, which Android can pass
 * between components as a Parcelable. writeToParcel writes the nine fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Usuario
 * <p>
 * Clase de tipo Usuario.
 */

public class Usuario implements Parcelable {
    public String fechaNacimiento;
    public String mail;
    public String numeroIdentificacion;
    public String primerApellido;
    public String primerNombre;
    public String segundoApellido;
    public String telefonoMovil;
    public String tipoIdentificacion;
    public String genero;

    public Usuario() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order or adding a
     * field on only one side would shift every later value into the wrong field.
     */
    protected Usuario(Parcel in) {
        fechaNacimiento = (String) in.readValue(null);
        mail = (String) in.readValue(null);
        numeroIdentificacion = (String) in.readValue(null);
        primerApellido = (String) in.readValue(null);
        primerNombre = (String) in.readValue(null);
        segundoApellido = (String) in.readValue(null);
        telefonoMovil = (String) in.readValue(null);
        tipoIdentificacion = (String) in.readValue(null);
        genero = (String) in.readValue(null);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type with it, so a null field is written and later
        // restored as null.
        dest.writeValue(fechaNacimiento);
        dest.writeValue(mail);
        dest.writeValue(numeroIdentificacion);
        dest.writeValue(primerApellido);
        dest.writeValue(primerNombre);
        dest.writeValue(segundoApellido);
        dest.writeValue(telefonoMovil);
        dest.writeValue(tipoIdentificacion);
        dest.writeValue(genero);
    }

    /**
     * Android looks up this static field by name to rebuild Usuario objects from a Parcel.
     */
    public static final Parcelable.Creator<Usuario> CREATOR = new Parcelable.Creator<Usuario>() {
        public Usuario createFromParcel(Parcel in) {
            return new Usuario(in);
        }

        public Usuario[] newArray(int size) {
            return new Usuario[size];
        }
    };

}
