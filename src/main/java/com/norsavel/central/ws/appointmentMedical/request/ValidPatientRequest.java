/*
 * Immutable lookup key for checking a patient at a medical center: the center code plus the
 * document type and number. They are set once by the constructor and exposed only through getters.
 */
package com.norsavel.central.ws.appointmentMedical.request;

public class ValidPatientRequest {
    private Integer codeMedicalCenter;
    private String typeDocument;
    private String numberDocument;

    public ValidPatientRequest(Integer codeMedicalCenter, String typeDocument, String numberDocument) {
        this.codeMedicalCenter = codeMedicalCenter;
        this.typeDocument = typeDocument;
        this.numberDocument = numberDocument;
    }

    public Integer getCodeMedicalCenter() {
        return codeMedicalCenter;
    }

    public String getTypeDocument() {
        return typeDocument;
    }

    public String getNumberDocument() {
        return numberDocument;
    }
}
