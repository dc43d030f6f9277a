/*
 * Holds a person's client type, birth date, gender, patient id, email, names and mobile phone as
 * public fields, and makes them Parcelable. Its declaration order differs from its parcel order,
 * so the parcel order is the one to keep in sync.
 */
package com.norsavel.central.ws.veris.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Persona implements Parcelable {

    public Integer typeClient;
    public String fechaNacimiento;
    /**
     * genero is declared third but is parceled last, after telefonoMovil, on both the write and
     * the read side.
     */
    public String genero;
    public String idPaciente;
    public String mail;
    public String primerApellido;
    public String primerNombre;
    public String segundoApellido;
    public String telefonoMovil;

    public Persona() {
    }

    /**
     * Nine values are read in the order writeToParcel writes them: typeClient first as an Integer,
     * then eight Strings ending with genero. A field added to one method only would shift every
     * value after it.
     */
    protected Persona(Parcel in) {
        // typeClient is the only boxed Integer, so its cast depends on writeToParcel writing it
        // first.
        typeClient = (Integer) in.readValue(null);
        fechaNacimiento = (String) in.readValue(null);
        idPaciente = (String) in.readValue(null);
        mail = (String) in.readValue(null);
        primerApellido = (String) in.readValue(null);
        primerNombre = (String) in.readValue(null);
        segundoApellido = (String) in.readValue(null);
        telefonoMovil = (String) in.readValue(null);
        genero = (String) in.readValue(null);
    }

    public static final Parcelable.Creator<Persona> CREATOR = new Parcelable.Creator<Persona>() {
        @Override
        public Persona createFromParcel(Parcel in) {
            return new Persona(in);
        }

        @Override
        public Persona[] newArray(int size) {
            return new Persona[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(typeClient);
        dest.writeValue(fechaNacimiento);
        dest.writeValue(idPaciente);
        dest.writeValue(mail);
        dest.writeValue(primerApellido);
        dest.writeValue(primerNombre);
        dest.writeValue(segundoApellido);
        dest.writeValue(telefonoMovil);
        dest.writeValue(genero);
    }
}
