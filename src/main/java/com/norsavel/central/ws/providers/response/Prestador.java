/*
 * Extends the base provider record with the medical centre, specialty, flags, ranking and
 * consultation prices, and adds these fields to Parcel transfer. Parcel data is layered: the
 * PrestadorBase fields come first, then the fields declared here. For that reason both the Parcel
 * constructor and writeToParcel call the superclass before touching their own fields. Any field
 * added here must go to the same position in both methods.
 */
package com.norsavel.central.ws.providers.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class Prestador extends PrestadorBase implements Parcelable {

    public String CentroMedico;
    public Boolean EmiteOdas;
    public Boolean EsCeroTramites;
    public Boolean EsFavorito;
    public Boolean EsPrestadorAfiliado;
    public Boolean EsStaff;
    public String Especialidad;
    public String Nacionalidad;
    public Integer Ranking;
    public String Subespecialidad;
    /**
     * Money amounts are BigDecimal, which Parcel.writeValue stores through its Serializable path,
     * so exact decimal values survive the trip.
     */
    public BigDecimal ValorCobertura;
    public BigDecimal ValorConsultaParticular;
    public BigDecimal ValorCopagoConsulta;
    public BigDecimal ValorTotalConsulta;

    public Boolean EsRecomendado;
    public Boolean PermiteSolicitarCita;

    public Prestador() {
        // The superclass constructor sets the SALUD provider brand, so every Prestador built this
        // way carries it.
        super();
    }

    /*
    * Parcelling part
    */
    protected Prestador(Parcel in) {
        // Must run first: it consumes the base segment, leaving the Parcel positioned at this
        // class's first field.
        super(in);
        this.CentroMedico = (String) in.readValue(null);
        this.EmiteOdas = (Boolean) in.readValue(null);
        this.EsCeroTramites = (Boolean) in.readValue(null);
        this.EsFavorito = (Boolean) in.readValue(null);
        this.EsPrestadorAfiliado = (Boolean) in.readValue(null);
        this.EsStaff = (Boolean) in.readValue(null);
        this.Especialidad = (String) in.readValue(null);
        this.Nacionalidad = (String) in.readValue(null);
        this.Ranking = (Integer) in.readValue(null);
        this.Subespecialidad = (String) in.readValue(null);
        this.ValorCobertura = (BigDecimal) in.readValue(null);
        this.ValorConsultaParticular = (BigDecimal) in.readValue(null);
        this.ValorCopagoConsulta = (BigDecimal) in.readValue(null);
        this.ValorTotalConsulta = (BigDecimal) in.readValue(null);
        this.EsRecomendado = (Boolean) in.readValue(null);
        this.PermiteSolicitarCita = (Boolean) in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base segment first so the layout matches what the Parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeValue(CentroMedico);
        dest.writeValue(EmiteOdas);
        dest.writeValue(EsCeroTramites);
        dest.writeValue(EsFavorito);
        dest.writeValue(EsPrestadorAfiliado);
        dest.writeValue(EsStaff);
        dest.writeValue(Especialidad);
        dest.writeValue(Nacionalidad);
        dest.writeValue(Ranking);
        dest.writeValue(Subespecialidad);
        dest.writeValue(ValorCobertura);
        dest.writeValue(ValorConsultaParticular);
        dest.writeValue(ValorCopagoConsulta);
        dest.writeValue(ValorTotalConsulta);
        // These two flags come after the price fields in both methods; moving one without the
        // other shifts them.
        dest.writeValue(EsRecomendado);
        dest.writeValue(PermiteSolicitarCita);
    }

    @SuppressWarnings("unused")
    public static final Creator<Prestador> CREATOR = new Creator<Prestador>() {
        @Override
        public Prestador createFromParcel(Parcel in) {
            return new Prestador(in);
        }

        @Override
        public Prestador[] newArray(int size) {
            return new Prestador[size];
        }
    };
}
