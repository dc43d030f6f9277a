/*
 * Fetches a bank catalog from a REST service. getCatalogBankAsync hands the blocking call to
 * executeAsync, tagged with the method name. The call sends a GET with no parameters, reads the
 * status and message list from the JSON body, and decodes "Datos" into ArrayOfBank only when the
 * status is true. Failures are logged and rethrown.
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
import com.norsavel.central.ws.enrollment.request.ArrayOfBank;

import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogsEnrollmentTransactionRestService extends ServiceBaseRest {

    public CatalogsEnrollmentTransactionRestService() {
        super("https://services.example/ServicioEmpresas/api/catalog/");
    }

    public CatalogsEnrollmentTransactionRestService(OnServiceEventListener onServiceResponseListener, Context context) {
        super("https://services.example/ServicioEmpresas/api/catalog/", onServiceResponseListener, context);
    }

    public CatalogsEnrollmentTransactionRestService(OnServiceEventListener onServiceResponseListener, Context context, DialogType dialogType) {
        super("https://services.example/ServicioEmpresas/api/catalog/", onServiceResponseListener, context, dialogType);
    }

    /**
     * Endpoint segment and task tag for the bank list.
     */
    public static final String CATALOG_METHOD_GET_BANK = "GetBancosCorp";

    /**
     * The request runs only when the returned task is executed by the base class.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCatalogBankAsync() {
        Functions.IFunc<ServiceResponse> onExecution = new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCatalogBank();
            }
        };
        return executeAsync(onExecution, CATALOG_METHOD_GET_BANK);
    }

    /**
     * Fills the response with status, messages and, on success only, the bank list. If the status
     * is false, datos is never set.
     */
    private ServiceResponse getCatalogBank() throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();


            // null is passed because this endpoint takes no query parameters.
            Response responseService = CatalogsEnrollmentTransactionRestService.this.get(CATALOG_METHOD_GET_BANK, null);

            JSONObject jsonObject = new JSONObject(responseService.body().string());

            // Estado is read as text and decoded to a Boolean. A missing key throws inside
            // getString.
            response.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));

            // Decoded into a raw List, so Gson chooses its default element types.
            response.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));

            // Unboxes Estado. The bank data is decoded only when the service reports success.
            if (response.getEstado()) {
                response.setDatos(gson.fromJson(jsonObject.getString("Datos"), ArrayOfBank.class));
            }

        } catch (Exception exception) {
            // Logged and rethrown so executeAsync receives the failure.
            Log.e("CatalogsEnrollmentRestService::getCatalogBank" + exception);
            throw exception;
        }

        return response;
    }

}
