/*
 * Read-only parameters for a doctor-schedule query: the constructor fixes all six values, and they
 * are only read afterwards. The boxed Integer fields can hold null.
 */
package com.norsavel.central.ws.veris.request;

/**
 * Parametros de la consulta de agenda de un medico.
 */
public class ScheduleVerisRequest {

    private Integer typeClient;

    private String idCentroMedico;

    private Integer idMedico;

    private String idEspecialidad;

    private String idPaciente;

    private String fecha;

    /**
     * Arguments come in field order. The boxed Integer types keep idMedico from being swapped with
     * a String id. Two String ids such as idCentroMedico and idPaciente can still be swapped
     * without any compiler error.
     */
    public ScheduleVerisRequest(Integer typeClient, String idCentroMedico, Integer idMedico, String idEspecialidad,
                                String idPaciente, String fecha) {
        this.typeClient = typeClient;
        this.idCentroMedico = idCentroMedico;
        this.idMedico = idMedico;
        this.idEspecialidad = idEspecialidad;
        this.idPaciente = idPaciente;
        this.fecha = fecha;
    }

    public Integer getTypeClient() {
        return typeClient;
    }

    public String getIdCentroMedico() {
        return idCentroMedico;
    }

    public Integer getIdMedico() {
        return idMedico;
    }

    public String getIdEspecialidad() {
        return idEspecialidad;
    }

    public String getIdPaciente() {
        return idPaciente;
    }

    public String getFecha() {
        return fecha;
    }
}
