/*
 * Client for a remote REST service that books, looks up and cancels medical appointments, built on
 * ServiceBaseRest with one fixed base address. Every operation pairs a public method that hands a
 * small function to executeAsync, together with a method-name constant, with a synchronous method
 * that builds a parameter map or JSON body and calls the base class's get, post, postJson or
 * delete. Every reply is read the same way: one JSON object whose Estado and Mensajes are always
 * decoded, and whose Datos is decoded into an operation-specific response type only when Estado is
 * true. Failures are logged and rethrown, and the class keeps no instance fields of its own beyond
 * what the constructors hand to the base class.
 */
package com.norsavel.central.ws.appointmentMedical;

import android.content.Context;
import android.os.AsyncTask;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.Serialization;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.Functions;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentDrProminentRequest;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentMedicalRequest;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentRequestedHistoryRequest;
import com.norsavel.central.ws.appointmentMedical.request.AvailableSchesuleRequest;
import com.norsavel.central.ws.appointmentMedical.request.DoctorsAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.request.HistoryAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentGeneratedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentRequestedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityMedicalCenterAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.GetDoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.GetScheduleDoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.HistoryAppointmentResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class AppointmentService extends ServiceBaseRest {
    /**
     * Base address passed to super by every constructor, so all operations of an instance target
     * this endpoint; the operation itself is chosen by the method-name constant given to the
     * request helper.
     */
    private static final String URL_APPOINTMENT_SERVICE = "https://appointments.example/ServicioCitaMedica/api//gestion";
    /**
     * Constante para agendar cita medica
     */
    public static final String APPT_METHOD_POST_APPOINTMENT_MEDICAL= "AgendarCitaMedica";
    /**
     * Constante para consultar medicos por especialidad fecha
     */
    public static final String APPT_METHOD_GET_DOCTORS="ConsultarMedicosPorEspecialidadFecha";
    /**
     * Constante para consultar citas disponibles por medicos por fecha
     */
    public static final String APPT_METHOD_GET_SCHEDULE_DOCTORS="ConsultarCitasDisponiblesPorMedicoFecha";
    /**
     * Constante que permite realizar historial de citas medicas
     */
    public static final String APPT_METHOD_GET_HISTORY_MEDICAL_APPOINTMENT = "ObtenerCitasMedicasPorIdentificacion";
    /**
     * Constante que permite cancelar una cita medica
     */
    public static final String APPT_METHOD_DELETE_APPOINTMENT= "CancelarCitaMedica";
    /**
     * Constante que permite obtener by code una cita medica
     */
    public static final String APPT_METHOD_GET_APPOINTMENT = "ObtenerCitaMedicaPorId";
    /**
     * Constante que permite solicitar un medico destacado
     */
    public static final String APPT_METHOD_POST_APPOINTMENT_DR_PROMINENT = "SolicitarCitaMedicoDestacado";
    /**
     * Constante que permite obtener citas medicas
     */
    public static final String APPT_METHOD_POST_GET_APPOINTMENT_MEDICAL = "ObtenerCitasMedicas";
    /**
     * Constante que permite obtener un historial de citas solicitadas medico destacado
     */
    public static final String APPT_METHOD_POST_GET_APPOINTMENT_REQUEST_MEDICAL = "ObtenerSolicitudesCitaMedicoDestacado";
    /**
     * Constante que permite obtener la disponibilidad de centros medicos
     */
    public static final String APPT_METHOD_GET_APPOINTMENT_AVAILABILITY_MD = "ObtenerDisponibilidadCM";

    /**
     * Used for the optional medical-center filter in getDoctors; its key text is the same as
     * PARAM_CODE_MEDICAL_CENTER's, so either constant writes the key idCentroMedico.
     */
    private static final String PARAM_ID_MEDICAL_CENTER = "idCentroMedico";
    private static final String PARAM_GENDER = "genero";
    private static final String PARAM_BIRTHDAY = "fechaNacimiento";
    private static final String PARAM_CODE_APPOINTMENT = "codigoCita";
    /**
     * Used by deleteAppointment; it shares its key text with PARAM_ID_MEDICAL_CENTER, whereas the
     * availability query sends the request's medical-center id under
     * PARAM_APPOINTMENT_CODE_MEDICAL_CENTER instead.
     */
    private static final String PARAM_CODE_MEDICAL_CENTER = "idCentroMedico";
    private static final String PARAM_APPOINTMENT_CODE_DOCTOR = "codigoMedico";
    /**
     * Key codigoCentroMedico; getAvailableSchedules fills it from getCodeMedicalCenter(), and
     * getAvialavilityMedicalCenter fills it from getIdMedicalCenter(), the same getter that
     * getDoctors sends as idCentroMedico.
     */
    private static final String PARAM_APPOINTMENT_CODE_MEDICAL_CENTER = "codigoCentroMedico";
    private static final String PARAM_APPOINTMENT_CODE_CITY = "codigoCiudad";
    private static final String PARAM_APPOINTMENT_CODE_SPECIALITY = "codigoEspecialidad";
    private static final String PARAM_APPOINTMENT_TYPE_DOCUMENT = "tipoDocumento";
    private static final String PARAM_APPOINTMENT_NUMBER_DOCUMENT = "numeroDocumento";
    private static final String PARAM_APPOINTMENT_STATE = "estado";
    private static final String PARAM_CODE_PRODUCT = "codigoProducto";
    private static final String PARAM_CODE_PLAN = "codigoPlan";
    private static final String PARAM_CODE_SUCURSAL = "codigoSucursal";
    /**
     * Page-size key; getDoctors, the history query and the availability query take its value from
     * the request, while postAppointmentsMedical fixes it at 20 and getAppointmentDrRecommended at
     * 10. The matching page-number key numeroPagina is written as a literal at each call site
     * rather than held in a constant.
     */
    private static final String PARAM_APPOINTMENT_REGISTERS_BY_PAGE = "registrosPorPagina";
    private static final String PARAM_APPOINTMENT_TYPE_ORDER = "tipoOrdenamiento";
    private static final String PARAM_APPOINTMENT_CRITERION_ORDER = "criterioOrdenamiento";
    /**
     * getAvialavilityMedicalCenter fills this key from the request's getCodeDoctor(), and only
     * when that value is non-null.
     */
    private static final String PARAM_APPOINTMENT_ID_DOCTOR = "idMedico";
    private static final String PARAM_APPOINTMENT_LEVEL = "nivel";
    private static final String PARAM_APPOINTMENT_DATE = "fecha";
    private static final String PARAM_APPOINTMENT_DATE_END = "fechaFin";



    /**
     * Builds an instance with only the base address; the other two constructors also give
     * ServiceBaseRest an event listener and an Android Context, and optionally a dialog type.
     */
    public AppointmentService(){
        super(URL_APPOINTMENT_SERVICE);
    }

    /**
     * Listener and context are handed straight to ServiceBaseRest; this class stores nothing
     * itself, so any per-instance state lives in the base class.
     */
    public AppointmentService(OnServiceEventListener listener, Context context){
        super(URL_APPOINTMENT_SERVICE, listener, context);
    }

    /**
     * Same as the two-argument form, plus a ServiceBaseRest.DialogType passed through unchanged.
     */
    public AppointmentService(OnServiceEventListener listener, Context context, ServiceBaseRest.DialogType type){
        super(URL_APPOINTMENT_SERVICE, listener, context, type);
    }

    /**
     * asincrona de cita medica
     * @param doctorRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getDoctorsAsync(final DoctorsAppointmentRequest doctorRequest){
        // The anonymous IFunc captures the request, and getDoctors reads its getters only when
        // Func runs, so changes made to the request after this call but before the task executes
        // are what get sent. The method-name constant goes to executeAsync as its second argument.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getDoctors(doctorRequest);
            }
        },APPT_METHOD_GET_DOCTORS);
    }

    /**
     * The only synchronous operation declared public, so callers may also invoke it directly; it
     * then blocks the calling thread until the HTTP reply has been received and parsed.
     */
    public ServiceResponse getDoctors(DoctorsAppointmentRequest request) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            // Nine keys are always put, even when a getter returns null; only the medical-center
            // id and the sucursal code are conditional, so those two are left out of the map
            // entirely when null.
            HashMap<String,Object> params = new HashMap<String, Object>();
            params.put(PARAM_APPOINTMENT_CODE_CITY, request.getCodeCity());
            params.put(PARAM_APPOINTMENT_CODE_SPECIALITY, request.getCodeSpeciality());
            params.put(PARAM_APPOINTMENT_DATE, request.getDate());
            params.put("numeroPagina", request.getNumberPage());
            params.put(PARAM_APPOINTMENT_REGISTERS_BY_PAGE, request.getRegistersPage());
            params.put(PARAM_CODE_PLAN, request.getCodePlan());
            params.put(PARAM_CODE_PRODUCT, request.getCodeProduct());
            params.put(PARAM_BIRTHDAY,request.getBirthday());
            params.put(PARAM_GENDER,request.getGender());
            if (request.getIdMedicalCenter() != null){
                params.put(PARAM_ID_MEDICAL_CENTER,request.getIdMedicalCenter());
            }
            if(request.getCodeSucursal()!= null){
                params.put(PARAM_CODE_SUCURSAL,request.getCodeSucursal());
            }



            // The reply body is read once with string() below, since an OkHttp body can be
            // consumed only once; the whole text goes into a single JSONObject from which Estado,
            // Mensajes and Datos are then taken.
            Response response = get(APPT_METHOD_GET_DOCTORS, params);

            JSONObject jsonObject = new JSONObject(response.body().string());
            // Estado is fetched as text and converted by Gson, so "true" yields true and "false"
            // yields false. Mensajes is decoded into a raw List, so its elements are whatever Gson
            // chooses for plain JSON values, such as strings, maps or doubles.
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // Datos is decoded only on a true Estado, so a failed reply can omit it without an
            // exception, and the result then carries only the Estado and Mensajes set above.
            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), GetDoctorResponse.class));

        }catch (Exception ex){
            // The exception is logged with its text and rethrown unchanged, so the function passed
            // to executeAsync sees the same failure and no partly filled result is returned.
            Log.e("AppointmentService::getDoctors " + ex);
            throw ex;
        }

        return result;
    }

    /**
     * asincrona de cita medica
     * @param schesuleRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getAvailableSchedulesAsync(final AvailableSchesuleRequest schesuleRequest){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // Runs the private synchronous query when the task executes; executeAsync is the
                // only route to it from outside this class.
                return getAvailableSchedules(schesuleRequest);
            }
        },APPT_METHOD_GET_SCHEDULE_DOCTORS);
    }

    /**
     * Gets its Gson instance from Serialization rather than SerializationUtil as the other
     * operations do, and always sends all seven keys, including doctor code and medical-center
     * code, with no null checks.
     */
    private ServiceResponse getAvailableSchedules(AvailableSchesuleRequest request) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = Serialization.getGsonInstance();
            HashMap<String,Object> params = new HashMap<String, Object>();
            params.put(PARAM_APPOINTMENT_CODE_CITY, request.getCodeCity());
            params.put(PARAM_APPOINTMENT_CODE_MEDICAL_CENTER, request.getCodeMedicalCenter());
            params.put(PARAM_APPOINTMENT_CODE_SPECIALITY, request.getCodeSpeciality());
            params.put(PARAM_APPOINTMENT_CODE_DOCTOR, request.getCodeDoctor());
            params.put(PARAM_CODE_PRODUCT, request.getCodeProduct());
            params.put(PARAM_CODE_PLAN, request.getCodePlan());
            params.put(PARAM_APPOINTMENT_DATE, request.getDate());
            Response response = get(APPT_METHOD_GET_SCHEDULE_DOCTORS, params);

            JSONObject jsonObject = new JSONObject(response.body().string());
            // Estado is compared as text to "OK" instead of being parsed as a Boolean: an Estado
            // of "OK" gives true, while any other text, for example "ok", gives false and skips
            // decoding Datos into GetScheduleDoctorResponse.
            result.setEstado(jsonObject.getString("Estado").equals("OK") ? true : false);
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), GetScheduleDoctorResponse.class));

        }catch (Exception ex){
            Log.e("AppointmentService::getAvailableSchedules " + ex);
            throw ex;
        }

        return result;
    }

    /**
     * asincrona de cita medica
     * @param appointmentRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> setMedicalAppointmentAsync(final AppointmentRequest appointmentRequest){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // The captured request is serialized only when Func runs, inside
                // setMedicalAppointment.
                return setMedicalAppointment(appointmentRequest);
            }
        }, APPT_METHOD_POST_APPOINTMENT_MEDICAL);
    }

    /**
     * Sends the whole AppointmentRequest as the JSON body through post, so the field names
     * produced by the SerializationUtil Gson configuration define what the service receives; no
     * parameter map is built.
     */
    private ServiceResponse setMedicalAppointment(AppointmentRequest request) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            Response response = post(APPT_METHOD_POST_APPOINTMENT_MEDICAL, gson.toJson(request));

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // A successful booking returns Datos as AppointmentGeneratedResponse, the same type
            // used for cancellation and for prominent-doctor requests.
            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), AppointmentGeneratedResponse.class));

        }catch (Exception ex){
            Log.e("AppointmentService::setMedicalAppointment " + ex);
            throw ex;
        }

        return result;
    }

    /**
     * asincrona de obtener historial cita medcias
     * @param historyAppointmentRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getHistoryMedicalAppointmentAsync(final HistoryAppointmentRequest historyAppointmentRequest){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // The history request is captured and read only when the task runs.
                return getHistoryMedicalAppointment(historyAppointmentRequest);
            }
        }, APPT_METHOD_GET_HISTORY_MEDICAL_APPOINTMENT);
    }

    /**
     * Sends document type, document number, estado, page number and page size, all taken from the
     * request, so paging here is controlled by the caller rather than fixed.
     */
    private ServiceResponse getHistoryMedicalAppointment(HistoryAppointmentRequest request) throws Exception {
        ServiceResponse result = new ServiceResponse();
            try {
                Gson gson = SerializationUtil.getGsonInstance();
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(PARAM_APPOINTMENT_TYPE_DOCUMENT, request.getTipoDocumento());
                params.put(PARAM_APPOINTMENT_NUMBER_DOCUMENT, request.getNumeroDocumento());
                params.put(PARAM_APPOINTMENT_STATE, request.getEstado());
                params.put("numeroPagina", request.getNumeroPagina());
                params.put(PARAM_APPOINTMENT_REGISTERS_BY_PAGE, request.getRegistrosPorPagina());

                Response response = get(APPT_METHOD_GET_HISTORY_MEDICAL_APPOINTMENT, params);

                JSONObject jsonObject = new JSONObject(response.body().string());
                result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
                result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

                // Datos decodes into HistoryAppointmentResponse, the same type
                // postAppointmentsMedical produces, so both calls return data of one shape.
                if (result.getEstado())
                    result.setDatos(gson.fromJson(jsonObject.getString("Datos"), HistoryAppointmentResponse.class));

            } catch (Exception ex) {
                Log.e("AppointmentService::getHistoryMedicalAppointment " + ex);
                throw ex;
            }
        return result;
    }

    /**
     * asincrona de acncelar cita medica
     * @param codeAppointment
     * @param idMedicalCenter
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> deleteAppointmentAsync(final String codeAppointment, final Integer idMedicalCenter){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // Both arguments are captured as finals so the anonymous function can pass them on
                // when it runs.
                return deleteAppointment(codeAppointment, idMedicalCenter);
            }
        }, APPT_METHOD_DELETE_APPOINTMENT);
    }

    /**
     * Cancellation goes through the base class's delete with codigoCita and idCentroMedico as
     * parameters; the Integer medical-center id is put even when null.
     */
    private ServiceResponse deleteAppointment(String codeAppointment, Integer idMedicalCenter) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(PARAM_CODE_APPOINTMENT, codeAppointment);
            params.put(PARAM_CODE_MEDICAL_CENTER, idMedicalCenter);

            Response response = delete(APPT_METHOD_DELETE_APPOINTMENT, params);

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // A successful cancellation decodes Datos as AppointmentGeneratedResponse, like a
            // booking.
            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), AppointmentGeneratedResponse.class));

        } catch (Exception ex) {
            Log.e("AppointmentService::deleteAppointment " + ex);
            throw ex;
        }
        return result;
    }

    /**
     * asincrona de obtener cita medica by codigocita
     * @param codeAppointment
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getAppointmentByCodeAsync(final String codeAppointment){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // Passes the single appointment code through unchanged.
                return getAppointmentByCode(codeAppointment);
            }
        }, APPT_METHOD_GET_APPOINTMENT);
    }

    /**
     * Operacion obtener cita medica por codigo de cita
     * @param codeAppointment
     * @return
     * @throws Exception
     */
    private ServiceResponse getAppointmentByCode(String codeAppointment) throws Exception {
        // Lookup by the one key codigoCita through get; Datos maps to a single AppointmentResponse
        // rather than a list type.
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(PARAM_CODE_APPOINTMENT, codeAppointment);

            Response response = get(APPT_METHOD_GET_APPOINTMENT, params);

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), AppointmentResponse.class));

        } catch (Exception ex) {
            Log.e("AppointmentService::getAppointmentByCode " + ex);
            throw ex;
        }
        return result;
    }
    /**
     * asincrona de solicitar cita con medico destacado
     * @param prominentRequest
     * @param typeClient
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> postAppointmentDrProminentAsync(
            final AppointmentDrProminentRequest prominentRequest,final Integer typeClient){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // typeClient travels separately from the request object, and the two meet only in
                // postAppointmentDrProminent.
                return postAppointmentDrProminent(prominentRequest,typeClient);
            }
        }, APPT_METHOD_POST_APPOINTMENT_DR_PROMINENT);
    }
    /**
     * Operacion para solicitar cita con medico destacado
     * @param request
     * @param typeClient
     * @return
     * @throws Exception
     */
    private ServiceResponse postAppointmentDrProminent(
            AppointmentDrProminentRequest request,Integer typeClient) throws Exception {
        // Uses postJson, which receives both a parameter map holding only tipoCliente and the
        // serialized request as the JSON body; the client type is never part of the serialized
        // request.
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tipoCliente", typeClient);
            Response response = postJson(APPT_METHOD_POST_APPOINTMENT_DR_PROMINENT,params,gson.toJson(request));

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // On success Datos becomes AppointmentGeneratedResponse, the type the direct booking
            // also returns.
            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), AppointmentGeneratedResponse.class));

        } catch (Exception ex) {
            Log.e("AppointmentService::postAppointmentDrProminent " + ex);
            throw ex;
        }
        return result;
    }
    /**
     * asincrona de obtener citas medicas
     * @param appointmentRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> postAppointmentsMedicalAsync(
            final AppointmentMedicalRequest appointmentRequest,final String typeOrder, final String criterionOrder){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // Ordering type and criterion are captured as plain strings and forwarded without
                // checks.
                return postAppointmentsMedical(appointmentRequest,typeOrder, criterionOrder);
            }
        }, APPT_METHOD_POST_GET_APPOINTMENT_MEDICAL);
    }
    /**
     * Operacion para obtener citas medicas
     * @param request
     * @return
     * @throws Exception
     */
    private ServiceResponse postAppointmentsMedical(
            AppointmentMedicalRequest request,final String typeOrder, final String criterionOrder) throws Exception {
        // Paging is fixed to the first page of 20 records, so at most the first twenty
        // appointments under the chosen ordering can come back; typeOrder and criterionOrder are
        // passed through unchanged, even when null.
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("numeroPagina", 1);
            params.put(PARAM_APPOINTMENT_REGISTERS_BY_PAGE, 20);
            params.put(PARAM_APPOINTMENT_TYPE_ORDER, typeOrder);
            params.put(PARAM_APPOINTMENT_CRITERION_ORDER, criterionOrder);
            // The filter fields travel in the JSON body built from the request, while paging and
            // ordering travel in the separate parameter map.
            Response response = postJson(APPT_METHOD_POST_GET_APPOINTMENT_MEDICAL,params,gson.toJson(request));

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), HistoryAppointmentResponse.class));

        } catch (Exception ex) {
            Log.e("AppointmentService::postAppointmentsMedical");
            throw ex;
        }
        return result;
    }
    /**
     * asincrona de obtener solicitudes de cita con medico destacado
     * @param appointmentRequestedHistoryRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getAppointmentDrRecommendedAsync(
            final AppointmentRequestedHistoryRequest appointmentRequestedHistoryRequest){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // The captured history request is serialized only when the task runs.
                return getAppointmentDrRecommended(appointmentRequestedHistoryRequest);
            }
        }, APPT_METHOD_POST_GET_APPOINTMENT_REQUEST_MEDICAL);
    }
    /**
     * Operacion para obtener solicitudes de cita con medico destacado
     * @param request
     * @return
     * @throws Exception
     */
    private ServiceResponse getAppointmentDrRecommended(
            AppointmentRequestedHistoryRequest request) throws Exception {
        // Paging is fixed at page 1 with 10 records, so at most ten prominent-doctor requests are
        // returned; the filters come from the serialized request body.
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("numeroPagina", 1);
            params.put(PARAM_APPOINTMENT_REGISTERS_BY_PAGE, 10);
            Response response = postJson(APPT_METHOD_POST_GET_APPOINTMENT_REQUEST_MEDICAL,params,gson.toJson(request));

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // Datos decodes into AppointmentRequestedResponse, a type no other operation here
            // uses.
            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), AppointmentRequestedResponse.class));

        } catch (Exception ex) {
            Log.e("AppointmentService::getAppointmentDrRecommended" + ex);
            throw ex;
        }
        return result;
    }
    /**
     * asincrona de centro medico disponble
     * @param doctorsAppointmentRequest
     * @return
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getAvialavilityMedicalCenterAsync(
            final DoctorsAppointmentRequest doctorsAppointmentRequest){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // Reuses DoctorsAppointmentRequest, the same request type as getDoctors, but reads
                // more of its fields.
                return getAvialavilityMedicalCenter(doctorsAppointmentRequest);
            }
        }, APPT_METHOD_GET_APPOINTMENT_AVAILABILITY_MD);
    }
    /**
     * Operacion para obrener centro medico disponble para cita medicas
     * @param request
     * @return
     * @throws Exception
     */
    private ServiceResponse getAvialavilityMedicalCenter(
            DoctorsAppointmentRequest request) throws Exception {
        // Builds the largest parameter map in this class: twelve keys always, plus nivel, plus up
        // to four optional ones. For example, a request with medical-center id 5 and null
        // sucursal, doctor code and end date yields the twelve fixed keys, nivel and
        // codigoCentroMedico=5, fourteen keys in all.
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tipoCliente", request.getTypeClient());
            params.put(PARAM_APPOINTMENT_CODE_CITY, request.getCodeCity());
            params.put(PARAM_APPOINTMENT_CODE_SPECIALITY, request.getCodeSpeciality());
            params.put(PARAM_APPOINTMENT_DATE, request.getDate());
            params.put(PARAM_GENDER, request.getGender());
            params.put(PARAM_BIRTHDAY, request.getBirthday());
            params.put("numeroPagina", request.getNumberPage());
            params.put(PARAM_APPOINTMENT_REGISTERS_BY_PAGE, request.getRegistersPage());
            params.put(PARAM_CODE_PRODUCT, request.getCodeProduct());
            params.put(PARAM_CODE_PLAN, request.getCodePlan());
            params.put("codigoContrato",request.getCodeContract());
            params.put("numeroPersonaPaciente",request.getNumberPersonPatient());


            // Unlike getDoctors, the medical-center id goes under codigoCentroMedico here, and the
            // key is left out entirely when the id is null.
            if (request.getIdMedicalCenter() != null){
                params.put(PARAM_APPOINTMENT_CODE_MEDICAL_CENTER,request.getIdMedicalCenter());
            }
            if(request.getCodeSucursal()!= null){
                params.put(PARAM_CODE_SUCURSAL,request.getCodeSucursal());
            }
            if(request.getCodeDoctor()!= null){
                params.put(PARAM_APPOINTMENT_ID_DOCTOR,request.getCodeDoctor());
            }
            // nivel is put unconditionally, unlike the optional filters around it, so a null level
            // is still placed in the map as a null value.
            params.put(PARAM_APPOINTMENT_LEVEL, request.getLevel());
            if (request.getDateEnd() != null){
                params.put(PARAM_APPOINTMENT_DATE_END,request.getDateEnd());
            }
            // Sends the assembled map through get under the availability method name; the reply is
            // parsed the same way as the other operations, with Datos read only on success.
            Response response = get(APPT_METHOD_GET_APPOINTMENT_AVAILABILITY_MD,params);

            JSONObject jsonObject = new JSONObject(response.body().string());
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // Datos decodes into AvailabilityMedicalCenterAppointmentResponse.
            if (result.getEstado())
                result.setDatos(gson.fromJson(jsonObject.getString("Datos"), AvailabilityMedicalCenterAppointmentResponse.class));

        } catch (Exception ex) {
            // Logs the exception text with the method label and rethrows it, so the async wrapper
            // receives the original failure.
            Log.e("AppointmentService::getAvialavilityMedicalCenter" + ex);
            throw ex;
        }
        return result;
    }
}
