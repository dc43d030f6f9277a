/*
 * Holds one result record from the client-save call, filled by Gson from the SerializedName keys.
 * It also implements Parcelable so records can be moved between Android components: writeToParcel
 * and the Parcel constructor walk the fields in the same fixed order and must stay in step.
 * Nullable Integers carry a leading flag byte, the Boolean uses a three-valued byte, and Strings
 * and the string list rely on Parcel's own null handling.
 */
package com.norsavel.central.ws.enrollment.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSavePerson implements Parcelable {

    @SerializedName("EmpresaID")
    @Expose
    private Integer empresaID;
    @SerializedName("SucursalID")
    @Expose
    private Integer sucursalID;
    @SerializedName("NombreSucursal")
    @Expose
    private String nombreSucursal;
    @SerializedName("ContratoNumero")
    @Expose
    private Integer contratoNumero;

    @SerializedName("Usuario")
    @Expose
    private String usuario;
    @SerializedName("PlanID")
    @Expose
    private String planID;
    @SerializedName("Observacion")
    @Expose
    private String observacion;
    @SerializedName("FechaInclusion")
    @Expose
    private String fechaInclusion;
    @SerializedName("PersonaNumero")
    @Expose
    private Integer personaNumero;
    /**
     * Declared as Object, so Gson fills it with its default untyped value (string, number,
     * boolean, map or list) for whatever the JSON holds; it is also the one field left out of the
     * parcel.
     */
    @SerializedName("Tipo")
    @Expose
    private Object tipo;

    @SerializedName("Region")
    @Expose
    private String region;
    @SerializedName("TipoProducto")
    @Expose
    private String tipoProducto;
    @SerializedName("CompletadoEnrolamiento")
    @Expose
    private Boolean completadoEnrolamiento;

    @SerializedName("Resultados")
    @Expose
    private List<String> resultados = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable Integer is
     * preceded by a flag byte, where 0 means null and no int follows.
     */
    protected ResponseSavePerson(Parcel in) {
        resultados = null;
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
        // readString returns null when writeString was given null, so the String fields need no
        // flag byte.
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
        // Matches writeStringList; a null list comes back as null and an empty one as an empty
        // ArrayList.
        resultados = in.createStringArrayList();
        region = in.readString();
        tipoProducto = in.readString();
        // Three-valued flag: 0 gives null, 1 gives true and any other value false, so a written 2
        // becomes Boolean.FALSE.
        byte tmpCompletadoEnrolamiento = in.readByte();
        completadoEnrolamiento = tmpCompletadoEnrolamiento == 0 ? null : tmpCompletadoEnrolamiento == 1;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray lets it create typed arrays.
     */
    public static final Creator<ResponseSavePerson> CREATOR = new Creator<ResponseSavePerson>() {
        @Override
        public ResponseSavePerson createFromParcel(Parcel in) {
            return new ResponseSavePerson(in);
        }

        @Override
        public ResponseSavePerson[] newArray(int size) {
            return new ResponseSavePerson[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Any change to field order or encoding here needs the same change in the Parcel constructor,
     * or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example empresaID 15 writes byte 1 then int 15, while null writes only byte 0.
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
        // writeStringList accepts null and encodes it so createStringArrayList yields null again.
        dest.writeStringList(resultados);
        dest.writeString(region);
        dest.writeString(tipoProducto);
        // Encodes null as 0, true as 1 and false as 2, which the constructor decodes back to the
        // same three values.
        dest.writeByte((byte) (completadoEnrolamiento == null ? 0 : completadoEnrolamiento ? 1 : 2));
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

    public List<String> getResultados() {
        return resultados;
    }

    public void setResultados(List<String> resultados) {
        this.resultados = resultados;
    }

    /**
     * Returns the untyped value Gson produced; after a Parcel round trip it is null because tipo
     * is not written to the parcel.
     */
    public Object getTipo() {
        return tipo;
    }

    public void setTipo(Object tipo) {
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

    /**
     * Null means the key was absent or null in the JSON, or the parcel flag byte was 0.
     */
    public Boolean getCompletadoEnrolamiento() {
        return completadoEnrolamiento;
    }

    public void setCompletadoEnrolamiento(Boolean completadoEnrolamiento) {
        this.completadoEnrolamiento = completadoEnrolamiento;
    }
}
