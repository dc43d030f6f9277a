/*
 * Plain mutable holder for the device details that setDevice copies, one getter at a time, into
 * the JSON body it posts. Each field maps to one key in that body, and a field left null is absent
 * from it.
 */
package com.norsavel.central.ws.auth.request;

public class DeviceRequest {
    /**
     * Boxed Integer, unlike the String fields, so it can stay null. In that case setDevice sends
     * no IdDispositivo property.
     */
    private Integer idDevice;
    private String tokenPush;
    private String idUser;
    private String modelDevice;
    private String typeDevice;
    private String soVersion;
    private String idApp;

    public String getIdApp() {
        return idApp;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }

    public Integer getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getModelDevice() {
        return modelDevice;
    }

    public void setModelDevice(String modelDevice) {
        this.modelDevice = modelDevice;
    }

    public String getSoVersion() {
        return soVersion;
    }

    public void setSoVersion(String soVersion) {
        this.soVersion = soVersion;
    }

    public String getTokenPush() {
        return tokenPush;
    }

    public void setTokenPush(String tokenPush) {
        this.tokenPush = tokenPush;
    }

    public String getTypeDevice() {
        return typeDevice;
    }

    public void setTypeDevice(String typeDevice) {
        this.typeDevice = typeDevice;
    }
}
