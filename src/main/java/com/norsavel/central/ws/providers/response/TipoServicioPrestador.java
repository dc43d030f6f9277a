/*
 * Carries a provider service type as a code, a numeric id and a name, parcelled in the order
 * Codigo, IdTipoServicioPrestador, Nombre, with the name used as its text form.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TipoServicioPrestador implements Parcelable {


    public String Codigo;
    public Integer IdTipoServicioPrestador;
    public String Nombre;

    public TipoServicioPrestador() {
    }


    /**
     * The id is read as a boxed Integer, so a null written by writeValue comes back null, not
     * zero; the three reads must stay in the same order as the three writes.
     */
    protected TipoServicioPrestador(Parcel in) {
        this.Codigo = ((String) in.readValue(null));
        this.IdTipoServicioPrestador = ((Integer) in.readValue(null));
        this.Nombre = ((String) in.readValue(null));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Codigo);
        dest.writeValue(IdTipoServicioPrestador);
        dest.writeValue(Nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TipoServicioPrestador> CREATOR = new Parcelable.Creator<TipoServicioPrestador>() {
        @Override
        public TipoServicioPrestador createFromParcel(Parcel in) {
            return new TipoServicioPrestador(in);
        }

        @Override
        public TipoServicioPrestador[] newArray(int size) {
            return new TipoServicioPrestador[size];
        }

    };

    /**
     * A null name gives a null text form.
     */
    public String toString() {
        return Nombre;
    }

}
