/*
 * Requests corporate plan benefits from a remote REST endpoint as a background task.
 * getBenefitsCorporateAsynk wraps the private getBenefitsCorporate in a Functions.IFunc and hands
 * it to the inherited executeAsync along with the method name. The constructors that take a
 * listener and a Context, and optionally a DialogType, pass them to the base class.
 * getBenefitsCorporate copies six request fields into a parameter map, calls the inherited get,
 * and maps the envelope's Estado, Mensajes and, on success, Datos into a ServiceResponse.
 */
package com.norsavel.central.ws.contracts;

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
import com.norsavel.central.ws.contracts.request.BenefitsCorporateRequest;
import com.norsavel.central.ws.contracts.response.BenefitsCorporateResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractCorporateRestService extends ServiceBaseRest {

    //region Constants

    public final static String CONTRACT_CORPORATE_METHOD_GET_BENEFITS = "Beneficios";

    /**
     * These are the parameter names sent to the service; getBenefitsCorporate fills each one from
     * the matching BenefitsCorporateRequest getter.
     */
    private final static String PARAM_CODE_PLAN = "codigoPlan";
    private final static String PARAM_CODE_PRODUCT = "codigoProducto";
    private final static String PARAM_NUMBER_PAGE = "numeroPagina";
    private final static String PARAM_REGION = "region";
    private final static String PARAM_REGISTER_PAGE = "registrosPagina";
    private final static String PARAM_VERSION_PLAN = "versionPlan";

    //endregion

    //region Constructors

    public ContractCorporateRestService() {
        super("https://services.health.example/ServicioContratos/api/Corporativos/");
    }

    /**
     * All three constructors use the same base URL and differ only in what they forward to
     * ServiceBaseRest.
     */
    public ContractCorporateRestService(OnServiceEventListener onServiceEventListener, Context context) {
        super("https://services.health.example/ServicioContratos/api/Corporativos/", onServiceEventListener, context);
    }

    public ContractCorporateRestService(OnServiceEventListener onServiceEventListener, Context context, DialogType dialogType) {
        super("https://services.health.example/ServicioContratos/api/Corporativos/", onServiceEventListener, context, dialogType);
    }

    //endregion

    //region Methods

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getBenefitsCorporateAsynk(final BenefitsCorporateRequest benefitsCorporateRequest) {

        // The anonymous IFunc captures the final request, and the same method name that
        // getBenefitsCorporate passes to get is given to executeAsync.
        return this.executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                // Func is declared to throw Exception, so the IOException or JSONException from
                // the blocking call passes out of it unchanged.
                return getBenefitsCorporate(benefitsCorporateRequest);
            }
        }, CONTRACT_CORPORATE_METHOD_GET_BENEFITS);
    }

    private ServiceResponse getBenefitsCorporate(BenefitsCorporateRequest benefitsCorporateRequest) throws IOException, JSONException {

        ServiceResponse serviceResponse = new ServiceResponse();

        // Because ex is rethrown without being reassigned, Java's precise rethrow lets only the
        // declared IOException and JSONException, plus unchecked exceptions, leave this method.
        try {
            // Create Gson instance
            Gson gsonInstance = SerializationUtil.getGsonInstance();

            // Setting up array parameters
            HashMap<String, Object> arrayParam = new HashMap<String, Object>();
            // Getter values go into the map as they are, nulls included, because HashMap accepts
            // null values; how a null is sent is decided by get.
            arrayParam.put(PARAM_CODE_PLAN, benefitsCorporateRequest.getCodigoPlan());
            arrayParam.put(PARAM_CODE_PRODUCT, benefitsCorporateRequest.getCodigoProducto());
            arrayParam.put(PARAM_NUMBER_PAGE, benefitsCorporateRequest.getNumeroPagina());
            arrayParam.put(PARAM_REGION, benefitsCorporateRequest.getRegion());
            arrayParam.put(PARAM_REGISTER_PAGE, benefitsCorporateRequest.getRegistrosPagina());
            arrayParam.put(PARAM_VERSION_PLAN, benefitsCorporateRequest.getVersionPlan());

            // Call REST service
            Response rawResponse = this.get(CONTRACT_CORPORATE_METHOD_GET_BENEFITS, arrayParam);

            // Create generic object with result from service
            JSONObject jsonObjectResponse = new JSONObject(rawResponse.body().string());

            // Map result to service response object
            serviceResponse.setEstado(gsonInstance.fromJson(jsonObjectResponse.getString("Estado"), Boolean.class));
            // Both fields are taken out as strings and parsed again by Gson; a missing key makes
            // getString throw JSONException.
            serviceResponse.setMensajes(gsonInstance.fromJson(jsonObjectResponse.getString("Mensajes"), List.class));

            // Datos is parsed into BenefitsCorporateResponse only when Estado is true, so a failed
            // call carries only the state and the messages.
            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gsonInstance.fromJson(jsonObjectResponse.getString("Datos"), BenefitsCorporateResponse.class));
            }
        } catch (Exception ex) {
            // Logs the error with the method name and rethrows it, so the caller sees the failure
            // instead of an empty response.
            Log.e("ContractCorporateRestService::getBenefitsCorporate" + ex);
            throw ex;
        }

        return serviceResponse;
    }

    //endregion
}
