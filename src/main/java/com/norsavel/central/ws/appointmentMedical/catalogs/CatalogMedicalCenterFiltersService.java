/*
 * Looks up medical centers by city, medical centers by city and speciality, and the branches of a
 * center, all against one fixed base URL. Each lookup builds a query map of ids plus the same
 * fixed paging pair and calls the inherited get. When "Estado" is true it turns "Datos" into a
 * MedicalCenterResponse or a SucursalResponse. Only the city-and-speciality lookup has an Async
 * wrapper handed to executeAsync; the other two exist only as public blocking methods. Every
 * method logs and rethrows its failures.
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
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenterResponse;
import com.norsavel.central.ws.appointmentMedical.response.SucursalResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogMedicalCenterFiltersService extends ServiceBaseRest {

    //ENDPOINT
    private static final String URL_SERVICE = "https://services.clinic-portal.example/ServicioCitaMedica/api/catalogo/centromedico/";

    /**
     * Public because it also serves as the executeAsync tag for the only wrapped call; the other
     * two endpoint names stay private.
     */
    public static final String METHOD_GET_MEDICAL_CENTER_BY_CITY_SPECIALITY = "ObtenerCentrosMedicosPorCiudadEspecialidad";
    private static final String METHOD_GET_MEDICAL_CENTER_BY_CITY = "ObtenerCentrosMedicosPorCiudad";
    private static final String METHOD_GET_SUCURSAL_BY_CITY_MEDICAL_CENTER = "ObtenerSucursalesCentroMedico";

    /**
     * Keys sent as query parameters. PARAM_CODE_CITY is shared by all three lookups.
     */
    private static final String PARAM_CODE_CITY = "idCiudad";
    private static final String PARAM_CODE_SPECIALITY = "codigoEspecialidad";
    private static final String PARAM_CODE_MEDICAL_CENTER = "idCentroMedico";

    public CatalogMedicalCenterFiltersService() {
        super(URL_SERVICE);
    }

    public CatalogMedicalCenterFiltersService(OnServiceEventListener listener, Context context) {
        super(URL_SERVICE, listener, context);
    }

    public CatalogMedicalCenterFiltersService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_SERVICE, listener, context, dialogType);
    }

    /**
     * Sends the city id with page 1 and 0 records per page. A null codeCity is still put into the
     * map, and how get treats it is decided in ServiceBaseRest.
     */
    public ServiceResponse getMedicalCenterByCity(Integer codeCity) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CITY, codeCity);
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);
            Response response = get(METHOD_GET_MEDICAL_CENTER_BY_CITY, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                MedicalCenterResponse medicalCenterResponse = gson.fromJson(jsonObject.getString("Datos"), MedicalCenterResponse.class);
                serviceResponse.setDatos(medicalCenterResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogMedicalCenterFiltersService::getMedicalCenterByCity " + e);
            throw e;
        }
    }

    /**
     * The city and speciality values are captured by the callback. They are used only when
     * executeAsync invokes it; this method itself sends nothing.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getMedicalCenterByCitySpecialityAsync(final Integer codeCity, final String codeSpeciality) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getMedicalCenterByCitySpeciality(codeCity, codeSpeciality);
            }
        }, METHOD_GET_MEDICAL_CENTER_BY_CITY_SPECIALITY);
    }

    /**
     * Works like getMedicalCenterByCity with the speciality code added as a fourth query
     * parameter. The reply is read into the same MedicalCenterResponse type, so callers can handle
     * both lookups alike.
     */
    public ServiceResponse getMedicalCenterByCitySpeciality(Integer codeCity, String codeSpeciality) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CITY, codeCity);
            params.put(PARAM_CODE_SPECIALITY, codeSpeciality);
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);

            Response response = get(METHOD_GET_MEDICAL_CENTER_BY_CITY_SPECIALITY, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // Only a true state reads "Datos". Otherwise just the state and the messages are
            // returned.
            if (serviceResponse.getEstado()) {
                MedicalCenterResponse medicalCenterResponse = gson.fromJson(jsonObject.getString("Datos"), MedicalCenterResponse.class);
                serviceResponse.setDatos(medicalCenterResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogMedicalCenterFiltersService::getMedicalCenterByCitySpeciality " + e);
            throw e;
        }
    }

    /**
     * Takes the center id first and the city second, the reverse of the order in the method name.
     * Callers must keep that order. Both ids go into the map with the fixed paging pair, and a
     * successful reply becomes a SucursalResponse rather than a medical center list.
     */
    public ServiceResponse getSucursalByCityMedicalCenter(Integer codeMedicalCenter, Integer codeCity) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_CITY, codeCity);
            params.put(PARAM_CODE_MEDICAL_CENTER, codeMedicalCenter);
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);

            Response response = get(METHOD_GET_SUCURSAL_BY_CITY_MEDICAL_CENTER, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                SucursalResponse sucursalResponse = gson.fromJson(jsonObject.getString("Datos"), SucursalResponse.class);
                serviceResponse.setDatos(sucursalResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogMedicalCenterFiltersService::getSucursalByCityMedicalCenter " + e);
            throw e;
        }
    }
}
