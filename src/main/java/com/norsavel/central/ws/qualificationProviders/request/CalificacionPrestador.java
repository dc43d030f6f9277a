/*
 * Rating request for a provider that adds score, comment, speciality, user login, claim number and
 * region to the fields inherited from Prestador, and is Parcelable. QualificationRestService
 * copies these fields, plus the inherited NumeroConvenio, into the JSON body it posts.
 */
package com.norsavel.central.ws.qualificationProviders.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.qualificationProviders.response.Prestador;

public class CalificacionPrestador extends Prestador implements Parcelable {

    /**
     * Boxed so an unset score or claim number stays null; such nulls are left out of the posted
     * JSON body.
     */
    public Integer Calificacion;
    public String Comentario;
    public String Especialidad;
    public String Login;
    public Integer NumeroReclamo;
    public String Region;

    public CalificacionPrestador() {
    }


    /**
     * Reads the Prestador part through super(in) first, then the six own fields in the order
     * writeToParcel writes them; any change to one method must be repeated in the other.
     */
    protected CalificacionPrestador(Parcel in) {
        super(in);
        this.Calificacion = ((Integer) in.readValue(null));
        this.Comentario = ((String) in.readValue(null));
        this.Especialidad = ((String) in.readValue(null));
        this.Login = ((String) in.readValue(null));
        this.NumeroReclamo = ((Integer) in.readValue(null));
        this.Region = ((String) in.readValue(null));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data is written before the own fields to match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(Calificacion);
        dest.writeValue(Comentario);
        dest.writeValue(Especialidad);
        dest.writeValue(Login);
        dest.writeValue(NumeroReclamo);
        dest.writeValue(Region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CalificacionPrestador> CREATOR = new Parcelable.Creator<CalificacionPrestador>() {

        @Override
        public CalificacionPrestador createFromParcel(Parcel in) {

            return new CalificacionPrestador(in);
        }

        @Override
        public CalificacionPrestador[] newArray(int size) {

            return new CalificacionPrestador[size];
        }

    };


}
