/*
 * Retrieves the full record of one provider. The Async method wraps getDoctorCompleteById in
 * executeAsync. The worker sends the provider code, client type, contract code and beneficiary
 * person number as query parameters to "Prestadores", then unwraps the JSON envelope into a
 * ServiceResponse holding a PrestadorCompleto. Unlike the sibling services, it reads "Estado" as a
 * string and uses Serialization rather than SerializationUtil for its Gson instance.
 */
package com.norsavel.central.ws.providers;

import android.content.Context;
import android.os.AsyncTask;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.Serialization;
import com.norsavel.central.ws.Functions;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class ProviderCompleteRestService extends ServiceBaseRest {

    private static final String URL_PROVIDERS = "https://services.health-provider.example/ServicioPrestadores/api/";

    public static final String PROVIDERS_METHOD_GET_PROVIDER = "Prestadores";

    //parametros
    private static final String PARAM_CODE_PROVIDER = "codigoPrestador";


    public ProviderCompleteRestService() {
        super(URL_PROVIDERS);
    }

    public ProviderCompleteRestService(OnServiceEventListener listener, Context context) {
        super(URL_PROVIDERS, listener, context);
    }

    public ProviderCompleteRestService(OnServiceEventListener listener, Context context,
                                       DialogType dialogType) {
        super(URL_PROVIDERS, listener, context, dialogType);
    }


    //Metodos Asincronos
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getDoctorCompleteByIdAsync(final DoctorCompleteRequest doctorCompleteRequest) {
        // Returns the task from executeAsync; the private worker is reachable only through here.
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getDoctorCompleteById(doctorCompleteRequest);
            }
        }, PROVIDERS_METHOD_GET_PROVIDER);
    }

    //Metodos Sincronos
    private ServiceResponse getDoctorCompleteById(DoctorCompleteRequest doctorCompleteRequest) throws Exception {
        // Builds the four query parameters straight from the request object, so any null getter
        // value is put into the map as null.
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson g = Serialization.getGsonInstance();

            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_PROVIDER, doctorCompleteRequest.getCodigoPrestador());
            params.put("tipoCliente", doctorCompleteRequest.getTipoCliente());
            params.put("codigoContrato", doctorCompleteRequest.getCodigoContrato());

            params.put("numeroPersonaBeneficiario", doctorCompleteRequest.getNumeroPersonaBeneficiario());

            Response response = get(PROVIDERS_METHOD_GET_PROVIDER, params);

            JSONObject jsonObject = new JSONObject(response.body().string());

            // Success here means the literal string "OK". For example, "OK" gives true, while
            // "ok", "true" or "Error" give false, so Datos is then skipped.
            serviceResponse.setEstado(jsonObject.getString("Estado").equals("OK") );
            serviceResponse.setMensajes(g.fromJson(jsonObject.getString("Mensajes"), List.class));

            // Datos is deserialized into PrestadorCompleto only on success. A failed call returns
            // just the status and messages.
            if (serviceResponse.getEstado()) {
                PrestadorCompleto providerComplete = g.fromJson(jsonObject.getString("Datos"), PrestadorCompleto.class);
                serviceResponse.setDatos(providerComplete);
            }

            return serviceResponse;
        } catch (Exception ex) {
            // Logs and rethrows, so callers still see network or parsing failures.
            Log.e("ProviderRestService::getDoctorCompleteById " + ex);
            throw ex;
        }
    }
}
