/*
 * Sends register, update and validate calls for a patient to one fixed base URL, and turns each
 * reply into a ServiceResponse. Each public ...Async method passes a callback to executeAsync,
 * inherited from ServiceBaseRest, tagged with the matching method constant. That callback runs a
 * private blocking method, which sends the request through the inherited post or get. All three
 * blocking methods read the reply the same way: the body becomes a JSONObject, and its "Estado"
 * flag decides whether "Datos" is turned into a ValidPatientResponse. Every failure is logged and
 * rethrown, so the original exception reaches whoever runs the blocking method.
 */
package com.norsavel.central.ws.appointmentMedical;

import android.content.Context;
import android.os.AsyncTask;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.Functions;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.request.RegisterPatientRequest;
import com.norsavel.central.ws.appointmentMedical.request.ValidPatientRequest;
import com.norsavel.central.ws.appointmentMedical.response.ValidPatientResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class PatientService extends ServiceBaseRest {

    //ENDPOINT
    private static final String URL_SERVICE = "https://services.clinic-portal.example/ServicioCitaMedica/api/paciente/";

    /**
     * Each of these names is both the endpoint name handed to post or get and the tag given to
     * executeAsync. They are public, so code outside the class can compare against them.
     */
    public static final String METHOD_REGISTER_PATIENT = "RegistrarPaciente";
    public static final String METHOD_UPDATE_PATIENT = "ActualizarPaciente";
    public static final String METHOD_PATIENT_VALID = "ValidarPaciente";

    //PARAM
    private static final String PARAM_CODE_MEDICAL_CENTER = "codigoCentroMedico";
    /**
     * Query keys used only by getValidPatient, which sends all three on every validation call.
     */
    private static final String PARAM_TYPE_DOCUMENT = "tipoDocumento";
    private static final String PARAM_NUMBER_DOCUMENT = "numeroDocumento";

    /**
     * Every constructor fixes the base URL to URL_SERVICE and passes the listener, context and
     * dialog type through to ServiceBaseRest unchanged.
     */
    public PatientService() {
        super(URL_SERVICE);
    }

    public PatientService(OnServiceEventListener listener, Context context) {
        super(URL_SERVICE, listener, context);
    }

    public PatientService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_SERVICE, listener, context, dialogType);
    }

    /**
     * Does no network work itself: the request is captured by the anonymous callback, and the
     * method only returns what executeAsync gives back for the register tag.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> postRegisterPatientAsync(final RegisterPatientRequest registerPatientRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return postRegisterPatient(registerPatientRequest);
            }
        }, METHOD_REGISTER_PATIENT);
    }

    /**
     * Serializes the whole request with the shared Gson instance into a JSON body, posts it, and
     * builds the result from the reply. "Mensajes" is read into a raw List, so its element types
     * are whatever Gson picks for that JSON. When "Estado" is false, "Datos" is never read and the
     * response carries no data.
     */
    private ServiceResponse postRegisterPatient(RegisterPatientRequest registerPatientRequest) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try{
            Gson gson = SerializationUtil.getGsonInstance();
            String params = gson.toJson(registerPatientRequest);
            Response response = post(METHOD_REGISTER_PATIENT, params);

            // An OkHttp body string can be read only once. A missing "Estado" or "Mensajes" key
            // makes getString throw a JSONException, which the catch below logs and rethrows.
            JSONObject jsonObject = new JSONObject(response.body().string());
            // getString turns the JSON value into text and Gson parses it back. For example, true
            // becomes the string "true" and then Boolean.TRUE.
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // Only a true state reads "Datos". A reply with a false state and no "Datos" key still
            // returns normally, carrying its messages.
            if (serviceResponse.getEstado()) {
                ValidPatientResponse patientResponse = gson.fromJson(jsonObject.getString("Datos"), ValidPatientResponse.class);
                serviceResponse.setDatos(patientResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("PatientService::postRegisterPatient " + e);
            throw e;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> postUpdatePatientAsync(final RegisterPatientRequest registerPatientRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return postUpdatePatient(registerPatientRequest);
            }
        }, METHOD_UPDATE_PATIENT);
    }

    /**
     * Follows the same flow as postRegisterPatient, but against the update endpoint. The update
     * reply is also mapped to ValidPatientResponse, so register and update give callers the same
     * data type.
     */
    private ServiceResponse postUpdatePatient(RegisterPatientRequest registerPatientRequest) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try{
            Gson gson = SerializationUtil.getGsonInstance();
            String params = gson.toJson(registerPatientRequest);
            Response response = post(METHOD_UPDATE_PATIENT, params);

            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                ValidPatientResponse patientResponse = gson.fromJson(jsonObject.getString("Datos"), ValidPatientResponse.class);
                serviceResponse.setDatos(patientResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("PatientService::postUpdatePatient " + e);
            throw e;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getValidPatientAsync(final ValidPatientRequest validPatientRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getValidPatient(validPatientRequest);
            }
        }, METHOD_PATIENT_VALID);
    }

    /**
     * Unlike register and update, validation sends no body. The center code, document type and
     * document number go to get as a key-value map, and the reply is parsed the same way as the
     * other two calls.
     */
    private ServiceResponse getValidPatient(ValidPatientRequest request) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_MEDICAL_CENTER, request.getCodeMedicalCenter());
            params.put(PARAM_TYPE_DOCUMENT, request.getTypeDocument());
            params.put(PARAM_NUMBER_DOCUMENT, request.getNumberDocument());
            Response response = get(METHOD_PATIENT_VALID, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                ValidPatientResponse patientResponse = gson.fromJson(jsonObject.getString("Datos"), ValidPatientResponse.class);
                serviceResponse.setDatos(patientResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("PatientService::getValidPatient" + e);
            throw e;
        }
    }
}
