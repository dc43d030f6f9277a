/*
 * Loads two location catalogs from a REST service: the full province list, and the cities of one
 * province. Each public method wraps its private blocking call in a function for executeAsync,
 * tagged with the method name constant. Each private call posts to its endpoint, expects a
 * top-level JSON array, decodes each element with Gson into a typed list and stores that list as
 * the response data. Errors are logged and then rethrown to the caller.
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
import com.norsavel.central.ws.enrollment.request.ArrayOfCityByProvince;
import com.norsavel.central.ws.enrollment.request.ArrayOfProvince;
import com.norsavel.central.ws.enrollment.response.CityResponse;
import com.norsavel.central.ws.enrollment.response.ProvinceResponse;

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;

public class CatalogsEnrollmentRestService extends ServiceBaseRest {

    /**
     * The three constructors share one base address and differ only in the listener, context and
     * dialog type passed to the base class.
     */
    public CatalogsEnrollmentRestService() {
        super("https://services.example/ServicioArmonix/api/divisionpolitica/");
    }

    public CatalogsEnrollmentRestService(OnServiceEventListener onServiceResponseListener, Context context) {
        super("https://services.example/ServicioArmonix/api/divisionpolitica/", onServiceResponseListener, context);
    }

    public CatalogsEnrollmentRestService(OnServiceEventListener onServiceResponseListener, Context context, DialogType dialogType) {
        super("https://services.example/ServicioArmonix/api/divisionpolitica/", onServiceResponseListener, context, dialogType);
    }

    /**
     * Endpoint segment and executeAsync tag for the province list.
     */
    public static final String CATALOG_METHOD_GET_PROVINCE="ObtenerProvincias";

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCatalogProvinceAsync() {
        Functions.IFunc<ServiceResponse> onExecution = new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCatalogProvince();
            }
        };
        return executeAsync(onExecution, CATALOG_METHOD_GET_PROVINCE);
    }

    /**
     * The list is created before the request, but it only reaches the response if the whole body
     * parses.
     */
    private ServiceResponse getCatalogProvince() throws Exception {
        ServiceResponse response = new ServiceResponse();
        ArrayOfProvince arrayOfProvince = new ArrayOfProvince();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            // Sends an empty string as the request body, since the province list takes no input.
            Response responseService = CatalogsEnrollmentRestService.this.post(CATALOG_METHOD_GET_PROVINCE, "");

            // The body must be a JSON array; an object or empty text makes JSONArray throw.
            JSONArray jsonArray = new JSONArray(responseService.body().string());

            // Each element is turned back into text and decoded on its own. An empty array yields
            // an empty list, not null.
            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonData = jsonArray.getJSONObject(i).toString();

                arrayOfProvince.add(gson.fromJson(jsonData, ProvinceResponse.class));
            }

            response.setDatos(arrayOfProvince);

            return response;

        } catch (Exception exception) {
            // The exception is logged and rethrown, so executeAsync receives the failure instead
            // of an empty result.
            Log.e("CatalogsEnrollmentRestService::getCatalogProvince" + exception);
            throw exception;
        }
    }

    public static final String CATALOG_METHOD_GET_CITY_BY_PROVINCE="ObtenerCiudadesPorIdProvincia";

    /**
     * The province code is captured by the anonymous function, hence final.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCatalogCityAsync(final int codeProvince) {
        Functions.IFunc<ServiceResponse> onExecution = new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCatalogCity(codeProvince);
            }
        };
        return executeAsync(onExecution, CATALOG_METHOD_GET_CITY_BY_PROVINCE);
    }

    /**
     * Uses the same array-to-list decoding as the province call, with CityResponse elements.
     */
    private ServiceResponse getCatalogCity(int codeProvince) throws Exception {
        ServiceResponse response = new ServiceResponse();
        ArrayOfCityByProvince arrayOfCityByProvince = new ArrayOfCityByProvince();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, String> params = new HashMap<>();
            // The code becomes its decimal text, which is posted as the raw body. Example: 9 is
            // stored as "9", read back with the same key and sent as "9".
            params.put("", String.valueOf(codeProvince));

            Response responseService = CatalogsEnrollmentRestService.this.post(CATALOG_METHOD_GET_CITY_BY_PROVINCE, params.get(""));

            final JSONArray jsonArray = new JSONArray(responseService.body().string());

            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonData = jsonArray.getJSONObject(i).toString();

                arrayOfCityByProvince.add(gson.fromJson(jsonData, CityResponse.class));
            }

            response.setDatos(arrayOfCityByProvince);

            return response;

        } catch (Exception exception) {
            // Logged and rethrown so the async wrapper sees the failure.
            Log.e("CatalogsEnrollmentRestService::getCatalogCity" + exception);
            throw exception;
        }

    }
}
