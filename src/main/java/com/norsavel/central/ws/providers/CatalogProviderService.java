/*
 * Client for the city and sector catalogue endpoints. Each public call comes in a pair: an Async
 * variant wraps the synchronous one in executeAsync, and the synchronous one builds query
 * parameters and calls get with a method name appended to the base URL. Every response is a JSON
 * envelope with "Estado", "Mensajes" and "Datos", and "Datos" is deserialized only when "Estado"
 * is true. Both city queries share responseCities, while getSectors repeats the same envelope
 * handling for sectors.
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
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfSector;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogProviderService extends ServiceBaseRest {

    /**
     * Method names such as "Empresa" are appended to this base, so the trailing slash must stay.
     */
    private static final String URL_PROVIDERS = "https://services.health-provider.example/ServicioPrestadores/api/Prestadores/Ciudades/";

    public static final String PROVIDERS_METHOD_GET_CITIES_BY_COMPANY = "Empresa";
    public static final String PROVIDERS_METHOD_GET_CITIES_TYPE_PROVIDER = "TipoPrestador";
    public static final String PROVIDERS_METHOD_GET_SECTORS = "Sectores";

    //parametros
    public static final String PARAM_TYPE_PROVIDER = "tipoPrestador";
    private static final String PARAM_NAME_COMPANY = "nombreEmpresa";

    public CatalogProviderService() {
        super(URL_PROVIDERS);
    }

    public CatalogProviderService(OnServiceEventListener listener, Context context) {
        super(URL_PROVIDERS, listener, context);
    }

    public CatalogProviderService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_PROVIDERS, listener, context, dialogType);
    }

    /**
     * Defers the network call to the task returned by executeAsync. The method constant passed as
     * the second argument is the same one used as the request path.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCitiesByCompanyAsync(final Integer typeClient, final String nameCompany) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCitiesByCompany(typeClient, nameCompany);
            }
        }, PROVIDERS_METHOD_GET_CITIES_BY_COMPANY);

    }

    /**
     * Blocking version. Sends tipoCliente and nombreEmpresa as query parameters, then parses the
     * body as city data.
     */
    public ServiceResponse getCitiesByCompany(Integer typeClient, String nameCompany) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tipoCliente", typeClient);
        params.put(PARAM_NAME_COMPANY, nameCompany);

        Response response = get(PROVIDERS_METHOD_GET_CITIES_BY_COMPANY, params);
        // OkHttp response bodies can be consumed only once, so the string is read a single time
        // and parsed into a JSONObject.
        JSONObject jsonObject = new JSONObject(response.body().string());

        return responseCities(jsonObject);
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCitiesByTypeProviderAsync(final Integer typeClient, final String typeProvider) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCitiesByTypeProvider(typeClient, typeProvider);
            }
        }, PROVIDERS_METHOD_GET_CITIES_TYPE_PROVIDER);

    }

    /**
     * Same flow as getCitiesByCompany, but filters by tipoPrestador on the "TipoPrestador" path.
     */
    public ServiceResponse getCitiesByTypeProvider(Integer typeClient, String typeProvider) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tipoCliente", typeClient);
        params.put(PARAM_TYPE_PROVIDER, typeProvider);

        Response response = get(PROVIDERS_METHOD_GET_CITIES_TYPE_PROVIDER, params);
        JSONObject jsonObject = new JSONObject(response.body().string());

        return responseCities(jsonObject);
    }

    /**
     * Public and static so any caller holding a parsed envelope can reuse it. A missing "Estado",
     * "Mensajes" or "Datos" key makes getString throw JSONException, which is logged and rethrown.
     */
    public static ServiceResponse responseCities(JSONObject jsonObject) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson g = SerializationUtil.getGsonInstance();
            serviceResponse.setEstado(g.fromJson(jsonObject.getString("Estado"), Boolean.class));
            // Mensajes is read as a raw List, so its elements take Gson's default types (strings,
            // or maps for objects).
            serviceResponse.setMensajes(g.fromJson(jsonObject.getString("Mensajes"), List.class));
            // When Estado is false, Datos is never read and the ServiceResponse keeps no data,
            // leaving only the status and messages.
            if (serviceResponse.getEstado()) {
                ArrayOfCiudad arrayOfCiudad = g.fromJson(jsonObject.getString("Datos"), ArrayOfCiudad.class);
                serviceResponse.setDatos(arrayOfCiudad);
            }
            return serviceResponse;
        } catch (Exception ex) {
            // The exception is logged and then rethrown, so the caller still sees the failure
            // rather than a half-filled response.
            Log.e("ProviderRestService::responseCities " + ex);
            throw ex;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getSectorsAsync(final Integer typeClient) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getSectors(typeClient);
            }
        }, PROVIDERS_METHOD_GET_SECTORS);

    }

    /**
     * Sends only tipoCliente and parses the envelope inline instead of through responseCities,
     * because Datos here is an ArrayOfSector.
     */
    public ServiceResponse getSectors(Integer typeClient) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson g = SerializationUtil.getGsonInstance();

            HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", typeClient);
            Response response = get(PROVIDERS_METHOD_GET_SECTORS, params);

            JSONObject jsonObject = new JSONObject(response.body().string());

            serviceResponse.setEstado(g.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(g.fromJson(jsonObject.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                ArrayOfSector arrayOfSector = g.fromJson(jsonObject.getString("Datos"), ArrayOfSector.class);
                serviceResponse.setDatos(arrayOfSector);
            }
            return serviceResponse;
        } catch (Exception ex) {
            Log.e("ProviderRestService::getSectors " + ex);
            throw ex;
        }
    }


}
