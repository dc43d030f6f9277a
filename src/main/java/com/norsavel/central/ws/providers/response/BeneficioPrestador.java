/*
 * Parcelable record of two Strings and an Integer that Android can write into a Parcel and rebuild
 * from it. toString returns Nombre, so a null Nombre yields null.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BeneficioPrestador implements Parcelable {
    
    public String Codigo;
    public Integer IdBeneficioPrestador;
    public String Nombre;
    
    public BeneficioPrestador () {
    }

    @Override
    public String toString(){
        return Nombre;
    }

    /**
     * Reads the three fields in the exact order writeToParcel wrote them. Changing the order on
     * one side only would misassign values or fail the casts.
     */
    protected BeneficioPrestador (Parcel in) {

        // A null loader is enough for String and Integer values, and each value may come back
        // null.
        this.Codigo = (String)in.readValue(null);
        this.IdBeneficioPrestador = (Integer) in.readValue(null);
        this.Nombre = (String)in.readValue(null);
    }
    
    public static final Parcelable.Creator<BeneficioPrestador> CREATOR = new Parcelable.Creator<BeneficioPrestador>() {
        @Override
        public BeneficioPrestador createFromParcel(Parcel source) {
            return new BeneficioPrestador(source);
        }

        @Override
        public BeneficioPrestador[] newArray(int size) {
            return new BeneficioPrestador[size];
        }
    };
    
    @Override
    public int describeContents () {
        return 0;
    }
    
    @Override
    public void writeToParcel (Parcel dest, int flags) {

        dest.writeValue(this.Codigo);
        dest.writeValue(this.IdBeneficioPrestador);
        dest.writeValue(this.Nombre);
    }
}
