/*
 * Reads the whole medical center catalog with a single blocking call; there is no Async wrapper.
 * The base URL is the api root, and the endpoint name "CentroMedico" is passed to the inherited
 * get on its own. The reply is parsed the same way as in the other services, and on success
 * "Datos" becomes a MedicalCenterResponse.
 */
package com.norsavel.central.ws.appointmentMedical.catalogs;

import android.content.Context;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenterResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogMedicalCenterService extends ServiceBaseRest {

    //ENDPOINT
    private static final String URL_SERVICE = "https://services.clinic-portal.example/ServicioCitaMedica/api/";

    private static final String CATALOG_MEDICAL_CENTER = "CentroMedico";


    public CatalogMedicalCenterService() {
        super(URL_SERVICE);
    }

    public CatalogMedicalCenterService(OnServiceEventListener listener, Context context) {
        super(URL_SERVICE, listener, context);
    }

    public CatalogMedicalCenterService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_SERVICE, listener, context, dialogType);
    }

    /**
     * Sends an empty parameter map, so no paging or filter values go out, unlike the other catalog
     * lookups. A false "Estado" leaves the data unset but keeps the messages. A missing key, a
     * failed parse or a failed request is logged and rethrown to the caller.
     */
    public ServiceResponse getCatalogMedicalCenter() throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            Response response = get(CATALOG_MEDICAL_CENTER, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                MedicalCenterResponse medicalCenterResponse = gson.fromJson(jsonObject.getString("Datos"), MedicalCenterResponse.class);
                serviceResponse.setDatos(medicalCenterResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogMedicalCenterService::getCatalogMedicalCenter " + e);
            throw e;
        }
    }
}
