/*
 * Describes a provider record with its commercial and chain names, branch number, discount and
 * benefit text, parking, services and flags for recommendation, favourite and appointment booking,
 * and lets it pass between Android components as a Parcelable. The parent's fields are written
 * first and read back first through super, then this class's sixteen fields follow in one fixed
 * order. The Parcel constructor must mirror writeToParcel exactly.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PrestadorEspecial extends PrestadorBase implements Parcelable {

    /**
     * Boxed types are used throughout, so each field can stay null when no value was set;
     * writeValue and readValue carry that null through the parcel.
     */
    public String Beneficio;
    public String DescripcionDescuento;
    public String Descuento;
    public Boolean DisponeParqueadero;
    public String NombreCadena;
    public String NombreComercial;
    public Integer NumeroSucursal;
    public Boolean PerteneceCadena;
    public String Servicios;
    public String TipoServicio;
    public Boolean EmiteOdas;
    public Boolean EsRecomendado;
    public Boolean EsFavorito;
    public Boolean PermiteSolicitarCitas;
    public Integer CodigoCiudad;
    public Integer CodigoCadenaCentroMedico;

    /**
     * Leaves every field null, for code that fills the fields after creating the object.
     */
    public PrestadorEspecial() {
    }


    /**
     * Reads the parent's data first, then each field in the order writeToParcel wrote it. A cast
     * fails if a slot holds another type, so reordering only one of the two methods misreads every
     * later field.
     */
    protected PrestadorEspecial(Parcel in) {
        super(in);
        this.Beneficio = ((String) in.readValue(null));
        this.DescripcionDescuento = ((String) in.readValue(null));
        this.Descuento = ((String) in.readValue(null));
        this.DisponeParqueadero = ((Boolean) in.readValue(null));
        this.NombreCadena = ((String) in.readValue(null));
        this.NombreComercial = ((String) in.readValue(null));
        this.NumeroSucursal = ((Integer) in.readValue(null));
        this.PerteneceCadena = ((Boolean) in.readValue(null));
        this.Servicios = ((String) in.readValue(null));
        this.TipoServicio = ((String) in.readValue(null));
        this.EmiteOdas = ((Boolean) in.readValue(null));
        this.EsRecomendado = ((Boolean) in.readValue(null));
        this.EsFavorito = ((Boolean) in.readValue(null));
        this.PermiteSolicitarCitas = ((Boolean) in.readValue(null));
        this.CodigoCiudad = ((Integer) in.readValue(null));
        this.CodigoCadenaCentroMedico = ((Integer) in.readValue(null));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, so the Parcel constructor's super(in) consumes exactly what is
        // written here before the own fields are read.
        super.writeToParcel(dest, flags);
        dest.writeValue(Beneficio);
        dest.writeValue(DescripcionDescuento);
        dest.writeValue(Descuento);
        dest.writeValue(DisponeParqueadero);
        dest.writeValue(NombreCadena);
        dest.writeValue(NombreComercial);
        dest.writeValue(NumeroSucursal);
        dest.writeValue(PerteneceCadena);
        dest.writeValue(Servicios);
        dest.writeValue(TipoServicio);

        dest.writeValue(EmiteOdas);
        dest.writeValue(EsRecomendado);
        dest.writeValue(EsFavorito);
        dest.writeValue(PermiteSolicitarCitas);
        dest.writeValue(CodigoCiudad);
        dest.writeValue(CodigoCadenaCentroMedico);
    }

    /**
     * Android uses this static field to rebuild instances and typed arrays from a parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<PrestadorEspecial> CREATOR = new Parcelable.Creator<PrestadorEspecial>() {
        @Override
        public PrestadorEspecial createFromParcel(Parcel in) {

            return new PrestadorEspecial(in);
        }

        @Override
        public PrestadorEspecial[] newArray(int size) {

            return new PrestadorEspecial[size];
        }

    };

    /**
     * The text form is the commercial name alone, and it is null when NombreComercial was never
     * set.
     */
    public String toString() {
        return NombreComercial;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

}
