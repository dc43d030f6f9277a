/*
 * Gathers contract, patient, medical-center, doctor, sucursal, slot, specialty, cost and
 * notification values into one mutable object whose fields Gson maps to Spanish JSON keys through
 * @SerializedName. The constructor takes all twenty-one values at once; the getters and setters
 * then read or replace single fields without checks.
 */
package com.norsavel.central.ws.appointmentMedical.request;

import com.google.gson.annotations.SerializedName;

public class AppointmentRequest {
    /**
     * The key is numeroTitularContrato although the Java field is idTitularContract, so the two
     * names describe the value differently; several fields below do the same, such as
     * codeMedicalCenter written as idCentroMedico and codeDoctor as codigoMedico.
     */
    @SerializedName("numeroTitularContrato")
    private Integer idTitularContract;
    @SerializedName("codigoContrato")
    private Integer codeContract;
    @SerializedName("numeroContrato")
    private Integer numberContract;
    /**
     * IdPersona is the only key here starting with an upper-case letter; Gson matches JSON keys
     * case-sensitively, so this spelling is what it writes and expects.
     */
    @SerializedName("IdPersona")
    private String codePatient;
    /**
     * Two patient identifiers travel side by side, codePatient as a String under IdPersona and
     * numberPersonPatient as an Integer under numeroPersonaPaciente, and nothing in this class
     * ties one to the other.
     */
    @SerializedName("numeroPersonaPaciente")
    private Integer  numberPersonPatient;
    @SerializedName("nombrePaciente")
    private String namePatient;
    @SerializedName("idCentroMedico")
    private Integer codeMedicalCenter;
    @SerializedName("nombreSucursalCentroMedico")
    private String nameMedicalCenter;
    @SerializedName("codigoMedico")
    private String codeDoctor;
    @SerializedName("nombreMedicoPrestador")
    private String nameDoctorProvider;
    @SerializedName("codigoSucursal")
    private String codeSucursal;
    /**
     * The slot is described by codeAvailableHours, codeTurn, date, hour and duration, all Strings
     * passed through unparsed, so a duration of "30" and one of "00:30" are equally accepted here.
     */
    @SerializedName("idHorarioDisponible")
    private String codeAvailableHours;
    @SerializedName("idTurno")
    private String codeTurn;
    @SerializedName("fecha")
    private String date;
    @SerializedName("hora")
    private String hour;
    @SerializedName("duracion")
    private String duration;
    @SerializedName("codigoPlataforma")
    private String codePlatform;
    @SerializedName("codigoEspecialidad")
    private String codeSpeciality;
    @SerializedName("registradoPor")
    private String registerBy;
    /**
     * costAppointment is a Double, so a cost such as 0.1 is held as the nearest binary value and
     * Gson writes it as a JSON number; a null cost simply stays null.
     */
    @SerializedName("costoCita")
    private Double costAppointment;
    @SerializedName("correoNotificacion")
    private String emailNotification;

    /**
     * Parameters follow field order except that costAppointment comes before registerBy;
     * assignment is by name, so passing ..., codeSpeciality, 25.0, "desk", email stores 25.0 as
     * costAppointment and "desk" as registerBy. Swapping adjacent String parameters still compiles
     * and silently stores wrong values.
     */
    public AppointmentRequest(Integer idTitularContract, Integer codeContract, Integer numberContract, String codePatient,
                              Integer numberPersonPatient, String namePatient, Integer codeMedicalCenter, String nameMedicalCenter,
                              String codeDoctor, String nameDoctorProvider, String codeSucursal, String codeAvailableHours,
                              String codeTurn, String date, String hour, String duration, String codePlatform,
                              String codeSpeciality, Double costAppointment, String registerBy, String emailNotification) {
        this.idTitularContract = idTitularContract;
        this.codeContract = codeContract;
        this.numberContract = numberContract;
        this.codePatient = codePatient;
        this.numberPersonPatient = numberPersonPatient;
        this.namePatient = namePatient;
        this.codeMedicalCenter = codeMedicalCenter;
        this.nameMedicalCenter = nameMedicalCenter;
        this.codeDoctor = codeDoctor;
        this.nameDoctorProvider = nameDoctorProvider;
        this.codeSucursal = codeSucursal;
        this.codeAvailableHours = codeAvailableHours;
        this.codeTurn = codeTurn;
        this.date = date;
        this.hour = hour;
        this.duration = duration;
        this.codePlatform = codePlatform;
        this.codeSpeciality = codeSpeciality;
        this.registerBy = registerBy;
        this.costAppointment = costAppointment;
        this.emailNotification = emailNotification;
    }

    /**
     * Each accessor pair touches only its own field, so changing one value never alters another.
     */
    public Integer getIdTitularContract() {
        return idTitularContract;
    }

    public void setIdTitularContract(Integer idTitularContract) {
        this.idTitularContract = idTitularContract;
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

    public String getCodePatient() {
        return codePatient;
    }

    public void setCodePatient(String codePatient) {
        this.codePatient = codePatient;
    }

    public Integer getNumberPersonPatient() {
        return numberPersonPatient;
    }

    public void setNumberPersonPatient(Integer numberPersonPatient) {
        this.numberPersonPatient = numberPersonPatient;
    }

    public String getNamePatient() {
        return namePatient;
    }

    public void setNamePatient(String namePatient) {
        this.namePatient = namePatient;
    }

    public Integer getCodeMedicalCenter() {
        return codeMedicalCenter;
    }

    public void setCodeMedicalCenter(Integer codeMedicalCenter) {
        this.codeMedicalCenter = codeMedicalCenter;
    }

    public String getNameMedicalCenter() {
        return nameMedicalCenter;
    }

    public void setNameMedicalCenter(String nameMedicalCenter) {
        this.nameMedicalCenter = nameMedicalCenter;
    }

    public String getCodeDoctor() {
        return codeDoctor;
    }

    public void setCodeDoctor(String codeDoctor) {
        this.codeDoctor = codeDoctor;
    }

    public String getNameDoctorProvider() {
        return nameDoctorProvider;
    }

    public void setNameDoctorProvider(String nameDoctorProvider) {
        this.nameDoctorProvider = nameDoctorProvider;
    }

    public String getCodeSucursal() {
        return codeSucursal;
    }

    public void setCodeSucursal(String codeSucursal) {
        this.codeSucursal = codeSucursal;
    }

    public String getCodeAvailableHours() {
        return codeAvailableHours;
    }

    public void setCodeAvailableHours(String codeAvailableHours) {
        this.codeAvailableHours = codeAvailableHours;
    }

    public String getCodeTurn() {
        return codeTurn;
    }

    public void setCodeTurn(String codeTurn) {
        this.codeTurn = codeTurn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCodePlatform() {
        return codePlatform;
    }

    public void setCodePlatform(String codePlatform) {
        this.codePlatform = codePlatform;
    }

    public String getCodeSpeciality() {
        return codeSpeciality;
    }

    public void setCodeSpeciality(String codeSpeciality) {
        this.codeSpeciality = codeSpeciality;
    }

    public String getRegisterBy() {
        return registerBy;
    }

    public void setRegisterBy(String registerBy) {
        this.registerBy = registerBy;
    }

    public Double getCostAppointment() {
        return costAppointment;
    }

    public void setCostAppointment(Double costAppointment) {
        this.costAppointment = costAppointment;
    }

    public String getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(String emailNotification) {
        this.emailNotification = emailNotification;
    }
}
