package com.norsavel.central.ws.appointmentMedical.request;

/**
 * Request holder for a lookup by medical center, city, speciality and codeSucursal. There is no
 * no-argument constructor, so each instance is built with all four values, and any of them may be
 * null.
 */
public class SucursalDoctorAppointmentRequest {

    private Integer codeMedicalCenter;
    private Integer codeCity;
    private String codeSpeciality;
    private String codeSucursal;

    /**
     * Argument order is codeMedicalCenter, codeCity, codeSpeciality, codeSucursal. The first two
     * are Integer and the last two are String.
     */
    public SucursalDoctorAppointmentRequest(Integer codeMedicalCenter, Integer codeCity, String codeSpeciality, String codeSucursal) {
        this.codeMedicalCenter = codeMedicalCenter;
        this.codeCity = codeCity;
        this.codeSpeciality = codeSpeciality;
        this.codeSucursal = codeSucursal;
    }

    public Integer getCodeMedicalCenter() {
        return codeMedicalCenter;
    }

    public void setCodeMedicalCenter(Integer codeMedicalCenter) {
        this.codeMedicalCenter = codeMedicalCenter;
    }

    public Integer getCodeCity() {
        return codeCity;
    }

    public void setCodeCity(Integer codeCity) {
        this.codeCity = codeCity;
    }

    public String getCodeSpeciality() {
        return codeSpeciality;
    }

    public void setCodeSpeciality(String codeSpeciality) {
        this.codeSpeciality = codeSpeciality;
    }

    public String getCodeSucursal() {
        return codeSucursal;
    }

    public void setCodeSucursal(String codeSucursal) {
        this.codeSucursal = codeSucursal;
    }
}
