/*
 * Mutable holder of the user fields used across login, password recovery, password change and
 * profile update. The four-argument constructor fills the login fields. The no-argument
 * constructor leaves every field at its default (tipoCliente 0, the rest null), so fields can be
 * set one by one or filled reflectively by Gson.
 */
package com.norsavel.central.ws.auth.request;

import org.joda.time.DateTime;

/**
 * Datos de usuario para autenticacion, recuperacion y cambio de clave y actualizacion de datos.
 * Se guarda en cache con Gson (preferencia "preference-request-login").
 */
public class AuthRequest {
    private int tipoCliente;
    private String usuario;
    /**
     * clave has a getter but no setter, so outside of Gson it can only be set through the
     * four-argument constructor.
     */
    private String clave;
    private String tipoDocumento;
    private String phone;
    private String email;
    private DateTime fechaNacimiento;
    /**
     * claveAnterior and claveNueva are separate from clave and are set only through their setters,
     * so a password change needs both set explicitly.
     */
    private String claveAnterior;
    private String claveNueva;

    public AuthRequest() {
    }

    public AuthRequest(int tipoCliente, String usuario, String clave, String tipoDocumento) {
        this.tipoCliente = tipoCliente;
        this.usuario = usuario;
        this.clave = clave;
        this.tipoDocumento = tipoDocumento;
    }

    public int getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(int tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getClave() {
        return clave;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public DateTime getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(DateTime fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getClaveAnterior() {
        return claveAnterior;
    }

    public void setClaveAnterior(String claveAnterior) {
        this.claveAnterior = claveAnterior;
    }

    public String getClaveNueva() {
        return claveNueva;
    }

    public void setClaveNueva(String claveNueva) {
        this.claveNueva = claveNueva;
    }
}
