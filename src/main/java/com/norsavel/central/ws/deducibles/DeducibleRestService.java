/*
 * Fetches deductible data from a REST service rooted at one fixed base URL. Each public Async
 * method wraps its private worker in a Functions.IFunc and hands it to the inherited executeAsync
 * with a method-name constant. The worker builds a parameter map, calls the inherited get with
 * that same constant and maps the JSON reply into a ServiceResponse. Every worker reads Estado and
 * Mensajes, and parses Datos into its own type only when Estado is true. Failures are logged and
 * rethrown rather than turned into a response.
 */
package com.norsavel.central.ws.deducibles;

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
import com.norsavel.central.ws.deducibles.response.ArrayOfDeducibleContract;
import com.norsavel.central.ws.deducibles.response.DeducibleAnualResponse;
import com.norsavel.central.ws.deducibles.response.DeducibleEnfermedadResponse;
import com.norsavel.central.ws.deducibles.response.Evento;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class DeducibleRestService extends ServiceBaseRest {

    /**
     * Parameter keys sent with each request; the contract query sends only codigoContrato, while
     * the per-person queries send both keys.
     */
    private static final String PARAM_CODE_CONTRACT = "codigoContrato";
    private static final String PARAM_NUMBER_PERSON = "numeroPersona";

    /**
     * Each constant goes both to get as the remote method and to executeAsync next to the matching
     * worker, so the two must stay paired.
     */
    public static final String DEDUCIBLE_METHOD_GET_ANUAL = "Anual";
    public static final String DEDUCIBLE_METHOD_GET_ENFERMEDAD = "Enfermedad";
    public static final String DEDUCIBLE_METHOD_GET_EVENTO = "Evento";
    public static final String DEDUCIBLE_METHOD_GET_CONTRACT = "Contrato";

    /**
     * The three constructors differ only in which inherited constructor receives the shared base
     * URL; the listener, context and dialog type pass straight through to ServiceBaseRest.
     */
    public DeducibleRestService() {
        super("https://services.example/ServicioContratos/api/Deducibles/");
    }

    public DeducibleRestService(OnServiceEventListener listener, Context context) {
        super("https://services.example/ServicioContratos/api/Deducibles/", listener, context);
    }

    public DeducibleRestService(OnServiceEventListener listener, Context context, DialogType
            dialogType) {
        super("https://services.example/ServicioContratos/api/Deducibles/", listener, context, dialogType);
    }

    /**
     * Captures codeContract in an anonymous IFunc, so the request runs when executeAsync calls
     * Func, not during this call.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> deducibleByContractAsync(final Integer codeContract) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return deducibleByContract(codeContract);
            }
        }, DEDUCIBLE_METHOD_GET_CONTRACT);
    }

    /**
     * Builds a one-entry map, e.g. codeContract 42 gives {codigoContrato=42}, sends it through
     * get, and turns the reply into a ServiceResponse.
     */
    private ServiceResponse deducibleByContract(Integer codeContract) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();

        try {
            Gson gson = SerializationUtil.getGsonInstance();
            Map<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CONTRACT, codeContract);
            Response response = get(DEDUCIBLE_METHOD_GET_CONTRACT, params);
            // The body is read once into a string; JSONObject throws if the text is not a JSON
            // object, and getString below throws JSONException for a missing key, both ending in
            // the catch.
            JSONObject jsonObject = new JSONObject(response.body().string());

            // Each value is taken as JSON text with getString and parsed again by Gson; Mensajes
            // becomes an untyped List.
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // The Boolean from getEstado is unboxed here, so Datos is parsed only on true; on
            // false the result carries only Estado and Mensajes.
            if (serviceResponse.getEstado()) {
                // Datos is read as ArrayOfDeducibleContract, a list of DeducibleContractResponse
                // entries.
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), ArrayOfDeducibleContract.class));
            }

        } catch (Exception ex) {
            // Logs only the method name, not the exception, then rethrows the same exception so
            // the caller of Func receives the original failure.
            Log.e("DeducibleRestService::deducibleByContract");
            throw ex;
        }

        return serviceResponse;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> deducibleAnualByPersonAsync(final Integer codeContract,
                                                                                               final Integer numberPerson) {
        // Same wrapping as deducibleByContractAsync, capturing both the contract code and the
        // person number.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return deducibleAnualByPerson(codeContract, numberPerson);
            }
        }, DEDUCIBLE_METHOD_GET_ANUAL);
    }

    /**
     * Same flow as deducibleByContract with both parameters, e.g. {codigoContrato=42,
     * numeroPersona=1}; Datos is parsed as one DeducibleAnualResponse object.
     */
    private ServiceResponse deducibleAnualByPerson(Integer codeContract, Integer numberPerson) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();

        try {
            Gson gson = SerializationUtil.getGsonInstance();
            Map<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CONTRACT, codeContract);
            params.put(PARAM_NUMBER_PERSON, numberPerson);
            Response response = get(DEDUCIBLE_METHOD_GET_ANUAL, params);
            JSONObject jsonObject = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), DeducibleAnualResponse.class));
            }

        } catch (Exception ex) {
            Log.e("DeducibleRestService::deducibleAnualByPerson");
            throw ex;
        }

        return serviceResponse;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> deducibleEnfermedadByPersonAsync(final Integer codeContract,
                                                                                                    final Integer numberPerson) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return deducibleEnfermedadByPerson(codeContract, numberPerson);
            }
        }, DEDUCIBLE_METHOD_GET_ENFERMEDAD);
    }

    /**
     * Same flow using the Enfermedad method; a successful Datos becomes a
     * DeducibleEnfermedadResponse.
     */
    private ServiceResponse deducibleEnfermedadByPerson(Integer codeContract, Integer numberPerson) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();

        try {
            Gson gson = SerializationUtil.getGsonInstance();
            Map<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CONTRACT, codeContract);
            params.put(PARAM_NUMBER_PERSON, numberPerson);
            Response response = get(DEDUCIBLE_METHOD_GET_ENFERMEDAD, params);
            JSONObject jsonObject = new JSONObject(response.body().string());


            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), DeducibleEnfermedadResponse.class));
            }

        } catch (Exception ex) {
            Log.e("DeducibleRestService::deducibleEnfermedadByPerson");
            throw ex;
        }

        return serviceResponse;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> deducibleEventoByPersonAsync(final Integer codeContract,
                                                                                                final Integer numberPerson) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return deducibleEventoByPerson(codeContract, numberPerson);
            }
        }, DEDUCIBLE_METHOD_GET_EVENTO);
    }

    /**
     * Same flow using the Evento method; a successful Datos becomes a single Evento.
     */
    private ServiceResponse deducibleEventoByPerson(Integer codeContract, Integer numberPerson) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();

        try {
            Gson gson = SerializationUtil.getGsonInstance();
            Map<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CONTRACT, codeContract);
            params.put(PARAM_NUMBER_PERSON, numberPerson);
            Response response = get(DEDUCIBLE_METHOD_GET_EVENTO, params);
            JSONObject jsonObject = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), Evento.class));
            }

        } catch (Exception ex) {
            Log.e("DeducibleRestService::deducibleEventoByPerson");
            throw ex;
        }

        return serviceResponse;
    }

}
