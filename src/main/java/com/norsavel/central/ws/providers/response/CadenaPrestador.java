/*
 * Describes a chain of providers with its cities, code, id, name and type, and can be written to
 * and rebuilt from an Android Parcel. The Parcel constructor reads the fields back in the exact
 * order writeToParcel writes them.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CadenaPrestador implements Parcelable {

    public ArrayOfshort Ciudades;
    public String Codigo;
    public Integer IdCadenaPrestador;
    public String NombreCadena;
    public String TipoPrestador;

    public CadenaPrestador() {
    }

    @Override
    public String toString() {
        // Shows the chain name, so an unset name gives null.
        return NombreCadena;
    }

    /*
     * Parcelling part
     */
    protected CadenaPrestador(Parcel in) {
        // Uses this class's loader because the cities list is an app type; the other fields are
        // platform types and need no loader.
        this.Ciudades = (ArrayOfshort) in.readValue(getClass().getClassLoader());
        this.Codigo = (String) in.readValue(null);
        this.IdCadenaPrestador = (Integer) in.readValue(null);
        this.NombreCadena = (String) in.readValue(null);
        this.TipoPrestador = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Ciudades);
        dest.writeValue(Codigo);
        dest.writeValue(IdCadenaPrestador);
        dest.writeValue(NombreCadena);
        dest.writeValue(TipoPrestador);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CadenaPrestador> CREATOR = new Parcelable.Creator<CadenaPrestador>() {
        @Override
        public CadenaPrestador createFromParcel(Parcel in) {
            return new CadenaPrestador(in);
        }

        @Override
        public CadenaPrestador[] newArray(int size) {
            return new CadenaPrestador[size];
        }
    };
}
