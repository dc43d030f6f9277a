/*
 * Login payload taken from the Datos part of the authentication reply, filled by Gson and made
 * Parcelable for passing between Android components. Gson matches JSON keys to the capitalized
 * field names directly. The parcel format writes each Boolean as one three-state byte, strings
 * with writeString, and NumeroPersona with writeValue, so null values survive the round trip. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.norsavel.central.ws.auth.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsavel.central.ws.dao.Contrato;

import java.util.ArrayList;

public class AuthRestResponse implements Parcelable {
    /**
     * These names double as JSON keys for Gson, so renaming a field stops it being filled from the
     * service reply.
     */
    private Boolean Estado;
    private Boolean CambioClave;
    private Boolean ActualizarDatos;
    private String Razon;
    private String Email;
    private String Telefono;
    private String PersonaNombres;
    private String PersonaApellidos;
    private String PersonaFechaNacimiento;
    private Boolean PersonaSexo;
    private String Documento;
    private String TipoCliente;
    private Integer NumeroPersona;
    private ArrayList<Contrato> Contratos;

    /**
     * A no-argument constructor that Gson can call when it creates instances from JSON.
     */
    public AuthRestResponse(){

    }

    public Boolean getEstado() {
        return Estado;
    }

    public void setEstado(Boolean estado) {
        Estado = estado;
    }

    public Boolean getCambioClave() {
        return CambioClave;
    }

    public void setCambioClave(Boolean cambioClave) {
        CambioClave = cambioClave;
    }

    public Boolean getActualizarDatos() {
        return ActualizarDatos;
    }

    public void setActualizarDatos(Boolean actualizarDatos) {
        ActualizarDatos = actualizarDatos;
    }

    public String getRazon() {
        return Razon;
    }

    public void setRazon(String razon) {
        Razon = razon;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getPersonaNombres() {
        return PersonaNombres;
    }

    public void setPersonaNombres(String personaNombres) {
        PersonaNombres = personaNombres;
    }

    public String getPersonaApellidos() {
        return PersonaApellidos;
    }

    public void setPersonaApellidos(String personaApellidos) {
        PersonaApellidos = personaApellidos;
    }

    public String getPersonaFechaNacimiento() {
        return PersonaFechaNacimiento;
    }

    public void setPersonaFechaNacimiento(String personaFechaNacimiento) {
        PersonaFechaNacimiento = personaFechaNacimiento;
    }

    public Boolean getPersonaSexo() {
        return PersonaSexo;
    }

    public void setPersonaSexo(Boolean personaSexo) {
        PersonaSexo = personaSexo;
    }

    public String getDocumento() {
        return Documento;
    }

    public void setDocumento(String documento) {
        Documento = documento;
    }

    public ArrayList<Contrato> getContratos() {
        return Contratos;
    }

    public void setContratos(ArrayList<Contrato> contratos) {
        Contratos = contratos;
    }

    public String getTipoCliente() {
        return TipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        TipoCliente = tipoCliente;
    }

    public Integer getNumeroPersona() {
        return NumeroPersona;
    }

    public void setNumeroPersona(Integer numeroPersona) {
        NumeroPersona = numeroPersona;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three-state encoding: 0x00 for null, 0x01 for true, 0x02 for false. For example,
        // CambioClave = false is written as 0x02.
        dest.writeByte((byte) (Estado == null ? 0x00 : Estado ? 0x01 : 0x02));
        dest.writeByte((byte) (CambioClave == null ? 0x00 : CambioClave ? 0x01 : 0x02));
        dest.writeByte((byte) (ActualizarDatos == null ? 0x00 : ActualizarDatos ? 0x01 : 0x02));
        // writeString accepts null, so a missing string comes back as null.
        dest.writeString(Razon);
        dest.writeString(Email);
        dest.writeString(Telefono);
        dest.writeString(PersonaNombres);
        dest.writeString(PersonaApellidos);
        dest.writeString(PersonaFechaNacimiento);
        dest.writeByte((byte) (PersonaSexo == null ? 0x00 : PersonaSexo ? 0x01 : 0x02));
        dest.writeString(Documento);
        dest.writeString(TipoCliente);
        // writeValue tags the value with its type, so a null NumeroPersona is read back as null
        // rather than zero.
        dest.writeValue(NumeroPersona);
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, or every later
     * field will be read from the wrong bytes.
     */
    protected AuthRestResponse(Parcel in) {
        byte EstadoVal = in.readByte();
        // Only 0x01 gives true and only 0x00 gives null; any other byte decodes as false.
        Estado = EstadoVal == 0x00 ? null : EstadoVal == 0x01;
        byte CambioClaveVal = in.readByte();
        CambioClave = CambioClaveVal == 0x00 ? null : CambioClaveVal == 0x01;
        byte ActualizarDatosVal = in.readByte();
        ActualizarDatos = ActualizarDatosVal == 0x00 ? null : ActualizarDatosVal == 0x01;
        Razon = in.readString();
        Email = in.readString();
        Telefono = in.readString();
        PersonaNombres = in.readString();
        PersonaApellidos = in.readString();
        PersonaFechaNacimiento = in.readString();
        byte PersonaSexoVal = in.readByte();
        PersonaSexo = PersonaSexoVal == 0x00 ? null : PersonaSexoVal == 0x01;
        Documento = in.readString();
        TipoCliente = in.readString();
        // readValue returns the boxed Integer written by writeValue, or null if null was written,
        // so the cast needs no unboxing.
        NumeroPersona = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AuthRestResponse> CREATOR = new Creator<AuthRestResponse>() {
        @Override
        public AuthRestResponse createFromParcel(Parcel in) {
            return new AuthRestResponse(in);
        }

        @Override
        public AuthRestResponse[] newArray(int size) {
            return new AuthRestResponse[size];
        }
    };
}
