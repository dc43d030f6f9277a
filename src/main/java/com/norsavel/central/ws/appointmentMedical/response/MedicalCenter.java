/*
 * Describes one medical center decoded by Gson, with an id, names, and a document type and number,
 * and copies it through an Android Parcel. The public constructor sets only the id and leaves the
 * text fields null. writeToParcel and the Parcel constructor share one fixed order: the id flag
 * and value, then nombre, nombreCorto, tipoDocumento and numeroDocumento.
 */
package com.norsavel.central.ws.appointmentMedical.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MedicalCenter implements Parcelable {

    @SerializedName("idCentroMedico")
    public Integer idCentroMedico;
    @SerializedName("nombre")
    public String nombre;
    @SerializedName("nombreCorto")
    public String nombreCorto;
    @SerializedName("tipoDocumento")
    public String tipoDocumento;
    @SerializedName("numeroDocumento")
    public String numeroDocumento;

    /**
     * Builds a center known only by its id. Calling toString on such an object returns null, since
     * nombreCorto is not set.
     */
    public MedicalCenter(Integer idCentroMedico) {
        this.idCentroMedico = idCentroMedico;
    }

    protected MedicalCenter(Parcel in) {
        // The id is boxed, so a leading byte marks it as null (0) or present (1) before the int is
        // read.
        if (in.readByte() == 0) {
            idCentroMedico = null;
        } else {
            idCentroMedico = in.readInt();
        }
        // The strings are read in the order writeToParcel wrote them. All four are plain strings,
        // so swapping two reads would silently swap their values.
        nombre = in.readString();
        nombreCorto = in.readString();
        tipoDocumento = in.readString();
        numeroDocumento = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idCentroMedico == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idCentroMedico);
        }
        dest.writeString(nombre);
        dest.writeString(nombreCorto);
        dest.writeString(tipoDocumento);
        dest.writeString(numeroDocumento);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedicalCenter> CREATOR = new Creator<MedicalCenter>() {
        @Override
        public MedicalCenter createFromParcel(Parcel in) {
            return new MedicalCenter(in);
        }

        @Override
        public MedicalCenter[] newArray(int size) {
            return new MedicalCenter[size];
        }
    };

    /**
     * Returns the short name as the text form of the center, or null if it was never set.
     */
    @Override
    public String toString() {
        return nombreCorto;
    }
}
