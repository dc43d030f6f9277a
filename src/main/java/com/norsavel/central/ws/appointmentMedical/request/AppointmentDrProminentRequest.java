/*
 * Holds contract, patient, doctor-provider, specialty, contact, date-range and free-text values
 * for one request as a mutable bean whose fields Gson writes and reads under the Spanish keys
 * given by @SerializedName rather than the Java names. The full constructor fills every field;
 * each getter and setter only reads or replaces its own field, with no checks or conversion.
 */
package com.norsavel.central.ws.appointmentMedical.request;

import com.google.gson.annotations.SerializedName;

public class AppointmentDrProminentRequest {
    @SerializedName("id")
    private Integer id;
    @SerializedName("codigoContrato")
    private Integer codeContract;
    @SerializedName("numeroContrato")
    private Integer numberContract;
    @SerializedName("numeroTitularContrato")
    private Integer numberTitularContract;
    @SerializedName("numeroPersonaPaciente")
    private Integer numberPatient;
    /**
     * The key here is convenioMedicoPrestador, so looking for the Java name codeDoctorProvider in
     * the JSON will not find this value.
     */
    @SerializedName("convenioMedicoPrestador")
    private Integer codeDoctorProvider;
    @SerializedName("codigoEspecialidad")
    private String codeSpeciality;
    @SerializedName("correoElectronico")
    private String mail;
    @SerializedName("telefono")
    private String phone;
    @SerializedName("telefonoCelular")
    private String cellphone;
    /**
     * Both dates are plain Strings passed through as given; nothing here checks their format or
     * that fromDate comes before toDate.
     */
    @SerializedName("fechaDesde")
    private String fromDate;
    @SerializedName("fechaHasta")
    private String toDate;
    @SerializedName("jornada")
    private Integer workingDay;
    @SerializedName("observaciones")
    private String observations;
    @SerializedName("registradoPor")
    private String registerBy;

    /**
     * Takes all fifteen values positionally in declaration order; the first six are Integers side
     * by side, so swapping two of them still compiles and silently stores the wrong values. Every
     * field is a boxed type, so any argument may be null.
     */
    public AppointmentDrProminentRequest(Integer id, Integer codeContract, Integer numberContract,
                                         Integer numberTitularContract, Integer numberPatient,
                                         Integer codeDoctorProvider, String codeSpeciality, String mail,
                                         String phone, String cellphone, String fromDate, String toDate,
                                         Integer workingDay, String observations, String registerBy) {
        this.id = id;
        this.codeContract = codeContract;
        this.numberContract = numberContract;
        this.numberTitularContract = numberTitularContract;
        this.numberPatient = numberPatient;
        this.codeDoctorProvider = codeDoctorProvider;
        this.codeSpeciality = codeSpeciality;
        this.mail = mail;
        this.phone = phone;
        this.cellphone = cellphone;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.workingDay = workingDay;
        this.observations = observations;
        this.registerBy = registerBy;
    }

    /**
     * The accessors below map one to one onto the fields with no validation, so passing null to a
     * setter clears that value.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCodeContract() {
        return codeContract;
    }

    public void setCodeContract(Integer codeContract) {
        this.codeContract = codeContract;
    }

    public Integer getNumberContract() {
        return numberContract;
    }

    public void setNumberContract(Integer numberContract) {
        this.numberContract = numberContract;
    }

    public Integer getNumberTitularContract() {
        return numberTitularContract;
    }

    public void setNumberTitularContract(Integer numberTitularContract) {
        this.numberTitularContract = numberTitularContract;
    }

    public Integer getNumberPatient() {
        return numberPatient;
    }

    public void setNumberPatient(Integer numberPatient) {
        this.numberPatient = numberPatient;
    }

    public Integer getCodeDoctorProvider() {
        return codeDoctorProvider;
    }

    public void setCodeDoctorProvider(Integer codeDoctorProvider) {
        this.codeDoctorProvider = codeDoctorProvider;
    }

    public String getCodeSpeciality() {
        return codeSpeciality;
    }

    public void setCodeSpeciality(String codeSpeciality) {
        this.codeSpeciality = codeSpeciality;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(Integer workingDay) {
        this.workingDay = workingDay;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String getRegisterBy() {
        return registerBy;
    }

    public void setRegisterBy(String registerBy) {
        this.registerBy = registerBy;
    }
}
