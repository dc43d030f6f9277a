/*
 * Sends a provider rating to a remote REST service and fetches a provider's average rating, using
 * the request and async helpers of ServiceBaseRest. Each public async method wraps a private
 * worker in a Functions.IFunc and hands it to executeAsync with the method name. The worker builds
 * the request parameters, calls postJson or get, reads the whole body as JSON and maps Estado,
 * Mensajes and, only on success, Datos into a ServiceResponse. Failures are logged and rethrown.
 */
package com.norsavel.central.ws.qualificationProviders;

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
import com.norsavel.central.ws.qualificationProviders.request.CalificacionPrestador;
import com.norsavel.central.ws.qualificationProviders.response.QualificationProviderResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class QualificationRestService extends ServiceBaseRest {
    /**
     * Base address handed to ServiceBaseRest by every constructor here.
     */
    public static final String URL_PROVIDERS = "https://services.example/ServicioPrestadores/api/Prestadores/Calificaciones/";

    /**
     * Method names passed both to the HTTP helpers and to executeAsync.
     */
    public static final String QUALIFICATION_METHOD_GET_AVERAGE = "Promedio";
    public static final String QUALIFICATION_METHOD_SET_PROVIDER = "Calificacion";

    /**
     * Keys of the JSON body sent when rating a provider.
     */
    private static final String PARAM_QUALIFICATION_VALUE = "Valor";
    private static final String PARAM_QUALIFICATION_COMMENTARY = "Comentario";
    private static final String PARAM_QUALIFICATION_REGION = "Region";
    private static final String PARAM_QUALIFICATION_SPECIALITY = "Especialidad";
    private static final String PARAM_QUALIFICATION_NAME_CLAIM = "NumeroReclamo";
    private static final String PARAM_QUALIFICATION_CODE_PROVIDER = "CodigoPrestador";
    private static final String PARAM_QUALIFICATION_NAME_USER = "NombreUsuario";
    /**
     * Lower-case key sent as a request parameter for the average lookup, unlike the capitalised
     * key used inside the rating body.
     */
    private static final String PARAM_QUALIFICATION_CODE_PROVIDER_LOWER = "codigoPrestador";


    /**
     * Constructs a new QualificationRestService
     */
    public QualificationRestService() {
        super(URL_PROVIDERS);
    }

    /**
     * Constructs a new QualificationRestService
     * @param listener OnServiceEventListener
     * @param context  Context
     */
    public QualificationRestService(OnServiceEventListener listener, Context context) {
        super(URL_PROVIDERS, listener, context);
    }

    /**
     * Constructs a new QualificationRestService
     * @param listener OnServiceEventListener
     * @param context  Context
     * @param type     Type of dialog
     */
    public QualificationRestService(OnServiceEventListener listener, Context context, DialogType type) {
        super(URL_PROVIDERS, listener, context, type);
    }


    /**
     * Método para calificar un prestador de forma asíncrona
     *
     * @param typeClient tipo de cliente
     * @param qualification qualify and description of the provider
     * @return OperationResult
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> setQualificationProviderAsync(final int typeClient, final CalificacionPrestador qualification) {
        // The anonymous function defers the request until executeAsync calls Func; both arguments
        // are final so the inner class can capture them.
        return executeAsync(
                new Functions.IFunc<ServiceResponse>() {
                    @Override
                    public ServiceResponse Func() throws Exception {
                        return setQualificationProvider(typeClient, qualification);
                    }
                },
                QUALIFICATION_METHOD_SET_PROVIDER
        );
    }


    /**
     * Metodo para hacer solicitud de setQualificationProvider
     *
     * @param typeClient tipo de cliente
     * @param qualification Calificacion con comentarios
     * @return ServiceResponse
     */
    private ServiceResponse setQualificationProvider(int typeClient, CalificacionPrestador qualification) throws Exception {

        // Any exception, whether from the request or a JSON error on a missing key, is logged and
        // then rethrown to the caller.
        try {
            ServiceResponse serviceResponse = new ServiceResponse();

            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> params = new HashMap<String, Object>();
            // tipoCliente goes in the parameter map given to postJson, separate from the JSON
            // body.
            params.put("tipoCliente", typeClient);

            // Android's JSONObject.put removes a key whose value is null, so unset rating fields
            // are left out of the body instead of being sent as null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PARAM_QUALIFICATION_VALUE, qualification.Calificacion);
            jsonObject.put(PARAM_QUALIFICATION_COMMENTARY, qualification.Comentario);
            jsonObject.put(PARAM_QUALIFICATION_REGION, qualification.Region);
            jsonObject.put(PARAM_QUALIFICATION_SPECIALITY, qualification.Especialidad);
            jsonObject.put(PARAM_QUALIFICATION_NAME_CLAIM, qualification.NumeroReclamo);
            // The CodigoPrestador key takes its value from NumeroConvenio, a field inherited from
            // Prestador.
            jsonObject.put(PARAM_QUALIFICATION_CODE_PROVIDER, qualification.NumeroConvenio);
            jsonObject.put(PARAM_QUALIFICATION_NAME_USER, qualification.Login);
            Response response = postJson(QUALIFICATION_METHOD_SET_PROVIDER, params, jsonObject.toString());
            // OkHttp's string() reads and closes the body, so it can be read only this once.
            JSONObject json = new JSONObject(response.body().string());
            // getString returns each value as text, for example "true" for Estado or "[]" for an
            // empty Mensajes array, and Gson parses that text into a Boolean or a List; a missing
            // key throws a JSONException.
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            // Datos is parsed only when Estado is true; on false it stays unset and only the
            // messages are returned.
            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), QualificationProviderResponse.class));
            }

            return serviceResponse;
        } catch (Exception ex) {
            Log.e("QualificationRestService::setQualificationProvider " + ex);
            throw ex;
        }
    }


    /**
     * Obtiene el promedio de calificación de un prestador
     *
     * @param typeClient   tipo de cliente
     * @param codeProvider Id del prestador
     * @return OperationResult
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> averageProviderAsync(final Integer typeClient, final Integer codeProvider) {
        // Same deferral pattern as the rating call, tagged with the average method name.
        return executeAsync(
                new Functions.IFunc<ServiceResponse>() {
                    @Override
                    public ServiceResponse Func() throws Exception {
                        return averageProvider(typeClient, codeProvider);
                    }
                },
                QUALIFICATION_METHOD_GET_AVERAGE
        );
    }

    /**
     * Metodo para hacer solicitud de averageProvider
     *
     * @param typeClient   tipo de cliente
     * @param codeProvider Id del prestador
     * @return ServiceResponse
     */
    private ServiceResponse averageProvider(Integer typeClient, Integer codeProvider) throws Exception {

        try {
            ServiceResponse serviceResponse = new ServiceResponse();

            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> params = new HashMap<String, Object>();
            // Both values go in the parameter map given to get, for example tipoCliente=1 and
            // codigoPrestador=25; no body is sent.
            params.put("tipoCliente", typeClient);
            params.put(PARAM_QUALIFICATION_CODE_PROVIDER_LOWER, codeProvider);

            Response response = get(QUALIFICATION_METHOD_GET_AVERAGE, params);
            JSONObject json = new JSONObject(response.body().string());

            // Parsed as in setQualificationProvider, and Datos is again read as a
            // QualificationProviderResponse only when Estado is true.
            serviceResponse.setEstado(gson.fromJson(json.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(json.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(json.getString("Datos"), QualificationProviderResponse.class));
            }

            return serviceResponse;
        } catch (Exception ex) {
            // Logs with the method name and rethrows, so the exception still reaches the caller.
            Log.e("QualificationRestService::averageProvider " + ex);
            throw ex;
        }
    }

}
