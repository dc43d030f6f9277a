/*
 * Plain mutable holder for city, medical-center, specialty, doctor, product, plan and date values,
 * all set by the constructor and individually replaceable through setters; it carries no
 * serialization annotations, so how these values reach a request depends on the caller.
 */
package com.norsavel.central.ws.appointmentMedical.request;

public class AvailableSchesuleRequest {
    private Integer codeCity;
    private Integer codeMedicalCenter;
    private String codeSpeciality;
    private String codeDoctor;
    private String codeProduct;
    private String codePlan;
    /**
     * date is a String taken as given; no format is checked here.
     */
    private String date;

    /**
     * Parameter order is city, medical center, specialty, doctor, product, plan, date; the two
     * Integers and the five Strings can each be swapped among themselves without a compile error.
     */
    public AvailableSchesuleRequest(Integer codeCity, Integer codeMedicalCenter, String codeSpeciality,
                                    String codeDoctor, String codeProduct, String codePlan, String date) {
        this.codeCity = codeCity;
        this.codeMedicalCenter = codeMedicalCenter;
        this.codeSpeciality = codeSpeciality;
        this.codeDoctor = codeDoctor;
        this.codeProduct = codeProduct;
        this.codePlan = codePlan;
        this.date = date;
    }

    public Integer getCodeCity() {
        return codeCity;
    }

    public void setCodeCity(Integer codeCity) {
        this.codeCity = codeCity;
    }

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

    public String getCodeDoctor() {
        return codeDoctor;
    }

    public void setCodeDoctor(String codeDoctor) {
        this.codeDoctor = codeDoctor;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCodeProduct() {
        return codeProduct;
    }

    public void setCodeProduct(String codeProduct) {
        this.codeProduct = codeProduct;
    }

    public String getCodePlan() {
        return codePlan;
    }

    public void setCodePlan(String codePlan) {
        this.codePlan = codePlan;
    }
}
