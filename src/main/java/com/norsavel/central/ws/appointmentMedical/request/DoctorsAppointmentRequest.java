/*
 * Holds the query values for an appointment lookup as a mutable bean. Three constructors fill
 * larger or smaller subsets of the seventeen fields, and the setters change any single field
 * afterwards. Nothing is validated or converted: dates and the birthday stay as strings in
 * whatever form the caller passes. Numeric values are boxed, so a value that is never set stays
 * null rather than zero.
 */
package com.norsavel.central.ws.appointmentMedical.request;

public class DoctorsAppointmentRequest {

    /**
     * Every field is a boxed number or a String, so any field not passed to the chosen constructor
     * and not set later is null.
     */
    private Integer codeCity;
    private String codeSpeciality;
    private Integer idMedicalCenter;
    private String date;
    private String codeProduct;
    private String codePlan;
    private Integer numberPage;
    private Integer registersPage;
    private String birthday;
    private String gender;
    private String codeSucursal;
    private Integer codeDoctor;
    private Integer level;
    private String dateEnd;
    private Integer typeClient;
    private Integer codeContract;
    private Integer numberPersonPatient;

    /**
     * Leaves every field null, so only the values a given lookup needs have to be filled in
     * through the setters.
     */
    public DoctorsAppointmentRequest() {
    }

    /**
     * Sets all seventeen fields, but the parameter order differs from the field order.
     * idMedicalCenter is the tenth argument, after gender, and the third argument is date, a
     * String. Positional calls must follow this signature, not the field list.
     */
    public DoctorsAppointmentRequest(Integer codeCity, String codeSpeciality, String date, String codeProduct, String codePlan, Integer numberPage, Integer registersPage, String birthday, String gender, Integer idMedicalCenter, String codeSucursal, Integer codeDoctor, Integer level, String dateEnd, Integer typeClient, Integer codeContract, Integer numberPersonPatient) {
        this.codeCity = codeCity;
        this.codeSpeciality = codeSpeciality;
        this.date = date;
        this.codeProduct = codeProduct;
        this.codePlan = codePlan;
        this.numberPage = numberPage;
        this.registersPage = registersPage;
        this.birthday = birthday;
        this.gender = gender;
        this.idMedicalCenter = idMedicalCenter;
        this.codeSucursal = codeSucursal;
        this.codeDoctor = codeDoctor;
        this.level = level;
        this.dateEnd = dateEnd;
        this.typeClient = typeClient;
        this.codeContract = codeContract;
        this.numberPersonPatient = numberPersonPatient;
    }

    /**
     * Takes the same first eleven arguments as the full constructor. codeDoctor, level, dateEnd,
     * typeClient, codeContract and numberPersonPatient stay null.
     */
    public DoctorsAppointmentRequest(Integer codeCity, String codeSpeciality, String date, String codeProduct, String codePlan, Integer numberPage, Integer registersPage, String birthday, String gender, Integer idMedicalCenter, String codeSucursal) {
        this.codeCity = codeCity;
        this.codeSpeciality = codeSpeciality;
        this.date = date;
        this.codeProduct = codeProduct;
        this.codePlan = codePlan;
        this.numberPage = numberPage;
        this.registersPage = registersPage;
        this.birthday = birthday;
        this.gender = gender;
        this.idMedicalCenter = idMedicalCenter;
        this.codeSucursal = codeSucursal;
    }

    /**
     * Sets only city, speciality and medical center, and the other fourteen fields stay null. Here
     * idMedicalCenter is the third argument, unlike in the longer constructors where it comes
     * after gender.
     */
    public DoctorsAppointmentRequest(Integer codeCity, String codeSpeciality, Integer idMedicalCenter) {
        this.codeCity = codeCity;
        this.codeSpeciality = codeSpeciality;
        this.idMedicalCenter = idMedicalCenter;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getNumberPage() {
        return numberPage;
    }

    /**
     * Stored as given with no range check, so null, zero or negative values pass through
     * unchanged; the same holds for registersPage.
     */
    public void setNumberPage(Integer numberPage) {
        this.numberPage = numberPage;
    }

    public Integer getRegistersPage() {
        return registersPage;
    }

    public void setRegistersPage(Integer registersPage) {
        this.registersPage = registersPage;
    }

    public Integer getIdMedicalCenter() {
        return idMedicalCenter;
    }

    public void setIdMedicalCenter(Integer idMedicalCenter) {
        this.idMedicalCenter = idMedicalCenter;
    }

    /**
     * codeSucursal is a String, while codeCity, idMedicalCenter and codeDoctor are Integer, so the
     * compiler catches a swap between them only where the types differ.
     */
    public String getCodeSucursal() {
        return codeSucursal;
    }

    public void setCodeSucursal(String codeSucursal) {
        this.codeSucursal = codeSucursal;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getCodeDoctor() {
        return codeDoctor;
    }

    public void setCodeDoctor(Integer codeDoctor) {
        this.codeDoctor = codeDoctor;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    /**
     * No check ties dateEnd to date, so an end value that comes before the start is stored as is.
     */
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Integer getTypeClient() {
        return typeClient;
    }

    public void setTypeClient(Integer typeClient) {
        this.typeClient = typeClient;
    }

    public Integer getCodeContract() {
        return codeContract;
    }

    public void setCodeContract(Integer codeContract) {
        this.codeContract = codeContract;
    }

    public Integer getNumberPersonPatient() {
        return numberPersonPatient;
    }

    public void setNumberPersonPatient(Integer numberPersonPatient) {
        this.numberPersonPatient = numberPersonPatient;
    }
}
