/*
 * Calls the attention-order (ODA) web service. Each public Async method wraps its private
 * counterpart in a Functions.IFunc and hands it to executeAsync with the matching operation
 * constant. The private method does the blocking get or post through ServiceBaseRest. All six
 * private methods read the reply the same way: the body is parsed into an org.json JSONObject, and
 * Estado and Mensajes are copied into a new ServiceResponse. For the five operations that return
 * data, Datos is decoded only when Estado is true. The class keeps no fields of its own; the URL,
 * listener and context go to the superclass.
 */
package com.norsavel.central.ws.oda;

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
import com.norsavel.central.ws.oda.request.ChangeStateRequest;
import com.norsavel.central.ws.oda.request.GetOdaRequest;
import com.norsavel.central.ws.oda.request.OdaMail;
import com.norsavel.central.ws.oda.request.RequestedOdasRequest;
import com.norsavel.central.ws.oda.request.SetOdaRequest;
import com.norsavel.central.ws.oda.request.UrlOdaRequest;
import com.norsavel.central.ws.oda.response.ObtenerOrdenesAtencionPorCodigoContratoResponse;
import com.norsavel.central.ws.oda.response.RequestedOdaResponse;
import com.norsavel.central.ws.oda.response.RespuestaCrearOda;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Cliente de las ordenes de atencion (ODA). Las consultas van por GET con parametros; las
 * operaciones que crean o cambian datos envian el request como cuerpo JSON. Cada constante de
 * metodo es tambien el tag que recibe executeAsync.
 */
public class ODARestService extends ServiceBaseRest {

    private static final String URL_SERVICE = "https://services.health.example/ServicioOrdenAtencion/api/OrdenAtencion/";

    public static final String ODA_METHOD_SET_ODA = "GuardarOrdenAtencion";
    public static final String ODA_METHOD_GET_ODA = "ObtenerOrdenAtencion";
    public static final String ODA_METHOD_GET_REQUEST_ODA = "ObtenerSolicitudODA";
    public static final String ODA_METHOD_CHANGE_STATE = "CambiarEstadoOda";
    public static final String ODA_METHOD_GET_URL = "ObtenerUrlOda";
    public static final String ODA_METHOD_SAVE_ODA_LAB_PHAR = "GuardarSolicitudODA";

    /**
     * These query keys are used only by this service. The client type, contract code, page number
     * and page size keys used in getOda, getRequestOda and getUrlOda are not declared in this
     * class and are inherited from ServiceBaseRest.
     */
    private static final String PARAM_CODE_STATE = "codigoEstado";
    private static final String PARAM_NUMBER_ODA = "numeroOrdenAtencion";
    private static final String PARAM_TOKEN_CONFIRMATION = "tokenConfirmacion";
    private static final String PARAM_NUMBER_CONTRACT = "numeroContrato";
    private static final String PARAM_CODE_APPLICATION = "codigoAplicacion";
    private static final String PARAM_TYPE_ODA = "tipoOda";
    private static final String PARAM_PROVIDER_NAME = "prestadorNombre";
    private static final String PARAM_NAMES_TITULAR = "nombresTitular";
    private static final String PARAM_ID_TITULAR = "numeroIdentificacionTitular";
    private static final String PARAM_NAME_BENEFICIARY = "nombreBeneficiario";
    private static final String PARAM_ID_BENEFICIARY = "numeroIdentificacionBeneficiario";
    private static final String PARAM_REQUESTED = "solicitadas";
    private static final String PARAM_DATE_REGISTER = "fechaRegistro";

    public ODARestService(OnServiceEventListener listener, Context context) {
        super(URL_SERVICE, listener, context);
    }

