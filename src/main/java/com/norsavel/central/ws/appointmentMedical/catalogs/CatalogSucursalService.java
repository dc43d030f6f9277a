/*
 * Fetches two catalogs through the inherited ServiceBaseRest plumbing: sucursal appointment data
 * filtered by medical center, city and specialty, and doctor appointment data filtered by the same
 * three codes plus a sucursal code. Each public ...Async method wraps its private synchronous twin
 * in a Functions.IFunc and hands it to executeAsync with an operation-name constant. The
 * synchronous method fills a parameter map from the shared SucursalDoctorAppointmentRequest, calls
 * get with the same constant, and unpacks the reply's Estado, Mensajes and Datos into a
 * ServiceResponse.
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
import com.norsavel.central.ws.appointmentMedical.request.SucursalDoctorAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.response.DoctorAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.SucursalAppointmentResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogSucursalService extends ServiceBaseRest {
    /**
     * Keys both lookups put into the parameter map handed to get; the first three are shared, and
     * PARAM_CODE_SUCURSAL is added only by the doctor lookup.
     */
    private static final String PARAM_CODE_MEDICAL_CENTER = "codigoCentroMedico";
    private static final String PARAM_CODE_CITY = "codigoCiudad";
    private static final String PARAM_CODE_SPECIALITY = "codigoEspecialidad";
    private static final String URL_SERVICE = "https://appointments.example/ServicioCitaMedica/api/sucursal/";
    private static final String PARAM_CODE_SUCURSAL = "codigoSucursal";
    /**
     * Each operation constant is passed to get as the operation to call and to executeAsync
     * alongside the wrapped call.
     */
    public static final String GET_SUCURSAL_APPOINTMENT = "ObtenerSucursalesPorCiudadEspecialidadCentroMedico";
    public static final String GET_DOCTOR_BY_CITY_SPECIALITY_MD_SUCURSAL = "ObtenerMedicosPorCiudadEspecialidadSucursal";

    public CatalogSucursalService() {
        super(URL_SERVICE);
    }

    public CatalogSucursalService(OnServiceEventListener serviceListener, Context context) {
        super(URL_SERVICE, serviceListener, context);
    }

    public CatalogSucursalService(OnServiceEventListener serviceListener, Context context, DialogType dialogType) {
        super(URL_SERVICE, serviceListener, context, dialogType);
    }

    /**
     * Defers the sucursal lookup to executeAsync by wrapping it in an IFunc, and returns the
     * AsyncTask that executeAsync gives back; the parameter is final so the anonymous class can
     * capture it.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getSucursalAppointmentByCitySpecialityMedicalCenterAsync(final SucursalDoctorAppointmentRequest sucursalDoctorAppointmentRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            public ServiceResponse Func() throws Exception {
                return getSucursalAppointmentByCitySpecialityMedicalCenter(sucursalDoctorAppointmentRequest);
            }
        }, GET_SUCURSAL_APPOINTMENT);
    }

    private ServiceResponse getSucursalAppointmentByCitySpecialityMedicalCenter(SucursalDoctorAppointmentRequest sucursalDoctorAppointmentRequest) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_MEDICAL_CENTER, sucursalDoctorAppointmentRequest.getCodeMedicalCenter());
            params.put(PARAM_CODE_CITY, sucursalDoctorAppointmentRequest.getCodeCity());
            params.put(PARAM_CODE_SPECIALITY, sucursalDoctorAppointmentRequest.getCodeSpeciality());
            Response response = get(GET_SUCURSAL_APPOINTMENT, params);
            // body().string() reads the whole reply in one go, and OkHttp allows it only once per
            // response; a body that is not a JSON object makes the JSONObject constructor throw.
            JSONObject result = new JSONObject(response.body().string());
            // Each value is fetched with getString, which yields its JSON text, and Gson parses
            // that text; a missing Estado or Mensajes key makes getString throw JSONException,
            // which reaches the catch below.
            serviceResponse.setEstado(gson.fromJson(result.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(result.getString("Mensajes"), List.class));

            // Datos is parsed only when Estado is true; for a reply like
            // {"Estado":false,"Mensajes":[...]} setDatos is never called and the response carries
            // just state and messages.
            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(result.getString("Datos"),
                        SucursalAppointmentResponse.class));
            }

            return serviceResponse;
        } catch (Exception e) {
            Log.e("CatalogSucursalService::getSucursalAppointmentByCitySpecialityMedicalCenter " + e);
            throw e;
        }
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getDoctorbyCitySpecialityMCSucursalAsync(final SucursalDoctorAppointmentRequest sucursalDoctorAppointmentRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            public ServiceResponse Func() throws Exception {
                return getDoctorbyCitySpecialityMCSucursal(sucursalDoctorAppointmentRequest);
            }
        }, GET_DOCTOR_BY_CITY_SPECIALITY_MD_SUCURSAL);
    }

    private ServiceResponse getDoctorbyCitySpecialityMCSucursal(SucursalDoctorAppointmentRequest sucursalDoctorAppointmentRequest) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_CODE_MEDICAL_CENTER, sucursalDoctorAppointmentRequest.getCodeMedicalCenter());
            params.put(PARAM_CODE_CITY, sucursalDoctorAppointmentRequest.getCodeCity());
            params.put(PARAM_CODE_SPECIALITY, sucursalDoctorAppointmentRequest.getCodeSpeciality());
            // The only parameter this lookup adds; the other three keys are filled exactly as in
            // the sucursal lookup.
            params.put(PARAM_CODE_SUCURSAL, sucursalDoctorAppointmentRequest.getCodeSucursal());
            Response response = get(GET_DOCTOR_BY_CITY_SPECIALITY_MD_SUCURSAL, params);
            JSONObject result = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(result.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(result.getString("Mensajes"), List.class));

            if (serviceResponse.getEstado()) {
                serviceResponse.setDatos(gson.fromJson(result.getString("Datos"),
                        DoctorAppointmentResponse.class));
            }

            return serviceResponse;
        } catch (Exception e) {
            Log.e("CatalogSucursalService::getDoctorbyCitySpecialityMCSucursal " + e);
            throw e;
        }
    }
}
