/*
 * Describes an inclusion record (company, branch, contract, user, plan, dates, person number,
 * region, product type, a completion flag and a result object) mapped to JSON keys by
 * @SerializedName. For Parcel transport, each Integer is written as a presence byte followed by
 * the int only when present, strings go through writeString, and the Boolean uses a three-state
 * byte. The Parcel constructor reads the same sequence that writeToParcel writes, and the getters
 * and setters only wrap the public fields.
 */
package com.norsavel.central.ws.enrollment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Inclusione implements Parcelable {

    /**
     * The integers are boxed so that a missing JSON key stays null instead of becoming 0; the
     * Parcel code keeps that null by means of a presence byte.
     */
    @SerializedName("EmpresaID")
    @Expose
    public Integer empresaID;
    @SerializedName("SucursalID")
    @Expose
    public Integer sucursalID;
    @SerializedName("NombreSucursal")
    @Expose
    public String nombreSucursal;
    @SerializedName("ContratoNumero")
    @Expose
    public Integer contratoNumero;
    @SerializedName("Usuario")
    @Expose
    public String usuario;
    @SerializedName("PlanID")
    @Expose
    public String planID;
    @SerializedName("Observacion")
    @Expose
    public String observacion;
    @SerializedName("FechaInclusion")
    @Expose
    public String fechaInclusion;
    @SerializedName("PersonaNumero")
    @Expose
    public Integer personaNumero;
    @SerializedName("Region")
    @Expose
    public String region;
    @SerializedName("TipoProducto")
    @Expose
    public String tipoProducto;
    /**
     * completadoEnrolamiento is a Boolean rather than a boolean, so a missing JSON key leaves it
     * null, and the Parcel code keeps null as a distinct third state.
     */
    @SerializedName("CompletadoEnrolamiento")
    @Expose
    public Boolean completadoEnrolamiento;
    /**
     * resultados is typed Object, so Gson fills it with whatever generic structure the JSON holds,
     * such as a map, list, string or number, rather than a specific model class.
     */
    @SerializedName("Resultados")
    @Expose
    public Object resultados;
    @SerializedName("Tipo")
    @Expose
    public String tipo;

    /**
     * The parameter order differs from the field order: after personaNumero come resultados, tipo,
     * region, tipoProducto and completadoEnrolamiento, so callers must follow this signature, not
     * the field list.
     */
    public Inclusione(Integer empresaID, Integer sucursalID, String nombreSucursal, Integer contratoNumero,
                      String usuario, String planID, String observacion, String fechaInclusion,
                      Integer personaNumero, Object resultados, String tipo, String region,
                      String tipoProducto, Boolean completadoEnrolamiento) {
        this.empresaID = empresaID;
        this.sucursalID = sucursalID;
        this.nombreSucursal = nombreSucursal;
        this.contratoNumero = contratoNumero;
        this.usuario = usuario;
        this.planID = planID;
        this.observacion = observacion;
        this.fechaInclusion = fechaInclusion;
        this.personaNumero = personaNumero;
        this.resultados = resultados;
        this.tipo = tipo;
        this.region = region;
        this.tipoProducto = tipoProducto;
        this.completadoEnrolamiento = completadoEnrolamiento;
    }

    /**
     * Each Integer starts with a flag byte: 0 means null with no int after it, and any other value
     * means an int follows. For example, empresaID 42 arrives as byte 1 then 42, while a null
     * sucursalID arrives as byte 0 alone, so the next read is nombreSucursal.
     */
    protected Inclusione(Parcel in) {

        if (in.readByte() == 0) {
            empresaID = null;
        } else {
            empresaID = in.readInt();
        }

        if (in.readByte() == 0) {
            sucursalID = null;
        } else {
            sucursalID = in.readInt();
        }

        nombreSucursal = in.readString();

        if (in.readByte() == 0) {
            contratoNumero = null;
        } else {
            contratoNumero = in.readInt();
        }

        usuario = in.readString();
        planID = in.readString();
        observacion = in.readString();
        fechaInclusion = in.readString();

        if (in.readByte() == 0) {
            personaNumero = null;
        } else {
            personaNumero = in.readInt();
        }

        // tipo, region and tipoProducto are read after personaNumero, matching the write side,
        // even though the fields are declared in a different order.
        tipo = in.readString();
        region = in.readString();
        tipoProducto = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte CompletadoEnrolamientoVal = in.readByte();
        // Any byte other than 0 or 1 yields false.
        completadoEnrolamiento = CompletadoEnrolamientoVal == 0x00 ? null : CompletadoEnrolamientoVal == 0x01;
    }

    public Integer getEmpresaID() {
        return empresaID;
    }

    public void setEmpresaID(Integer empresaID) {
        this.empresaID = empresaID;
    }

    public Integer getSucursalID() {
        return sucursalID;
    }

    public void setSucursalID(Integer sucursalID) {
        this.sucursalID = sucursalID;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public Integer getContratoNumero() {
        return contratoNumero;
    }

    public void setContratoNumero(Integer contratoNumero) {
        this.contratoNumero = contratoNumero;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPlanID() {
        return planID;
    }

    public void setPlanID(String planID) {
        this.planID = planID;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getFechaInclusion() {
        return fechaInclusion;
    }

    public void setFechaInclusion(String fechaInclusion) {
        this.fechaInclusion = fechaInclusion;
    }

    public Integer getPersonaNumero() {
        return personaNumero;
    }

    public void setPersonaNumero(Integer personaNumero) {
        this.personaNumero = personaNumero;
    }

    public Object getResultados() {
        return resultados;
    }

    public void setResultados(Object resultados) {
        this.resultados = resultados;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTipoProducto() {
        return tipoProducto;
    }

    public void setTipoProducto(String tipoProducto) {
        this.tipoProducto = tipoProducto;
    }

    public Boolean getCompletadoEnrolamiento() {
        return completadoEnrolamiento;
    }

    public void setCompletadoEnrolamiento(Boolean completadoEnrolamiento) {
        this.completadoEnrolamiento = completadoEnrolamiento;
    }

    /**
     * Rebuilds each instance through the Parcel constructor, so the sequence documented on
     * writeToParcel governs both directions.
     */
    public static final Creator<Inclusione> CREATOR = new Creator<Inclusione>() {
        @Override
        public Inclusione createFromParcel(Parcel in) {
            return new Inclusione(in);
        }

        @Override
        public Inclusione[] newArray(int size) {
            return new Inclusione[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write sequence: empresaID, sucursalID, nombreSucursal, contratoNumero, usuario, planID,
     * observacion, fechaInclusion, personaNumero, tipo, region, tipoProducto, completadoEnrolamiento.
     * The Parcel constructor reads the same sequence, so a new field needs the same position in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null Integer writes only the 0 byte; writing an int after it would leave an extra
        // value the reader never consumes and would shift every later field.
        if (empresaID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(empresaID);
        }

        if (sucursalID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(sucursalID);
        }
        dest.writeString(nombreSucursal);
        if (contratoNumero == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contratoNumero);
        }
        dest.writeString(usuario);
        dest.writeString(planID);
        dest.writeString(observacion);
        dest.writeString(fechaInclusion);
        if (personaNumero == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(personaNumero);
        }
        dest.writeString(tipo);
        dest.writeString(region);
        dest.writeString(tipoProducto);
        // Encodes the Boolean so that null survives: 0 for null, 1 for true and 2 for false,
        // matching the decoding at the end of the Parcel constructor.
        dest.writeByte((byte) (completadoEnrolamiento == null ? 0x00 : completadoEnrolamiento ? 0x01 : 0x02));
    }
}
