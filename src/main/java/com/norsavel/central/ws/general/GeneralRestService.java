/*
 * Sends an app rating to the remote qualification endpoint and turns the reply into a
 * ServiceResponse. The public async method gives executeAsync from the base class a closure that
 * later runs the private blocking method. That method posts the request as Gson JSON, with the
 * client type as a separate parameter. It then reads the Estado, Mensajes and Datos fields of the
 * reply.
 */
package com.norsavel.central.ws.general;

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
import com.norsavel.central.ws.general.request.QualificationAppRequest;
import com.norsavel.central.ws.general.response.QualificationAppResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class GeneralRestService extends ServiceBaseRest {
    /**
     * Used both as the method name given to postJson and as the operation name given to
     * executeAsync, so changing it changes both the endpoint called and the task label.
     */
    public static final String QUALIFICATION_APP = "CalificacionAplicacion";

    public GeneralRestService() {
        super("https://api.example/ServicioGeneral/api/Calificaciones/");
    }

    public GeneralRestService(OnServiceEventListener serviceEventListener, Context context) {
        super("https://api.example/ServicioGeneral/api/Calificaciones/", serviceEventListener, context);
    }

    public GeneralRestService(OnServiceEventListener serviceEventListener, Context context, DialogType dialogType) {
        super("https://api.example/ServicioGeneral/api/Calificaciones/", serviceEventListener, context, dialogType);
    }

    /**
     * Returns the task from executeAsync without sending anything itself; the request is made only
     * when that task calls Func, and any exception thrown there is left to executeAsync.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> qualificationAppAsync(final Integer typeClient, final QualificationAppRequest qualificationAppRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return qualificationApp(typeClient, qualificationAppRequest);
            }
        }, QUALIFICATION_APP);
    }

    /**
     * Blocks until the HTTP reply arrives; qualificationAppAsync is the only route to it, which
     * keeps the network call inside the returned task.
     */
    private ServiceResponse qualificationApp(Integer typeClient, QualificationAppRequest qualificationAppRequest) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            final Gson gson = SerializationUtil.getGsonInstance();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", typeClient);
            final Response response = postJson(QUALIFICATION_APP, params, gson.toJson(qualificationAppRequest));
            // getString throws a JSONException when a key is absent, so a reply without Estado or
            // Mensajes ends in the catch block.
            final JSONObject jsonObject = new JSONObject(response.body().string());

            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // Datos is parsed only when Estado is true; on false the response carries just the
            // state and the messages, and Datos is never set.
            if (serviceResponse.getEstado())
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), QualificationAppResponse.class));
        } catch (Exception ex) {
            // Logs and rethrows, so the caller still receives the original exception.
            Log.e("QualificationRestService::qualificationApp " + ex);
            throw ex;
        }
        return serviceResponse;
    }
}
