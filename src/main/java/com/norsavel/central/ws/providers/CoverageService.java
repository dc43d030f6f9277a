/*
 * Fetches the coverage of a plan. getCoverageAsync runs getCoverage through executeAsync.
 * getCoverage sends the agreement number, product code and plan code as parameters, posts the
 * benefit codes as a JSON body to "CoberturasPlan", and unwraps the Estado/Mensajes/Datos envelope
 * into a ServiceResponse holding a CoverageResponse. The base URL lacks the "api/" segment used by
 * the other provider services.
 */
package com.norsavel.central.ws.providers;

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
import com.norsavel.central.ws.providers.request.CoverageRequest;
import com.norsavel.central.ws.providers.response.CoverageResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CoverageService extends ServiceBaseRest {

    private static final String URL_PROVIDERS = "https://services.health-provider.example/ServicioPrestadores/";

    public static final String PROVIDERS_METHOD_GET_COVERAGE_PLAN = "CoberturasPlan";

    //parametros
    public static final String PARAM_ConvenNumber = "numeroConvenio";
    public static final String PARAM_ProductCode = "codigoProducto";
    public static final String PARAM_PlanCode = "codigoPlan";
    public static final String PARAM_BenefCode = "codigosBeneficio";

    public CoverageService() {
        super(URL_PROVIDERS);
    }

    public CoverageService(OnServiceEventListener listener, Context context) {
        super(URL_PROVIDERS, listener, context);
    }

    public CoverageService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_PROVIDERS, listener, context, dialogType);
    }


    /**
     * Only entry point to getCoverage, which is private, so coverage is always fetched off the
     * caller's thread through the returned task.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCoverageAsync(final CoverageRequest coverageRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCoverage(coverageRequest);
            }
        }, PROVIDERS_METHOD_GET_COVERAGE_PLAN);
    }

    /**
     * Blocking worker. Network, JSON or Gson failures are logged and rethrown.
     */
    private ServiceResponse getCoverage(CoverageRequest coverageRequest) throws Exception {

        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson g = SerializationUtil.getGsonInstance();

            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_ConvenNumber, coverageRequest.getNumeroConvenio());
            params.put(PARAM_ProductCode, coverageRequest.getCodigoProducto());
            params.put(PARAM_PlanCode, coverageRequest.getCodigoPlan());

            JSONObject codBeneficioRequestObjeto = new JSONObject();
            codBeneficioRequestObjeto.put(PARAM_BenefCode, coverageRequest.getCodigosBeneficio());

            // The parameter map and the benefit codes from the request are both handed to
            // postJson, the codes as the JSON payload.
            Response response = postJson(PROVIDERS_METHOD_GET_COVERAGE_PLAN, params, coverageRequest.getCodigosBeneficio());
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(g.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(g.fromJson(jsonObject.getString("Mensajes"), List.class));
            // Datos is parsed as CoverageResponse only when Estado is true. Otherwise the response
            // carries just the status and messages.
            if (serviceResponse.getEstado()) {
                CoverageResponse coverageResponse = g.fromJson(jsonObject.getString("Datos"), CoverageResponse.class);
                serviceResponse.setDatos(coverageResponse);
            }
            return serviceResponse;
        } catch (Exception ex) {
            // Logs and rethrows so the async wrapper receives the original exception.
            Log.e("AuthRestService::getAutentificacion " + ex);
            throw ex;
        }
    }


}
