/*
 * Carries four lookup keys, two Integer and two String, as a mutable bean. Its only constructor
 * requires all four, and setters can replace any of them later. Nothing is validated, so null
 * arguments are kept as null.
 */
package com.norsavel.central.ws.appointmentMedical.request;

public class SucursalDoctorAppointmentRequest {

    private Integer codeCity;
    private Integer codeMedicalCenter;
    private String codeSpeciality;
    private String codeSucursal;

    /**
     * Argument order is codeCity, codeMedicalCenter, codeSpeciality, codeSucursal. The first two
     * are Integer and the last two are String.
     */
    public SucursalDoctorAppointmentRequest(Integer codeCity, Integer codeMedicalCenter, String codeSpeciality, String codeSucursal) {
        this.codeCity = codeCity;
        this.codeMedicalCenter = codeMedicalCenter;
        this.codeSpeciality = codeSpeciality;
        this.codeSucursal = codeSucursal;
    }

    public Integer getCodeCity() {
        return codeCity;
    }

    public void setCodeCity(Integer codeCity) {
        this.codeCity = codeCity;
    }

    /**
     * The matching value in DoctorsAppointmentRequest is named idMedicalCenter, so code that
     * copies between the two classes must map the names by hand.
     */
    public Integer getCodeMedicalCenter() {
        return codeMedicalCenter;
    }

    public void setCodeMedicalCenter(Integer codeMedicalCenter) {
        this.codeMedicalCenter = codeMedicalCenter;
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
