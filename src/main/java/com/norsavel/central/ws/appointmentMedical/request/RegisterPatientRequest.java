/*
 * Carries one patient's data to the medical center, either as a new registration or as an update
 * of an existing patient. The two constructors are told apart by argument count: 13 arguments
 * select registration, and 12 select update. The update constructor delegates to the registration
 * constructor and then adds idPersona. The class has no getters or setters, so the fields are
 * fixed after construction.
 */
package com.norsavel.central.ws.appointmentMedical.request;

/**
 * Cuerpo JSON para registrar o actualizar un paciente en el centro medico. El registro no lleva
 * idPersona; la actualizacion no lleva fechaRegistro ni fechaActualizacion.
 */
public class RegisterPatientRequest {
    private Integer idCentroMedico;
    private String idPersona;
    private String tipoDocumento;
    private String numeroDocumento;
    private String primerNombre;
    private String segundoNombre;
    private String primerApellido;
    private String segundoApellido;
    private String telefono;
    private String fechaNacimiento;
    /**
     * For an update both dates are null, because the update constructor always passes null for
     * them.
     */
    private String fechaRegistro;
    private String fechaActualizacion;
    private String correoElectronico;
    private String genero;

    /**
     * Actualizacion de un paciente ya registrado.
     */
    public RegisterPatientRequest(Integer idCentroMedico, String idPersona, String tipoDocumento, String numeroDocumento,
                                  String primerNombre, String segundoNombre, String primerApellido, String segundoApellido,
                                  String telefono, String fechaNacimiento, String correoElectronico, String genero) {
        // Delegation must be the first statement, so the registration dates are passed as null
        // here. idPersona, which the other constructor cannot take, is assigned afterwards.
        this(idCentroMedico, tipoDocumento, numeroDocumento, primerNombre, segundoNombre, primerApellido, segundoApellido,
                telefono, fechaNacimiento, null, null, correoElectronico, genero);
        this.idPersona = idPersona;
    }

    /**
     * Registro de un paciente nuevo.
     */
    public RegisterPatientRequest(Integer idCentroMedico, String tipoDocumento, String numeroDocumento,
                                  String primerNombre, String segundoNombre, String primerApellido, String segundoApellido,
                                  String telefono, String fechaNacimiento, String fechaRegistro, String fechaActualizacion,
                                  String correoElectronico, String genero) {
        this.idCentroMedico = idCentroMedico;
        this.tipoDocumento = tipoDocumento;
        this.numeroDocumento = numeroDocumento;
        this.primerNombre = primerNombre;
        this.segundoNombre = segundoNombre;
        this.primerApellido = primerApellido;
        this.segundoApellido = segundoApellido;
        this.telefono = telefono;
        this.fechaNacimiento = fechaNacimiento;
        this.fechaRegistro = fechaRegistro;
        this.fechaActualizacion = fechaActualizacion;
        this.correoElectronico = correoElectronico;
        this.genero = genero;
    }
}
