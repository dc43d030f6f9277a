/*
 * Wraps a remote REST API for medical scheduling. Each operation builds a query map that always
 * holds tipoCliente, optionally builds a JSON body, sends it through the base class's get, put or
 * postJson, and turns the reply into a ServiceResponse. Replies are read as a JSON object with
 * Estado, Mensajes and Datos, and Datos is parsed into the operation's result type only when
 * Estado reads as true. Every operation except getCatalogMedicalCenter is private and reached
 * through a public Async wrapper that hands the call to executeAsync. Failures are logged with the
 * method's name and rethrown.
 */
package com.norsavel.central.ws.veris;

import android.content.Context;
import android.os.AsyncTask;

import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.StringUtils;
import com.google.gson.Gson;
import com.norsavel.central.util.Serialization;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.Functions;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.veris.request.DoctorVerisRequest;
import com.norsavel.central.ws.veris.request.ScheduleVerisRequest;
import com.norsavel.central.ws.veris.response.ArrayOfAgenda;
import com.norsavel.central.ws.veris.response.ArrayOfCentroMedico;
import com.norsavel.central.ws.veris.response.ArrayOfCentroMedicoCat;
import com.norsavel.central.ws.veris.response.ArrayOfEspecialidad;
import com.norsavel.central.ws.veris.response.ArrayOfMedico;
import com.norsavel.central.ws.veris.response.Cita;
import com.norsavel.central.ws.veris.response.Paciente;
import com.norsavel.central.ws.veris.response.Persona;
import com.norsavel.central.ws.veris.response.Usuario;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class VerisRestService extends ServiceBaseRest {

    /**
     * Each method name is the first argument to get, put or postJson, and the wrappers also pass
     * it to executeAsync. PARAM_ names are query keys for GET lookups and JSON body keys for the
     * write operations.
     */
    private static final String VERIS_METHOD_GET_CATALOG_MEDICAL_CENTER = "ObtenerCatalogoCentroMedico";
    public static final String VERIS_METHOD_GET_DOCTOR = "ObtenerMedico";
    public static final String VERIS_METHOD_GET_SPECIALITY = "ObtenerEspecialidad";
    public static final String VERIS_METHOD_GET_MEDICAL_CENTER = "ObtenerCentroMedico";

    /**
     * Query keys for the lookup calls. The getDoctors call writes the idCentroMedico key as a
     * literal with the same text as PARAM_CODE_MEDICAL_CENTER.
     */
    private static final String PARAM_CODE_SPECIALITY = "codigoEspecialidad";
    private static final String PARAM_CODE_MEDICAL_CENTER = "idCentroMedico";
    private static final String PARAM_CODE_CITY = "codigoCiudad";

    public static final String VERIS_METHOD_UPDATE_PATIENT = "ActualizarPaciente";
    private static final String PARAM_CODE_DOCTOR_VERIS = "idMedico";
    private static final String PARAM_ID_SPECIALITY = "idEspecialidad";
    /**
     * Capitalised keys like this one go into JSON bodies, while the schedule query uses the
     * lower-case idPaciente defined further down.
     */
    private static final String PARAM_ID_PATIENT = "IdPaciente";
    private static final String PARAM_FIRST_NAME = "PrimerNombre";
    private static final String PARAM_SURNAME = "PrimerApellido";
    private static final String PARAM_SECOND_SURNAME = "SegundoApellido";
    private static final String PARAM_BIRTHDAY = "FechaNacimiento";
    private static final String PARAM_MAIL = "Mail";
    private static final String PARAM_CELLPHONE = "TelefonoMovil";
    private static final String PARAM_GENDER = "Genero";

    public static final String VERIS_METHOD_GET_PATIENT = "ObtenerPaciente";
    private static final String PARAM_CODE_DOCUMENT_IDENTIFICATION = "documentoIdentificacion";

    public static final String VERIS_METHOD_GET_DIARY = "ObtenerAgenda";

    private static final String PARAM_ID_PATIENT_LOWER = "idPaciente";
    private static final String PARAM_DATE = "fecha";

    public static final String VERIS_METHOD_CREATE_APPOINTMENT = "CrearCita";

    /**
     * Body keys for CrearCita. IdPaciente is shared with the patient update body.
     */
    private static final String PARAM_ID_INTERVAL = "IdIntervalo";
    private static final String PARAM_NUMBER_CONV = "ConvenioPmf";
    private static final String PARAM_NUMBER_PERSON = "NumeroPersona";
    private static final String PARAM_NUMBER_CONTRACT = "NumeroContrato";

    public static final String VERIS_METHOD_REGISTER_PATIENT = "RegistrarPaciente";
    /**
     * Identification type and number appear only in the registration body, next to the name,
     * birth, mail, phone and gender keys shared with the update.
     */
    private static final String PARAM_TYPE_IDENTIFICATION = "TipoIdentificacion";
    private static final String PARAM_NUMBER_IDENTIFICATION = "NumeroIdentificacion";


    /**
     * All three constructors fix the same base address. The other two forward the listener and
     * Context, and the last also a DialogType, to ServiceBaseRest unchanged.
     */
    public VerisRestService() {
        super("https://services.clinic.example/api/");
    }

    public VerisRestService(OnServiceEventListener onServiceEventListener, Context context) {
        super("https://services.clinic.example/api/", onServiceEventListener, context);

    }

    public VerisRestService(OnServiceEventListener onServiceEventListener, Context context, DialogType dialogType) {
        super("https://services.clinic.example/api/", onServiceEventListener, context, dialogType);
    }


    /**
     * Runs synchronously: get returns the Response directly, so this blocks the calling thread for
     * the full round trip. No Async wrapper exists for it.
     */
    public ServiceResponse getCatalogMedicalCenter(Integer typeClient) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            parameters.put("tipoCliente", typeClient);
            final Response response = get(VERIS_METHOD_GET_CATALOG_MEDICAL_CENTER, parameters);

            // OkHttp's string() reads the whole body into memory and then closes it, so the body
            // can't be read again after this line.
            JSONObject json = new JSONObject(response.body().string());

            // getString renders a JSON boolean as the text true or false, which Gson parses back
            // to Boolean. A missing Estado or Mensajes key throws JSONException, which the catch
            // below logs and rethrows.
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            // Mensajes is parsed as a raw List, so its elements are whatever Gson chooses for
            // untyped JSON (String, Double or map), not a typed message class.
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            // Datos is read only on success. When Estado is false the ServiceResponse keeps no
            // data, and Datos may be absent without raising an error.
            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), ArrayOfCentroMedicoCat.class));
            }

        } catch (Exception e) {
            // Logs with a method tag, then rethrows the same exception so the caller still sees
            // the failure instead of an empty response.
            Log.e("VerisRestService::getCatalogMedicalCenter " + e);
            throw e;
        }

        return serviceResponse;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getDoctorsAsync(final DoctorVerisRequest doctorVerisRequest) {

        // Defers the request into an IFunc that executeAsync runs, tagged with the same method
        // constant used as the request target. The request object is read only when Func runs, so
        // changes made to it before then are sent.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getDoctors(doctorVerisRequest);
            }
        }, VERIS_METHOD_GET_DOCTOR);
    }

    private ServiceResponse getDoctors(DoctorVerisRequest doctorVerisRequest) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            // This method takes its Gson from Serialization, while every other method here uses
            // SerializationUtil.
            Gson gson = Serialization.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            parameters.put("tipoCliente", doctorVerisRequest.getTipoCliente());
            parameters.put(PARAM_CODE_SPECIALITY, doctorVerisRequest.getCodigoEspecialidad());
            parameters.put(PARAM_CODE_CITY, doctorVerisRequest.getCodigoCiudad());
            // The medical-centre id is sent only when StringUtils.isEmpty reports it as non-empty.
            // For example, an empty id leaves three query keys, while an id of 12 adds
            // idCentroMedico=12 as a fourth.
            if (!StringUtils.isEmpty(doctorVerisRequest.getIdCentroMedico())) {
                parameters.put("idCentroMedico", doctorVerisRequest.getIdCentroMedico());
            }

            final Response response = get(VERIS_METHOD_GET_DOCTOR, parameters);

            JSONObject json = new JSONObject(response.body().string());

            // Here Estado counts as true only when its text is exactly OK, with case respected. A
            // JSON true reads as the text true and so yields false; the other methods parse Estado
            // as a Boolean instead.
            serviceResponse.setEstado(json.getString("Estado").equals("OK"));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // On success, Datos holds the list of doctors matching the filters above, parsed
                // as ArrayOfMedico.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), ArrayOfMedico.class));
            }


        } catch (Exception e) {
            Log.e("VerisRestService::getDoctors " + e);
            throw e;
        }

        return serviceResponse;
    }


    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getSpecialityDoctorVerisAsync(final Integer typeClient, final String idMedico, final String codeSpeciality) {

        // The three arguments are captured as finals for the IFunc and passed through unchanged
        // when the task runs.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getSpecialityDoctorVeris(typeClient, idMedico, codeSpeciality);
            }
        }, VERIS_METHOD_GET_SPECIALITY);
    }

    private ServiceResponse getSpecialityDoctorVeris(Integer typeClient, String idMedico, String codeSpeciality) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            // This lookup keys the specialty as codigoEspecialidad next to idMedico, whereas
            // getMedicalCenter sends the specialty as idEspecialidad.
            parameters.put("tipoCliente", typeClient);
            parameters.put(PARAM_CODE_SPECIALITY, codeSpeciality);
            parameters.put(PARAM_CODE_DOCTOR_VERIS, idMedico);

            final Response response = get(VERIS_METHOD_GET_SPECIALITY, parameters);

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // Specialties come back as ArrayOfEspecialidad, parsed only after Estado reads
                // true.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), ArrayOfEspecialidad.class));
            }


        } catch (Exception e) {
            Log.e("VerisRestService::getSpecialityDoctorVeris " + e);
            throw e;
        }

        return serviceResponse;
    }


    /**
     * @param numberDocument cédula o pasaporte en el caso que sea extranjero
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getInformationPatientAsync(final Integer typeClient, final String numberDocument) {

        // The document number is forwarded exactly as given, with no trimming or formatting on
        // either the wrapper or the worker side.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getInformationPatient(typeClient, numberDocument);
            }
        }, VERIS_METHOD_GET_PATIENT);
    }

    private ServiceResponse getInformationPatient(Integer typeClient, String numberDocument) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            parameters.put("tipoCliente", typeClient);
            // The document is sent as a query parameter, so it appears in the request URL rather
            // than in a body.
            parameters.put(PARAM_CODE_DOCUMENT_IDENTIFICATION, numberDocument);

            final Response response = get(VERIS_METHOD_GET_PATIENT, parameters);

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // Datos here is a single Paciente object, not an array type like the other
                // lookups.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), Paciente.class));
            }


        } catch (Exception e) {
            Log.e("VerisRestService::getInformationPatient " + e);
            throw e;
        }

        return serviceResponse;
    }


    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> updatePatientAsync(final Persona persona) {

        // The Persona reference is captured, and its fields are read only when updatePatient
        // builds the body on the task.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return updatePatient(persona);
            }
        }, VERIS_METHOD_UPDATE_PATIENT);
    }

    private ServiceResponse updatePatient(Persona persona) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            // Only tipoCliente goes in the query. The Persona's tipoCliente travels there and is
            // not repeated in the body.
            parameters.put("tipoCliente", persona.typeClient);

            // JSONObject.put with a null value removes the key instead of storing JSON null, so
            // any Persona field that is null is simply absent from the sent body.
            JSONObject body = new JSONObject();
            body.put(PARAM_ID_PATIENT, persona.idPaciente);
            body.put(PARAM_FIRST_NAME, persona.primerNombre);
            body.put(PARAM_SURNAME, persona.primerApellido);
            body.put(PARAM_SECOND_SURNAME, persona.segundoApellido);
            body.put(PARAM_BIRTHDAY, persona.fechaNacimiento);
            body.put(PARAM_MAIL, persona.mail);
            body.put(PARAM_CELLPHONE, persona.telefonoMovil);
            body.put(PARAM_GENDER, persona.genero);

            // The update is sent with put, and the body string is the JSONObject's compact text.
            final Response response = put(VERIS_METHOD_UPDATE_PATIENT, parameters, body.toString());

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // For the update, Datos is parsed as a single Boolean result rather than an
                // object.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), Boolean.class));
            }


        } catch (Exception e) {
            Log.e("VerisRestService::updatePatient " + e);
            throw e;
        }

        return serviceResponse;
    }


    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getMedicalCenterAsync(final Integer typeClient, final String idMedico, final String idEspecialidad) {

        // Arguments are captured as finals and read when executeAsync invokes Func.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getMedicalCenter(typeClient, idMedico, idEspecialidad);
            }
        }, VERIS_METHOD_GET_MEDICAL_CENTER);
    }

    private ServiceResponse getMedicalCenter(Integer typeClient, String idMedico, String idEspecialidad) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            parameters.put("tipoCliente", typeClient);
            parameters.put(PARAM_CODE_DOCTOR_VERIS, idMedico);
            // Three query keys are sent: tipoCliente, idMedico and idEspecialidad.
            parameters.put(PARAM_ID_SPECIALITY, idEspecialidad);

            final Response response = get(VERIS_METHOD_GET_MEDICAL_CENTER, parameters);

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // Centres come back as ArrayOfCentroMedico, which is distinct from the
                // ArrayOfCentroMedicoCat catalog type.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), ArrayOfCentroMedico.class));
            }


        } catch (Exception e) {
            Log.e("VerisRestService::getMedicalCenter " + e);
            throw e;
        }

        return serviceResponse;
    }


    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getScheduleDoctorAsync(final ScheduleVerisRequest scheduleVerisRequest) {

        // Wraps the schedule lookup the same way. The request object's getters are called only
        // inside getScheduleDoctor.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getScheduleDoctor(scheduleVerisRequest);
            }
        }, VERIS_METHOD_GET_DIARY);
    }

    private ServiceResponse getScheduleDoctor(ScheduleVerisRequest scheduleVerisRequest) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            // All six query values come from the request at execution time; none is checked for
            // null or emptiness here, unlike the optional centre id in getDoctors.
            parameters.put("tipoCliente", scheduleVerisRequest.getTypeClient());
            parameters.put(PARAM_CODE_MEDICAL_CENTER, scheduleVerisRequest.getIdCentroMedico());
            parameters.put(PARAM_CODE_DOCTOR_VERIS, scheduleVerisRequest.getIdMedico());
            parameters.put(PARAM_ID_SPECIALITY, scheduleVerisRequest.getIdEspecialidad());
            // The patient id goes into the query under lower-case idPaciente, unlike the
            // IdPaciente key used in JSON bodies.
            parameters.put(PARAM_ID_PATIENT_LOWER, scheduleVerisRequest.getIdPaciente());
            // The date is passed as getFecha returns it, with no formatting applied in this class.
            parameters.put(PARAM_DATE, scheduleVerisRequest.getFecha());

            final Response response = get(VERIS_METHOD_GET_DIARY, parameters);

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // Available slots come back as ArrayOfAgenda.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), ArrayOfAgenda.class));
            }


        } catch (Exception e) {
            Log.e("VerisRestService::getScheduleDoctor " + e);
            throw e;
        }

        return serviceResponse;
    }


    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> setCitaDoctorVerisAsync(final Integer typeClient, final Cita cita) {

        // The Cita is captured by reference, and its fields are read when the body is built on the
        // task.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return setCitaDoctorVeris(typeClient, cita);
            }
        }, VERIS_METHOD_CREATE_APPOINTMENT);
    }

    private ServiceResponse setCitaDoctorVeris(Integer typeClient, Cita cita) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            // Only tipoCliente is sent in the query, and the appointment details travel in the
            // body.
            parameters.put("tipoCliente", typeClient);

            JSONObject body = new JSONObject();
            // Keys built from null Cita fields are dropped by JSONObject.put, so the body may hold
            // fewer than five keys.
            body.put(PARAM_ID_PATIENT, cita.idPaciente);
            body.put(PARAM_ID_INTERVAL, cita.idIntervalo);
            body.put(PARAM_NUMBER_CONV, cita.convenioPmf);
            body.put(PARAM_NUMBER_PERSON, cita.numeroPersona);
            body.put(PARAM_NUMBER_CONTRACT, cita.numeroContrato);


            // Creating an appointment uses put, the same verb as the patient update, and not
            // postJson.
            final Response response = put(VERIS_METHOD_CREATE_APPOINTMENT, parameters, body.toString());

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // On success, Datos is a Boolean result, parsed the same way as in updatePatient.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), Boolean.class));

            }


        } catch (Exception e) {
            Log.e("VerisRestService::setCitaDoctorVeris " + e);
            throw e;
        }

        return serviceResponse;
    }



    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> registerPatientAsync(final Integer typeClient, final Usuario patient) {

        // The Usuario is captured by reference, and registerPatient reads its fields when the task
        // runs.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return registerPatient(typeClient, patient);
            }
        }, VERIS_METHOD_REGISTER_PATIENT);
    }

    private ServiceResponse registerPatient(Integer typeClient, Usuario patient) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();

        try {

            Gson gson = SerializationUtil.getGsonInstance();

            final HashMap<String, Object> parameters = new HashMap<>();

            // Only tipoCliente travels in the query, while the nine patient fields form the JSON
            // body.
            parameters.put("tipoCliente", typeClient);

            JSONObject body = new JSONObject();
            body.put(PARAM_TYPE_IDENTIFICATION, patient.tipoIdentificacion);
            body.put(PARAM_NUMBER_IDENTIFICATION, patient.numeroIdentificacion);
            body.put(PARAM_FIRST_NAME, patient.primerNombre);
            body.put(PARAM_SURNAME, patient.primerApellido);
            body.put(PARAM_SECOND_SURNAME, patient.segundoApellido);
            body.put(PARAM_BIRTHDAY, patient.fechaNacimiento);
            body.put(PARAM_MAIL, patient.mail);
            body.put(PARAM_CELLPHONE, patient.telefonoMovil);
            body.put(PARAM_GENDER, patient.genero);


            // Registration is the one operation sent through postJson.
            final Response response = postJson(VERIS_METHOD_REGISTER_PATIENT, parameters, body.toString());

            JSONObject json = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));

            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                // Datos is kept as its raw text and not parsed by Gson. With Android's JSONObject,
                // getString turns an object or array value into its serialized JSON string, so
                // callers always receive a String.
                serviceResponse.setDatos(json.getString("Datos"));

            }


        } catch (Exception e) {
            Log.e("VerisRestService::registerPatient " + e);
            throw e;
        }

        return serviceResponse;
    }



}
