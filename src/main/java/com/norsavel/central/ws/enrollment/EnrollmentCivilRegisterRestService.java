/*
 * Looks up a person by identification number through a REST service. getCivilRegisterByPersonAsync
 * hands the blocking lookup to executeAsync, tagged with the method name. The lookup posts the ID
 * as a JSON string, treats the whole response body as one JSON object and decodes it with Gson
 * into CivilRegisterPersonModel. Errors are logged and rethrown.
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
import com.norsavel.central.ws.enrollment.model.CivilRegisterPersonModel;

import okhttp3.Response;

import org.json.JSONObject;

public class EnrollmentCivilRegisterRestService extends ServiceBaseRest {

    public EnrollmentCivilRegisterRestService() {
        super("https://services.example/ServicioArmonix/api/registrocivil/");
    }

    public EnrollmentCivilRegisterRestService(OnServiceEventListener onServiceResponseListener, Context context) {
        super("https://services.example/ServicioArmonix/api/registrocivil/", onServiceResponseListener, context);
    }

    public EnrollmentCivilRegisterRestService(OnServiceEventListener onServiceResponseListener, Context context, DialogType dialogType) {
        super("https://services.example/ServicioArmonix/api/registrocivil/", onServiceResponseListener, context, dialogType);
    }

    /**
     * Endpoint segment and executeAsync tag for the lookup.
     */
    public static final String CATALOG_METHOD_GET_PERSON_BY_NUMBER_ID="ObtenerPersonaPorNumeroIdentificacion" ;

    /**
     * The ID is captured by the anonymous function, hence final.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCivilRegisterByPersonAsync(final String beneficiaryCI) {
        Functions.IFunc<ServiceResponse> onExecution = new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getPersonByDocument(beneficiaryCI);
            }
        };
        return executeAsync(onExecution, CATALOG_METHOD_GET_PERSON_BY_NUMBER_ID);
    }

    /**
     * Unlike responses wrapped in a "Datos" member, the person object here is the entire body.
     */
    private ServiceResponse getPersonByDocument(String beneficiaryCI) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            // gson.toJson on a String produces a quoted JSON literal. Example: 12345 is sent as
            // "12345" with the double quotes included.
            Response responseService = EnrollmentCivilRegisterRestService.this.post(CATALOG_METHOD_GET_PERSON_BY_NUMBER_ID, gson.toJson(beneficiaryCI));


            // Parsing into JSONObject first makes a non-object body throw here. It is then turned
            // back into text for Gson.
            JSONObject jsonObject = new JSONObject(responseService.body().string());

            String jsonData = jsonObject.toString();

            response.setDatos(gson.fromJson(jsonData, CivilRegisterPersonModel.class));

            return response;

        } catch (Exception exception) {
            // Logged and rethrown so the async wrapper sees the failure.
            Log.e("CatalogsCivilRegister::getPersonByDocument" + exception);
            throw exception;
        }

    }
}
