/*
 * Asks the remote beneficiary service whether a document number is already registered as a
 * beneficiary for a given company and branch. The public method wraps the private blocking call in
 * an IFunc and hands it to the inherited executeAsync, which returns the AsyncTask. The blocking
 * call builds a parameter map, sends it through the inherited get, and unpacks the JSON envelope's
 * Estado, Mensajes and Datos into a ServiceResponse. A failure is logged and rethrown rather than
 * folded into the response.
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

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class ExistBeneficiaryRestService extends ServiceBaseRest {

    /**
     * Used twice: as the method name passed to get and as the operation name given to
     * executeAsync, so renaming it changes both.
     */
    public static final String CATALOG_METHOD_EXISTS_BENEFICIARY = "ObtenerSiYaExisteBeneficiario";

    /**
     * All three constructors share the same base address and differ only in which listener,
     * context and dialog type reach the base class.
     */
    public ExistBeneficiaryRestService() {
        super("https://services.insurer.example/ServicioEmpresas/api/beneficiario/");
    }
    public ExistBeneficiaryRestService(OnServiceEventListener eventHandler, Context ctx) {
        super("https://services.insurer.example/ServicioEmpresas/api/beneficiario/", eventHandler, ctx);
    }

    public ExistBeneficiaryRestService(OnServiceEventListener eventHandler, Context ctx, DialogType dialogType) {
        super("https://services.insurer.example/ServicioEmpresas/api/beneficiario/",eventHandler, ctx,dialogType);
    }

    /**
     * The arguments are final so the anonymous IFunc can capture them; no request is made until
     * the returned task runs Func.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getExistBeneficiaryClientAsync(final Integer IdEmpresa,final Integer IdSucursal,final String numerDocumento) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getExistBeneficiaryClient(IdEmpresa, IdSucursal, numerDocumento);
            }
        }, CATALOG_METHOD_EXISTS_BENEFICIARY);
    }

    private ServiceResponse getExistBeneficiaryClient(Integer idEmpresa, Integer idSucursal, String numerDocumento) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("IDEmpresa", idEmpresa);
            parms.put("IDSucursal", idSucursal);
            parms.put("NumeroDocumento", numerDocumento);
            Response responseBody = get(CATALOG_METHOD_EXISTS_BENEFICIARY, parms);
            // The whole body is read into one string; JSONObject throws JSONException if that text
            // is not a JSON object.
            JSONObject jsonObject = new JSONObject(responseBody.body().string());
            // getString throws when Estado is absent, so a reply without it ends in the catch
            // below.
            response.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // Datos is parsed only when Estado is true, so a failed result leaves Datos unset and
            // a missing Datos key does not throw.
            if (response.getEstado()) {
                response.setDatos(gson.fromJson(jsonObject.getString("Datos"), Boolean.class));
            }
        } catch (Exception e) {
            Log.e("CatalogsExistsBeneficiary::"
                    + CATALOG_METHOD_EXISTS_BENEFICIARY
                    + e);
            throw e;
        }
        return response;
    }
}
