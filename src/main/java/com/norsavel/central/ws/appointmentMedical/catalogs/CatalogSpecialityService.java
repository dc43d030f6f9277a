/*
 * Fetches appointment specialities in three scopes: all, by city, and by city plus medical center.
 * Each method builds a query map with the same fixed paging values, calls the inherited get, and
 * when "Estado" is true parses "Datos" into a SpecialityAppointmentResponse, so all three share
 * one result type. Only the by-city lookup has an Async wrapper, passed to executeAsync under its
 * public method name. The other two are blocking public methods. Every method logs and rethrows
 * its failures.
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
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointmentResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogSpecialityService extends ServiceBaseRest {

    //ENDPOINT
    private static final String URL_SERVICE = "https://services.clinic-portal.example/ServicioCitaMedica/api/catalogo/especialidad/";

    private static final String GET_SPECIALITY_APPOINTMENT = "ObtenerEspecialidades";
    /**
     * The only public name, because executeAsync uses it as the tag for the wrapped by-city call.
     */
    public static final String GET_SPECIALITY_APPOINTMENT_BY_CITY = "ObtenerEspecialidadesPorCiudad";
    private static final String GET_SPECIALITY_APPOINTMENT_BY_CITY_MEDICAL_CENTER = "ObtenerEspecialidadesPorCiudadCentroMedico";

    /**
     * Query keys for the city and center filters. They are the same key strings the medical center
     * filters send.
     */
    private static final String PARAM_ID_CITY = "idCiudad";
    private static final String PARAM_ID_MEDICAL_CENTER = "idCentroMedico";

    public CatalogSpecialityService() {
        super(URL_SERVICE);
    }

    public CatalogSpecialityService(OnServiceEventListener listener, Context context) {
        super(URL_SERVICE, listener, context);
    }

    public CatalogSpecialityService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_SERVICE, listener, context, dialogType);
    }

    /**
     * Sends only page 1 and 0 records per page, with no filter. Messages are read into a raw List
     * whatever "Estado" holds, and "Datos" is read only on a true state.
     */
    public ServiceResponse getSpecialitiesAppointment() throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);
            Response response = get(GET_SPECIALITY_APPOINTMENT, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                SpecialityAppointmentResponse specialityAppointmentResponse = gson.fromJson(jsonObject.getString("Datos"), SpecialityAppointmentResponse.class);
                serviceResponse.setDatos(specialityAppointmentResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogSpecialityService::getSpecialitiesAppointment " + e);
            throw e;
        }
    }

    /**
     * The city id is captured by the callback and used only when executeAsync invokes it. This
     * method returns the task without sending the request itself.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getSpecialitiesAppointmentByCityAsync(final Integer codeCity) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getSpecialitiesAppointmentByCity(codeCity);
            }
        }, GET_SPECIALITY_APPOINTMENT_BY_CITY);
    }

    /**
     * Adds the city id to the paging pair. A null id is still put into the map, so how it is sent
     * depends on get in ServiceBaseRest.
     */
    public ServiceResponse getSpecialitiesAppointmentByCity(Integer codeCity) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_ID_CITY, codeCity);
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);
            Response response = get(GET_SPECIALITY_APPOINTMENT_BY_CITY, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado()) {
                SpecialityAppointmentResponse specialityAppointmentResponse = gson.fromJson(jsonObject.getString("Datos"), SpecialityAppointmentResponse.class);
                serviceResponse.setDatos(specialityAppointmentResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogSpecialityService::getSpecialitiesAppointmentByCity " + e);
            throw e;
        }
    }

    /**
     * Takes the city first and the center second, then sends both ids with the paging pair. The
     * result type matches the other two lookups, so callers need only one parsing path.
     */
    public ServiceResponse getSpecialitiesAppointmentByCityMedicalCenter(Integer codeCity, Integer codeMedicalCenter) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_ID_CITY, codeCity);
            params.put(PARAM_ID_MEDICAL_CENTER, codeMedicalCenter);
            params.put("numeroPagina", 1);
            params.put("registrosPorPagina", 0);
            Response response = get(GET_SPECIALITY_APPOINTMENT_BY_CITY_MEDICAL_CENTER, params);
            JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // A false state leaves the data unset. Callers must check the state before reading the
            // data.
            if (serviceResponse.getEstado()) {
                SpecialityAppointmentResponse specialityAppointmentResponse = gson.fromJson(jsonObject.getString("Datos"), SpecialityAppointmentResponse.class);
                serviceResponse.setDatos(specialityAppointmentResponse);
            }
            return serviceResponse;
        } catch (Exception e){
            Log.e("CatalogSpecialityService::getSpecialitiesAppointmentByCity " + e);
            throw e;
        }
    }
}
