/*
 * Calls a remote authentication REST service: login, profile update, password reset, password
 * change and device registration. Each public *Async method passes executeAsync an IFunc closure
 * together with its method-name constant. The closure runs a private method that builds a query
 * map, calls the inherited get helper and parses the JSON reply. Each reply is read as an envelope
 * with Estado and Mensajes. Datos is read only when Estado is true: as AuthRestResponse for login,
 * as Boolean for the password and profile calls, and as Integer for device registration. setDevice
 * is called directly rather than through executeAsync, and it posts a JSON body. Failures are
 * logged and rethrown to the caller.
 */
package com.norsavel.central.ws.auth;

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
import com.norsavel.central.ws.auth.request.AuthRequest;
import com.norsavel.central.ws.auth.request.DeviceRequest;
import com.norsavel.central.ws.auth.response.AuthRestResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class AuthRestService extends ServiceBaseRest {

    /**
     * Query-string keys for the GET calls. The Id/Token/Tipo/Modelo/Sistema keys are used instead
     * as property names inside the JSON body that setDevice posts.
     */
    private static final String PARAM_TYPE_DOCUMENT = "tipoDocumento";
    private static final String PARAM_USER = "documentoIdentificacion";
    private static final String PARAM_PASSWORD = "clave";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_PHONE = "telefono";
    private static final String PARAM_BIRTHDAY = "fechaNacimiento";
    private static final String PARAM_PSW_OLD = "claveAnterior";
    private static final String PARAM_PSW_NEW = "claveNueva";
    private static final String PARAM_ID_DEVICE = "IdDispositivo";
    private static final String PARAM_TOKEN_PUSH = "TokenPush";
    private static final String PARAM_ID_USER = "IdUsuario";
    private static final String PARAM_ID_APP = "IdAplicacion";
    private static final String PARAM_TYPE_DEVICE = "TipoDispositivo";
    private static final String PARAM_MODEL_DEVICE = "ModeloDispositivo";
    private static final String PARAM_SO_VERSION = "SistemaOperativoVersion";



    /**
     * Each value is passed both as the method argument to get/postJson and as the operation tag
     * given to executeAsync.
     */
    public static final String AUTH_METHOD_GET_AUTHENTICATION = "ObtenerAutenticacion";
    public static final String AUTH_METHOD_CHANGE_PASSWORD = "CambiarClave";
    public static final String AUTH_METHOD_UPDATE_INFORMATION = "ActualizarDatosPortal";
    public static final String AUTH_METHOD_SEND_PASSWORD = "ResetearClave";
    public static final String AUTH_METHOD_REGISTER_DEVICE = "RegistrarDispositivo";


    /**
     * The constructors share one base URL and differ only in the listener, context and dialog type
     * forwarded to ServiceBaseRest.
     */
    public AuthRestService() {
        super("https://services.health-portal.example/ServicioAutenticacion/api/autenticacion/");
    }

    public AuthRestService(OnServiceEventListener onServiceEventListener, Context context) {
        super("https://services.health-portal.example/ServicioAutenticacion/api/autenticacion/", onServiceEventListener, context);
    }

    public AuthRestService(OnServiceEventListener onServiceEventListener, Context context, ServiceBaseRest.DialogType dialogType) {
        super("https://services.health-portal.example/ServicioAutenticacion/api/autenticacion/", onServiceEventListener, context, dialogType);
    }

    /**
     * authRequest is final so the anonymous IFunc can capture it. The returned task's Func
     * delegates to getAutentificacion.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getAutentificacionAsync(final AuthRequest authRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getAutentificacion(authRequest);
            }
        }, AUTH_METHOD_GET_AUTHENTICATION);
    }

    /**
     * Sends the client type, user and password as GET parameters. On success, returns a
     * ServiceResponse whose datos holds the parsed login payload.
     */
    private ServiceResponse getAutentificacion(AuthRequest request) throws Exception {
        try {
            ServiceResponse serviceResponse = new ServiceResponse();
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", request.getTipoCliente());
            params.put(PARAM_USER, request.getUsuario());
            params.put(PARAM_PASSWORD, request.getClave());

            Response response = get(AUTH_METHOD_GET_AUTHENTICATION, params);
            // An OkHttp body can be consumed only once, so the whole text is read here into a
            // JSONObject. The later fields are read from that object.
            JSONObject jsonObject = new JSONObject(response.body().string());

            // getString turns a JSON true into the text "true", and Gson parses that text back to
            // Boolean.TRUE.
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            // Parsed as a raw List, so element types follow Gson's defaults: JSON strings become
            // String and JSON objects become maps.
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // When Estado is false, Datos is never read and datos stays unset, so callers must
            // check getEstado first.
            if (serviceResponse.getEstado()) {
                String data = jsonObject.getString("Datos");
                // AuthRestResponse has no @SerializedName, so Gson matches the JSON keys to its
                // capitalized field names exactly.
                AuthRestResponse restResponse = gson.fromJson(data, AuthRestResponse.class);
                serviceResponse.setDatos(restResponse);
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("AuthRestService::getAutentificacion " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> updateInformationUserAsyns(final AuthRequest authRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return updateInformationUser(authRequest);
            }
        }, AUTH_METHOD_UPDATE_INFORMATION);
    }

    /**
     * There is no try/catch here, so a failing request propagates without a log entry. Parse
     * failures are logged inside setResponse.
     */
    private ServiceResponse updateInformationUser(AuthRequest request) throws Exception {
        Gson gson = SerializationUtil.getGsonInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tipoCliente", request.getTipoCliente());
        params.put(PARAM_USER, request.getUsuario());
        params.put(PARAM_PHONE, request.getPhone());
        params.put(PARAM_EMAIL, request.getEmail());
        Response response = get(AUTH_METHOD_UPDATE_INFORMATION, params);
        return setResponse(response, gson);
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> sendPasswordAsync(final AuthRequest authRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return sendPassword(authRequest);
            }
        }, AUTH_METHOD_SEND_PASSWORD);
    }

    private ServiceResponse sendPassword(AuthRequest request) throws Exception {
        Gson gson = SerializationUtil.getGsonInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tipoCliente", request.getTipoCliente());
        params.put(PARAM_USER, request.getUsuario());
        // Formats the birth date as year-month-day with hyphens. No zone is set on the formatter,
        // so it is printed in the default time zone. A null birth date throws here, before any
        // request is sent.
        params.put(PARAM_BIRTHDAY, DateTimeFormat.forPattern("yyyy-MM-dd").print(request.getFechaNacimiento().getMillis()));
        Response response = get(AUTH_METHOD_SEND_PASSWORD, params);
        return setResponse(response, gson);
    }

    /**
     * Shared envelope parser for the update and reset calls. It reads Datos as a Boolean only when
     * Estado is true, otherwise it returns just the state and messages.
     */
    private ServiceResponse setResponse(Response response, Gson gson) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                String data = jsonObject.getString("Datos");
                Boolean changePassword = gson.fromJson(data, Boolean.class);
                serviceResponse.setDatos(changePassword);
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("AuthRestService::setResponse " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> changePasswordAsync(final AuthRequest authRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return changePassword(authRequest);
            }
        }, AUTH_METHOD_CHANGE_PASSWORD);
    }

    /**
     * Sends both the old and the new password as query parameters. It parses the envelope the same
     * way setResponse does.
     */
    private ServiceResponse changePassword(AuthRequest request) throws Exception {
        try {
            ServiceResponse serviceResponse = new ServiceResponse();
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", request.getTipoCliente());
            params.put(PARAM_USER, request.getUsuario());
            params.put(PARAM_PSW_OLD, request.getClaveAnterior());
            params.put(PARAM_PSW_NEW, request.getClaveNueva());

            Response response = get(AUTH_METHOD_CHANGE_PASSWORD, params);
            JSONObject jsonObject = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                String data = jsonObject.getString("Datos");
                Boolean changePassword = gson.fromJson(data, Boolean.class);
                serviceResponse.setDatos(changePassword);
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("AuthRestService::changePassword " + ex);
            throw ex;
        }
    }

    /**
     * Runs synchronously on the calling thread, so it must not be called on the main thread. pos
     * is sent as the tipoCliente query parameter, while the device details go in the posted JSON
     * body. On success, returns the Integer read from Datos.
     */
    public ServiceResponse setDevice(int pos, DeviceRequest deviceRequest) throws Exception {
            try {
                ServiceResponse serviceResponse = new ServiceResponse();
                Gson gson = SerializationUtil.getGsonInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("tipoCliente", pos);
                // JSONObject.put with a null value stores no key, so any DeviceRequest getter that
                // returns null leaves that property out of the body.
                JSONObject jsonDevice = new JSONObject();
                jsonDevice.put(PARAM_ID_DEVICE, deviceRequest.getIdDevice());
                jsonDevice.put(PARAM_TOKEN_PUSH, deviceRequest.getTokenPush());
                jsonDevice.put(PARAM_ID_USER, deviceRequest.getIdUser());
                jsonDevice.put(PARAM_ID_APP, deviceRequest.getIdApp());
                jsonDevice.put(PARAM_TYPE_DEVICE, deviceRequest.getTypeDevice());
                jsonDevice.put(PARAM_MODEL_DEVICE, deviceRequest.getModelDevice());
                jsonDevice.put(PARAM_SO_VERSION, deviceRequest.getSoVersion());
                Response response = postJson(AUTH_METHOD_REGISTER_DEVICE, params, jsonDevice.toString());
                JSONObject jsonObject = new JSONObject(response.body().string());

                serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
                serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
                if (serviceResponse.getEstado()) {
                    String data = jsonObject.getString("Datos");
                    // The Integer from Gson is unboxed into an int, so a Datos of JSON null throws
                    // here. The catch below logs that exception and rethrows it.
                    int idDevice = gson.fromJson(data, Integer.class);
                    serviceResponse.setDatos(idDevice);
                }
                return serviceResponse;
            } catch (Exception ex) {
                Log.e("AuthRestService::setDevice "+ex);
                throw ex;
            }
    }
}
