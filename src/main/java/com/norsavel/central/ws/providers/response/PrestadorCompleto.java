/*
 * Extends Prestador with a provider's full profile: branch office contact and location, benefit
 * and discount text, clinics, and general, specialty and sub-specialty degree details with dates,
 * places and universities. Its Parcel layout is the third segment in a chain: the PrestadorBase
 * fields, then the Prestador fields, then the fields declared here. The Parcel constructor and
 * writeToParcel each call the superclass first, and their own field lists must stay in the same
 * order.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class PrestadorCompleto extends Prestador implements Parcelable {

    public String Beneficio;
    public String CargosDestacados;
    /**
     * The Sucursal fields describe a branch separately from the inherited address, city, sector,
     * phone and coordinates; nothing here copies values between the two sets.
     */
    public String CentroMedicoSucursal;
    public String CiudadSucursal;
    public String ClinicasTrabaja;
    public String CodigoEspecialidad;
    public String DescripcionDescuento;
    public String DireccionSucursal;
    /**
     * Joda DateTime values are Serializable, so Parcel.writeValue sends them through its
     * Serializable path; a null date stays null.
     */
    public DateTime FechaTituloEspecialidad;
    public DateTime FechaTituloGeneral;
    public DateTime FechaTituloSubEspecialidad;
    public String HorarioAtencionSucursal;
    /**
     * Branch coordinates are nullable Doubles, like the inherited Latitud and Longitud, and are
     * not checked for range.
     */
    public Double LatitudSucursal;
    public Double LongitudSucursal;
    public String LugarTituloEspecialidad;
    public String LugarTituloGeneral;
    public String LugarTituloSubEspecialidad;
    public Integer NumeroPersona;
    public String SectorSucursal;
    public String TelefonoSucursal;
    public String TituloEspecialidad;
    public String TituloGeneral;
    public String TituloSubEspecialidad;
    public String UniversidadTituloEspecialidad;
    public String UniversidadTituloGeneral;
    public String UniversidadTituloSubEspecialidad;

    public PrestadorCompleto() {
        // The constructor chain ends in PrestadorBase, which sets the SALUD brand.
        super();
    }


    /*
    * Parcelling part
    */
    protected PrestadorCompleto(Parcel in) {
        // Reads the PrestadorBase and Prestador segments, leaving the Parcel positioned at
        // Beneficio.
        super(in);
        this.Beneficio = (String) in.readValue(null);
        this.CargosDestacados = (String) in.readValue(null);
        this.CentroMedicoSucursal = (String) in.readValue(null);
        this.CiudadSucursal = (String) in.readValue(null);
        this.ClinicasTrabaja = (String) in.readValue(null);
        this.CodigoEspecialidad = (String) in.readValue(null);
        this.DescripcionDescuento = (String) in.readValue(null);
        this.DireccionSucursal = (String) in.readValue(null);
        this.FechaTituloEspecialidad = (DateTime) in.readValue(null);
        this.FechaTituloGeneral = (DateTime) in.readValue(null);
        this.FechaTituloSubEspecialidad = (DateTime) in.readValue(null);
        this.HorarioAtencionSucursal = (String) in.readValue(null);
        this.LatitudSucursal = (Double) in.readValue(null);
        this.LongitudSucursal = (Double) in.readValue(null);
        this.LugarTituloEspecialidad = (String) in.readValue(null);
        this.LugarTituloGeneral = (String) in.readValue(null);
        this.LugarTituloSubEspecialidad = (String) in.readValue(null);
        this.NumeroPersona = (Integer) in.readValue(null);
        this.SectorSucursal = (String) in.readValue(null);
        this.TelefonoSucursal = (String) in.readValue(null);
        this.TituloEspecialidad = (String) in.readValue(null);
        this.TituloGeneral = (String) in.readValue(null);
        this.TituloSubEspecialidad = (String) in.readValue(null);
        this.UniversidadTituloEspecialidad = (String) in.readValue(null);
        this.UniversidadTituloGeneral = (String) in.readValue(null);
        this.UniversidadTituloSubEspecialidad = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes both parent segments before Beneficio, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(Beneficio);
        dest.writeValue(CargosDestacados);
        dest.writeValue(CentroMedicoSucursal);
        dest.writeValue(CiudadSucursal);
        dest.writeValue(ClinicasTrabaja);
        dest.writeValue(CodigoEspecialidad);
        dest.writeValue(DescripcionDescuento);
        dest.writeValue(DireccionSucursal);
        dest.writeValue(FechaTituloEspecialidad);
        dest.writeValue(FechaTituloGeneral);
        dest.writeValue(FechaTituloSubEspecialidad);
        dest.writeValue(HorarioAtencionSucursal);
        dest.writeValue(LatitudSucursal);
        dest.writeValue(LongitudSucursal);
        dest.writeValue(LugarTituloEspecialidad);
        dest.writeValue(LugarTituloGeneral);
        dest.writeValue(LugarTituloSubEspecialidad);
        dest.writeValue(NumeroPersona);
        dest.writeValue(SectorSucursal);
        dest.writeValue(TelefonoSucursal);
        dest.writeValue(TituloEspecialidad);
        dest.writeValue(TituloGeneral);
        dest.writeValue(TituloSubEspecialidad);
        dest.writeValue(UniversidadTituloEspecialidad);
        dest.writeValue(UniversidadTituloGeneral);
        // This is the end of the last segment. A new field must take the same place in both
        // methods, or later fields are read into the wrong slots.
        dest.writeValue(UniversidadTituloSubEspecialidad);
    }

    /**
     * Declared here so that a Parcel which recorded this class rebuilds a PrestadorCompleto rather
     * than a Prestador, keeping the extra fields.
     */
    @SuppressWarnings("unused")
    public static final Creator<PrestadorCompleto> CREATOR = new Creator<PrestadorCompleto>() {
        @Override
        public PrestadorCompleto createFromParcel(Parcel in) {
            return new PrestadorCompleto(in);
        }

        @Override
        public PrestadorCompleto[] newArray(int size) {
            return new PrestadorCompleto[size];
        }
    };
}
