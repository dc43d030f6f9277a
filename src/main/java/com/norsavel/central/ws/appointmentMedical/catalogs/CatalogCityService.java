/*
 * Fetches the appointment city catalog from one fixed endpoint. getCitiesAppointmentAsync wraps
 * the blocking getCitiesAppointment in a callback for executeAsync, inherited from
 * ServiceBaseRest, tagged with CATALOG_GET_CITIES. The blocking method is public, so it can also
 * be called directly. When "Estado" is true, the "Datos" part becomes a CitiesAppointmentResponse.
 */
package com.norsavel.central.ws.appointmentMedical.catalogs;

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
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointmentResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogCityService extends ServiceBaseRest {

    //ENDPOINT
    private static final String URL_SERVICE = "https://services.clinic-portal.example/ServicioCitaMedica/api/catalogo/ciudad/";

    /**
     * Public because it is both the endpoint name passed to get and the tag given to executeAsync.
     */
    public static final String CATALOG_GET_CITIES = "ObtenerCiudades";

    public CatalogCityService() {
        super(URL_SERVICE);
    }

    public CatalogCityService(OnServiceEventListener listener, Context context) {
        super(URL_SERVICE, listener, context);
    }

    public CatalogCityService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_SERVICE, listener, context, dialogType);
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCitiesAppointmentAsync() {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCitiesAppointment();
            }
        }, CATALOG_GET_CITIES);
    }

    /**
     * Takes no arguments: the query always carries page number 1 and a records-per-page value of
     * 0, so any change to paging has to be made here. A false "Estado" leaves the data unset but
     * still returns the messages.
     */
    public ServiceResponse getCitiesAppointment() throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);
            Response response = get(CATALOG_GET_CITIES, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                CitiesAppointmentResponse cityAppointmentResponse = gson.fromJson(jsonObject.getString("Datos"), CitiesAppointmentResponse.class);
                serviceResponse.setDatos(cityAppointmentResponse);
            }
            return serviceResponse;
        }
        catch (Exception e){
            Log.e("CatalogCityService::getCitiesAppointment " + e);
            throw e;
        }
    }
}
