/*
 * Sends a whole person record to the client-save service and collects the per-record results it
 * returns. The public method defers the blocking call through the inherited executeAsync. The
 * blocking call serializes the PersonModel with the shared Gson instance, posts it through the
 * inherited post, and expects a JSON array whose elements each become a ResponseSavePerson. The
 * resulting collection is stored as the response's Datos, and a failure is logged and rethrown.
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
import com.norsavel.central.ws.enrollment.data.PersonModel;
import com.norsavel.central.ws.enrollment.data.ResponseSavePerson;
import com.norsavel.central.ws.enrollment.request.ArrayOfSaveDataPerson;

import okhttp3.Response;

import org.json.JSONArray;

public class SaveClientRestService extends ServiceBaseRest {

    public static final String CATALOG_METHOD_SAVE_DATA_CLIENT = "GuardarInformacionCliente";

    public SaveClientRestService() {
        super("https://services.insurer.example/ServicioArmonix/api/portalcorporativo/");
    }
    public SaveClientRestService(OnServiceEventListener eventHandler, Context ctx) {
        super("https://services.insurer.example/ServicioArmonix/api/portalcorporativo/", eventHandler, ctx);
    }

    public SaveClientRestService(OnServiceEventListener eventHandler, Context ctx, DialogType dialogType) {
        super("https://services.insurer.example/ServicioArmonix/api/portalcorporativo/",eventHandler, ctx,dialogType);
    }

    /**
     * The model is captured by the anonymous IFunc and serialized only when the task runs, so
     * changes made to it before then are what get sent.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> setSaveDataClientAsync(final PersonModel personModel) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return setSaveDataClient(personModel);
            }
        }, CATALOG_METHOD_SAVE_DATA_CLIENT);
    }

    private ServiceResponse setSaveDataClient(PersonModel model) throws Exception {
        ServiceResponse response = new ServiceResponse();
        // Created before the request so that an empty JSON array still yields an empty, non-null
        // collection as Datos.
        ArrayOfSaveDataPerson responsePerone =   new ArrayOfSaveDataPerson();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            Response responseBody = post(CATALOG_METHOD_SAVE_DATA_CLIENT, gson.toJson(model));
            // The service must answer with a top-level JSON array; an object or other text makes
            // JSONArray throw, which is logged and rethrown below.
            JSONArray jsonArr = new JSONArray(responseBody.body().string());
            // Each element is turned back into text and bound by Gson to ResponseSavePerson
            // through its SerializedName keys; an array of three objects adds three entries in the
            // same order.
            for (int i = 0; i < jsonArr.length(); i++)
                responsePerone.add(
                        gson.fromJson(jsonArr.getJSONObject(i).toString(), ResponseSavePerson.class));
            // Only Datos is set; Estado and Mensajes stay as the freshly built ServiceResponse
            // holds them.
            response.setDatos(responsePerone);
        } catch (Exception e) {
            Log.e("CatalogsSaveData::"
                    + CATALOG_METHOD_SAVE_DATA_CLIENT
                    + e);
            throw e;
        }
        return response;
    }
}
