/*
 * Fetches one catalog from a remote REST endpoint and turns its JSON envelope into a
 * ServiceResponse. getCatalogByCode puts the id as the only entry of the parameter map passed to
 * the inherited get, reads Estado and Mensajes from the body, and parses Datos into an
 * ArrayOfCatalog only when Estado is true.
 */
package com.norsavel.central.ws.catalogs;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.catalogs.response.ArrayOfCatalog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class CatalogsRestService extends ServiceBaseRest {

  //region Constants
  private final static String CATALOG_METHOD_GET_BY_CODE = "ObtenerCatalogo";

  private final static String PARAM_CATALOGID = "catalogoId";

  //endregion

  //region Constructors

  public CatalogsRestService() {
    super("https://services.health.example/ServicioCatalogos/api/CatalogoAplicacion/");
  }


  //endregion

  //region Methods

  public ServiceResponse getCatalogByCode(String catalogoId) throws Exception {

    ServiceResponse serviceResponse = new ServiceResponse();

    try {
      // Create Gson instance
      Gson gsonInstance = SerializationUtil.getGsonInstance();
      // Setting up array parameters
      HashMap<String, Object> arrayParam = new HashMap<String, Object>();
      arrayParam.put(PARAM_CATALOGID, catalogoId);

      // Call REST service
      Response rawResponse = this.get(CATALOG_METHOD_GET_BY_CODE, arrayParam);
      // Create generic object with result from service
      JSONObject jsonObjectResponse = new JSONObject(rawResponse.body().string());
      // Map result to service response object
      serviceResponse.setEstado(gsonInstance.fromJson(jsonObjectResponse.getString("Estado"), Boolean.class));
      // Estado and Mensajes are taken out with getString and parsed again by Gson; if either key
      // is missing, getString throws JSONException and no response is returned.
      serviceResponse.setMensajes(gsonInstance.fromJson(jsonObjectResponse.getString("Mensajes"), List.class));

      // Datos is read only on success, so a false Estado leaves the response with just the state
      // and the messages.
      if (serviceResponse.getEstado()) {
        serviceResponse.setDatos(gsonInstance.fromJson(jsonObjectResponse.getString("Datos"), ArrayOfCatalog.class));
      }
    } catch (Exception ex) {
      // Logs the error and rethrows it, so callers get the original network, JSON or Gson
      // exception instead of a partly filled response.
      Log.e("CatalogsRestService::getCatalogByCode" + ex);
      throw ex;
    }

    return serviceResponse;
  }

  //endregion

}
