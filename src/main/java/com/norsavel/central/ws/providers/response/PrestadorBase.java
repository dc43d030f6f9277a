/*
 * Holds the contact, location, schedule, level and registration data shared by provider records,
 * and marks every instance with the SALUD brand from Provider. It writes its fields to a Parcel
 * and reads them back in one fixed order. Subclasses append their own fields after this segment,
 * so this order is the start of every subclass's Parcel layout.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.dao.Provider;

public class PrestadorBase extends Provider {

    public String Celular;
    public String Ciudad;
    public String Direccion;
    public String Email;
    public Boolean EsActivo;
    public String HorarioAtencion;
    /**
     * Coordinates are Double and are parcelled with writeValue. They stay null when not received.
     */
    public Double Latitud;
    public Double Longitud;
    /**
     * NivelDesde and NivelHasta are independent Integers; nothing here keeps the first at or below
     * the second, and either may be null.
     */
    public Integer NivelDesde;
    public Integer NivelHasta;
    public Integer Numero;
    public String NumeroRuc;
    public String PaginaWeb;
    public String RazonSocial;
    public String Sector;
    public String Telefono;
    public String Telefono2;
    public String TipoConvenio;
    public String TipoPrestador;

    public PrestadorBase() {
        super();
        // Both this constructor and the Parcel constructor set the SALUD brand.
        setType(Provider.ProviderBrand.SALUD);
    }

    /*
    * Parcelling part
    */
    protected PrestadorBase(Parcel in) {
        // Setting the brand does not touch the Parcel, so it can run before the reads; the
        // Provider no-argument constructor runs implicitly before this line.
        setType(Provider.ProviderBrand.SALUD);
        this.Celular = (String) in.readValue(null);
        this.Ciudad = (String) in.readValue(null);
        this.Direccion = (String) in.readValue(null);
        this.Email = (String) in.readValue(null);
        this.EsActivo = (Boolean) in.readValue(null);
        this.HorarioAtencion = (String) in.readValue(null);
        this.Latitud = (Double) in.readValue(null);
        this.Longitud = (Double) in.readValue(null);
        this.NivelDesde = (Integer) in.readValue(null);
        this.NivelHasta = (Integer) in.readValue(null);
        this.Numero = (Integer) in.readValue(null);
        this.NumeroRuc = (String) in.readValue(null);
        this.PaginaWeb = (String) in.readValue(null);
        this.RazonSocial = (String) in.readValue(null);
        this.Sector = (String) in.readValue(null);
        this.Telefono = (String) in.readValue(null);
        this.Telefono2 = (String) in.readValue(null);
        this.TipoConvenio = (String) in.readValue(null);
        this.TipoPrestador = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field, must be mirrored in the Parcel constructor.
        // Prestador and PrestadorCompleto read their own fields right after this segment, so a
        // mismatch corrupts their fields too.
        dest.writeValue(Celular);
        dest.writeValue(Ciudad);
        dest.writeValue(Direccion);
        dest.writeValue(Email);
        dest.writeValue(EsActivo);
        dest.writeValue(HorarioAtencion);
        dest.writeValue(Latitud);
        dest.writeValue(Longitud);
        dest.writeValue(NivelDesde);
        dest.writeValue(NivelHasta);
        dest.writeValue(Numero);
        dest.writeValue(NumeroRuc);
        dest.writeValue(PaginaWeb);
        dest.writeValue(RazonSocial);
        dest.writeValue(Sector);
        dest.writeValue(Telefono);
        dest.writeValue(Telefono2);
        dest.writeValue(TipoConvenio);
        dest.writeValue(TipoPrestador);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PrestadorBase> CREATOR = new Parcelable.Creator<PrestadorBase>() {
        @Override
        public PrestadorBase createFromParcel(Parcel in) {
            return new PrestadorBase(in);
        }

        @Override
        public PrestadorBase[] newArray(int size) {
            return new PrestadorBase[size];
        }
    };
}