    /**
     * The request is captured through a final parameter, and nothing is sent until executeAsync
     * calls Func. Changes made to the request object before then are what gets posted. The
     * returned AsyncTask is the handle to that pending call.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> setOdaAsync(final SetOdaRequest request) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return setOda(request);
            }
        }, ODA_METHOD_SET_ODA);
    }

    /**
     * Genera una ODA. Datos trae la orden creada ({@link RespuestaCrearOda}).
     */
    private ServiceResponse setOda(SetOdaRequest request) throws Exception {
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            // The whole SetOdaRequest is serialized with Gson and sent as the POST body. The HTTP
            // status is not examined, so an error reply is parsed like any other and fails at the
            // JSONObject step if it is not a JSON object.
            Response response = post(ODA_METHOD_SET_ODA, gson.toJson(request));
            // OkHttp's body().string() reads the whole body and can be consumed only once, so the
            // text goes straight into the JSONObject.
            JSONObject json = new JSONObject(response.body().string());
            ServiceResponse serviceResponse = new ServiceResponse();
            // getString returns the text of whatever value Estado holds, so a JSON true becomes
            // "true", which Gson parses back into Boolean.TRUE. A reply without an Estado key
            // throws JSONException and ends in the catch block.
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            // Mensajes arrives as the text of the JSON array and is decoded into a raw List. Its
            // elements are whatever Gson builds for untyped values, such as String for JSON
            // strings.
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));
            // When Estado is false, setDatos is never called, so callers get only Estado and the
            // messages.
            if (serviceResponse.getEstado()) {
                // Datos is decoded with Serialization's Gson instance, not the SerializationUtil
                // one used for Estado and Mensajes.
                serviceResponse.setDatos(Serialization.getGsonInstance().fromJson(json.getString("Datos"), RespuestaCrearOda.class));
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ODARestService::setOda " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getOdaAsync(final GetOdaRequest request) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getOda(request);
            }
        }, ODA_METHOD_GET_ODA);
    }

    /**
     * Lista paginada de las ODA de un contrato en un estado.
     */
    private ServiceResponse getOda(GetOdaRequest request) throws Exception {
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            // The parameters go to get as a map rather than as a body, so unlike setOda nothing
            // passes through Gson on the way out.
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_TYPE_CLIENT, request.getTipoCliente());
            params.put(PARAM_CODE_CONTRACT, request.getCodigoContrato());
            params.put(PARAM_CODE_STATE, request.getCodigoEstado());
            params.put(PARAM_NUMBER_PAGE, request.getNumeroPagina());
            params.put(PARAM_REGISTERS_PAGE, request.getRegistrosPagina());
            Response response = get(ODA_METHOD_GET_ODA, params);
            JSONObject json = new JSONObject(response.body().string());
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                // As in setOda, Datos is decoded with Serialization's Gson instance into the paged
                // result type.
                serviceResponse.setDatos(Serialization.getGsonInstance().fromJson(json.getString("Datos"), ObtenerOrdenesAtencionPorCodigoContratoResponse.class));
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ODARestService::getOda " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getRequestOdaAsync(final RequestedOdasRequest request) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getRequestOda(request);
            }
        }, ODA_METHOD_GET_REQUEST_ODA);
    }

    /**
     * Lista paginada de las solicitudes de ODA (farmacia/laboratorio) de un contrato. Los filtros
     * en null no se envian.
     */
    private ServiceResponse getRequestOda(RequestedOdasRequest request) throws Exception {
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            // Twelve parameters are sent. Four identify the contract, the application and the
            // page; the other eight are the filters.
            params.put(PARAM_NUMBER_CONTRACT, request.getNumeroContrato());
            params.put(PARAM_CODE_APPLICATION, request.getCodigoAplicacion());
            params.put(PARAM_NUMBER_PAGE, request.getNumeroPagina());
            params.put(PARAM_REGISTERS_PAGE, request.getRegistrosPagina());
            params.put(PARAM_TYPE_ODA, request.getTipoOda());
            params.put(PARAM_PROVIDER_NAME, request.getPrestadorNombre());
            params.put(PARAM_NAMES_TITULAR, request.getNombresTitular());
            params.put(PARAM_ID_TITULAR, request.getNumeroIdentificacionTitular());
            params.put(PARAM_NAME_BENEFICIARY, request.getNombreBeneficiario());
            params.put(PARAM_ID_BENEFICIARY, request.getNumeroIdentificacionBeneficiario());
            params.put(PARAM_REQUESTED, request.getSolicitadas());
            params.put(PARAM_DATE_REGISTER, request.getFechaRegistro());
            Response response = get(ODA_METHOD_GET_REQUEST_ODA, params);
            JSONObject json = new JSONObject(response.body().string());
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                // Unlike setOda and getOda, Datos is decoded here with the same SerializationUtil
                // instance as Estado and Mensajes.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), RequestedOdaResponse.class));
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ODARestService::getRequestOda " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> changeStateOdaAsync(final ChangeStateRequest request) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return changeStateOda(request);
            }
        }, ODA_METHOD_CHANGE_STATE);
    }

    /**
     * Cambia el estado de una ODA (2 = anulada). Datos es Boolean.
     */
    private ServiceResponse changeStateOda(ChangeStateRequest request) throws Exception {
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            // The ChangeStateRequest is posted as a JSON body, as in setOda.
            Response response = post(ODA_METHOD_CHANGE_STATE, gson.toJson(request));
            JSONObject json = new JSONObject(response.body().string());
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                // Datos is the text of a JSON boolean, so "true" becomes Boolean.TRUE.
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), Boolean.class));
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ODARestService::changeStateOda " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getUrlOdaAsync(final UrlOdaRequest request) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getUrlOda(request);
            }
        }, ODA_METHOD_GET_URL);
    }

    /**
     * URL del documento de una ODA. Datos es el texto de la URL.
     */
    private ServiceResponse getUrlOda(UrlOdaRequest request) throws Exception {
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_TYPE_CLIENT, request.getTipoCliente());
            params.put(PARAM_CODE_CONTRACT, request.getCodigoContrato());
            params.put(PARAM_NUMBER_ODA, request.getNumeroOrdenAtencion());
            // The confirmation token travels as a query parameter of the GET, together with the
            // order number.
            params.put(PARAM_TOKEN_CONFIRMATION, request.getTokenConfirmacion());
            Response response = get(ODA_METHOD_GET_URL, params);
            JSONObject json = new JSONObject(response.body().string());
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                // There is no Gson step here. getString returns a JSON string value without its
                // quotes, so Datos holds the URL text ready to use. Any other JSON type would be
                // stored in its textual form.
                serviceResponse.setDatos(json.getString("Datos"));
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ODARestService::getUrlOda " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> saveOdaLabPharAsync(final OdaMail odaMail) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return saveOdaLabPhar(odaMail);
            }
        }, ODA_METHOD_SAVE_ODA_LAB_PHAR);
    }

    /**
     * Guarda una solicitud de ODA de farmacia o laboratorio con sus imagenes. Solo se usan Estado
     * y Mensajes.
     */
    private ServiceResponse saveOdaLabPhar(OdaMail odaMail) throws Exception {
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            // The OdaMail is serialized into a single JSON POST body.
            Response response = post(ODA_METHOD_SAVE_ODA_LAB_PHAR, gson.toJson(odaMail));
            JSONObject json = new JSONObject(response.body().string());
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));
            // Datos is never read, so the response carries no data even when Estado is true.
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ODARestService::saveOdaLabPhar " + ex);
            throw ex;
        }
    }
}
