/*
 * Fetches enrollment data for one registration ID from a REST service. getCatalogCoverageAsync
 * wraps the blocking private call in a function and hands it to executeAsync, tagged with the
 * method name. The private call sends a GET with the ID parameter, takes the "Datos" member of the
 * JSON body and decodes it with Gson into InformationEnrollmentByIdResponse. Failures are logged
 * and do not propagate.
 */
package com.norsavel.central.ws.enrollment;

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
import com.norsavel.central.ws.enrollment.response.InformationEnrollmentByIdResponse;

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogsCoverageEnrollmentRestService extends ServiceBaseRest {

    /**
     * All three constructors use the same base address. They differ only in whether a listener,
     * context and dialog type are passed to the base class.
     */
    public CatalogsCoverageEnrollmentRestService() {
        super("https://services.example/ServicioEmpresas/api/masivo/");
    }

    public CatalogsCoverageEnrollmentRestService(OnServiceEventListener onServiceResponseListener, Context context) {
        super("https://services.example/ServicioEmpresas/api/masivo/", onServiceResponseListener, context);
    }

    public CatalogsCoverageEnrollmentRestService(OnServiceEventListener onServiceResponseListener, Context context, DialogType dialogType) {
        super("https://services.example/ServicioEmpresas/api/masivo/", onServiceResponseListener, context, dialogType);
    }

    /**
     * Serves both as the endpoint segment for the request and as the tag given to executeAsync.
     */
    public static final String CATALOG_METHOD_GET_COVERAGE ="ObtenerDatosEnrolamientoPorID" ;
    private static final String PARAM_ID_REGISTER="IDRegistro";

    /**
     * The ID is final because the anonymous function captures it. The request runs only when the
     * returned task is executed by the base class.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCatalogCoverageAsync(final String idRegister) {
        Functions.IFunc<ServiceResponse> onExecution = new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCatalogCoverage(idRegister);
            }
        };
        return executeAsync(onExecution, CATALOG_METHOD_GET_COVERAGE);
    }

    /**
     * Every exception, including network errors, a non-object body or a missing "Datos" key, is
     * caught and logged. The method then returns a response whose datos is null, so callers see no
     * exception despite the throws clause.
     */
    private ServiceResponse getCatalogCoverage(String idRegister) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {

            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_ID_REGISTER, idRegister);


            Response responseService = CatalogsCoverageEnrollmentRestService.this.get(CATALOG_METHOD_GET_COVERAGE,params);

            // string() consumes the whole body. JSONObject throws if the text is not a JSON
            // object.
            JSONObject jsonObject = new JSONObject(responseService.body().string());


            // getString throws when "Datos" is absent. For an object value it returns that value's
            // JSON text, which Gson then parses.
            String jsonData = jsonObject.getString("Datos");

            response.setDatos(gson.fromJson(jsonData, InformationEnrollmentByIdResponse.class));

        } catch (Exception exception) {
            response.setDatos(null);
            Log.e("CatalogsCoverageEnrollmentRestService::getCoverage" + exception);
        }

        return response;
    }


}
