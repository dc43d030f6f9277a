/*
 * Fetches provider catalogues and provider search results from one REST base path. Each public
 * Async method wraps its synchronous counterpart in a Functions.IFunc and hands it to the
 * inherited executeAsync together with that endpoint's constant. The synchronous methods put query
 * parameters in a HashMap, call the inherited get with the endpoint name and parse the body as a
 * JSONObject. Except for getCities, which hands that object to
 * CatalogProviderService.responseCities, they copy Estado and Mensajes into a ServiceResponse and
 * read Datos into an endpoint-specific class only when Estado is true. Those methods log any
 * failure and rethrow it. The two provider searches are private, so callers reach them only
 * through their Async wrappers.
 */
package com.norsavel.central.ws.providers;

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
import com.norsavel.central.ws.providers.request.DoctorRequest;
import com.norsavel.central.ws.providers.request.ProviderSpecialRequest;
import com.norsavel.central.ws.providers.response.ArrayOfBeneficioPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfEspecialidad;
import com.norsavel.central.ws.providers.response.ArrayOfTipoPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfTipoServicioPrestador;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresActivosPorNombreResponse;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresEspecialesActivosPorNombreResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Every constructor passes URL_PROVIDERS to ServiceBaseRest, so each endpoint name below is
 * resolved against that same base.
 */
public class ProviderRestService extends ServiceBaseRest {
    private static final String URL_PROVIDERS = "https://api.health-portal.example/ServicioPrestadores/api/Prestadores/";
    /**
     * Each public endpoint name is used twice: as the path given to get and as the second argument
     * of the matching executeAsync call.
     */
    public static final String PROVIDERS_METHOD_GET_CITIES = "Ciudades";
    public static final String PROVIDERS_METHOD_GET_TYPE_PROVIDERS = "Tipos";
    public static final String PROVIDERS_METHOD_GET_TYPE_SERVICES = "TiposServicio";
    public static final String PROVIDERS_METHOD_GET_BENEFITS = "Beneficios";
    public static final String PROVIDERS_METHOD_GET_BRANDS = "Cadenas";
    public static final String PROVIDERS_METHOD_GET_SPECIALITIES = "Especialidades";
    public static final String PROVIDERS_METHOD_GET_DOCTORS = "Medicos";
    public static final String PROVIDERS_METHOD_GET_PROVIDER_SPECIALS = "Especiales";

    /**
     * Query keys are sent exactly as written, so PermiteSolicitarCita keeps its leading capital
     * while the other keys start in lower case.
     */
    private static final String PARAM_CODE_CITY = "codigoCiudad";
    private static final String PARAM_CODE_BENEFIT = "codigoBeneficio";
    private static final String PARAM_CODE_SUBSPECIALITY = "codigoSubespecialidad";
    private static final String PARAM_IS_SUBSPECILITY = "esSubespecialidad";
    private static final String PARAM_CODE_TYPE_SERVICE = "codigoTipoServicio";
    private static final String PARAM_CODE_SPECIALITY = "codigoEspecialidad";
    private static final String PARAM_CODE_BRAND = "codigoCadena";
    public static final String PARAM_CODE_CONTRACT = "codigoContrato";
    public static final String PARAM_NUMBER_BENEFICIARY = "numeroPersonaBeneficiario";
    private static final String PARAM_MAX_VALUE_PAYMENT = "valorConsulta";
    private static final String PARAM_FROM_LEVEL = "nivelDesde";
    private static final String PARAM_TYPE_PROVIDER = "tipoPrestador";
    private static final String PARAM_NAME_PROVIDER = "nombrePrestador";
    private static final String PARAM_TO_LEVEL = "nivelHasta";
    private static final String PARAM_ONLY_RECOMMENDED = "soloRecomendados";
    private static final String PARAM_REQUEST_APPOINTMENT = "PermiteSolicitarCita";
    private static final String PARAM_NAME_COMPANY = "nombreEmpresa";
    private static final String PARAM_SECTOR = "sector";
    private static final String PARAM_NAME_COMERCIAL = "nombreComercial";
    private static final String PARAM_EMITE_ODA = "emiteOda";

    /**
     * The three constructors differ only in which ServiceBaseRest constructor receives the base
     * URL, and whether a listener, context and dialog type go with it.
     */
    public ProviderRestService() {
        super(URL_PROVIDERS);
    }

    public ProviderRestService(OnServiceEventListener listener, Context context) {
        super(URL_PROVIDERS, listener, context);
    }

    public ProviderRestService(OnServiceEventListener listener, Context context, DialogType dialogType) {
        super(URL_PROVIDERS, listener, context, dialogType);
    }

    /**
     * typeClient is declared final because the anonymous IFunc captures it and runs it later, when
     * executeAsync invokes Func.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCitiesAsync(final Integer typeClient) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func()
                    throws Exception {
                return getCities(typeClient);
            }
        }, PROVIDERS_METHOD_GET_CITIES);
    }

    /**
     * @return <p>función para generar el servicio que obtiene la lista de ciudades.</p>
     */
    public ServiceResponse getCities(Integer typeClient) throws Exception {
        // There is no try/catch or Estado check here. The parsed object, status included, goes
        // whole to CatalogProviderService.responseCities, and exceptions from get or JSON parsing
        // propagate without being logged.
        HashMap<String, Object> dic = new HashMap<>();
        dic.put("tipoCliente", typeClient);
        Response response = get(PROVIDERS_METHOD_GET_CITIES, dic);
        // The body is read into a string only once. A body that is not a JSON object makes the
        // JSONObject constructor throw.
        JSONObject dictionary = new JSONObject(response.body().string());
        return CatalogProviderService.responseCities(dictionary);
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getSpecialitiesAsync(final Integer typeClient, final Boolean isSubspeciality) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {

            @Override
            public ServiceResponse Func()
                    throws Exception {
                return getSpecialities(typeClient, isSubspeciality);
            }
        }, PROVIDERS_METHOD_GET_SPECIALITIES);
    }

    /**
     * @return <p>función para generar el servicio que obtiene la lista de especialidades.</p>
     */
    public ServiceResponse getSpecialities(Integer typeClient, Boolean isSubspeciality) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            dic.put("tipoCliente", typeClient);
            // For example, typeClient 1 with isSubspeciality true produces the two entries
            // tipoCliente=1 and esSubespecialidad=true.
            dic.put(PARAM_IS_SUBSPECILITY, isSubspeciality);
            Response responseUrl = get(PROVIDERS_METHOD_GET_SPECIALITIES, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            // getString throws if Estado or Mensajes is missing. Gson then parses the text back
            // into a Boolean and into a raw List, so message elements come out as whatever Gson
            // builds for untyped JSON.
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            // Datos is parsed only on success. With Estado false the response carries messages but
            // no data. A Datos that does not match the target class makes fromJson throw, and the
            // whole call fails.
            if (response.getEstado()) {
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ArrayOfEspecialidad.class));
            }
        } catch (Exception ex) {
            // Logging and then rethrowing means a half-filled response is never returned. The
            // exception reaches executeAsync or the direct caller.
            Log.e("ProviderRestService::getSpecialities " + ex);
            throw ex;
        }
        return response;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getBrandsAsync(final Integer typeClient, final String typeProvider, final Integer codeCity) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func()
                    throws Exception {
                return getBrands(typeClient, typeProvider, codeCity);
            }
        }, PROVIDERS_METHOD_GET_BRANDS);
    }

    /**
     * @return <p>función para generar el servicio que obtiene la lista de marcas.</p>
     */
    public ServiceResponse getBrands(Integer typeClient, String typeProvider, Integer codeCity) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            dic.put("tipoCliente", typeClient);
            // typeProvider and codeCity go into the map even when they are null, alongside the
            // client type.
            dic.put(PARAM_TYPE_PROVIDER, typeProvider);
            dic.put(PARAM_CODE_CITY, codeCity);
            Response responseUrl = get(PROVIDERS_METHOD_GET_BRANDS, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            if (response.getEstado()) {
                // This uses the same Estado, Mensajes and Datos sequence as getSpecialities. Only
                // the endpoint and the ArrayOfCadenaPrestador target differ.
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ArrayOfCadenaPrestador.class));
            }
        } catch (Exception ex) {
            Log.e("ProviderRestService::getBrands " + ex);
            throw ex;
        }
        return response;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getBenefitsAsync(final Integer typeClient) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func()
                    throws Exception {
                return getBenefits(typeClient);
            }
        }, PROVIDERS_METHOD_GET_BENEFITS);
    }

    /**
     * @return <p>función para generar el servicio que obtiene la lista de beneficios.</p>
     */
    public ServiceResponse getBenefits(Integer typeClient) throws Exception {
        // This follows the getSpecialities pattern with tipoCliente as the only parameter and
        // ArrayOfBeneficioPrestador as the Datos class.
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            dic.put("tipoCliente", typeClient);
            Response responseUrl = get(PROVIDERS_METHOD_GET_BENEFITS, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            if (response.getEstado()) {
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ArrayOfBeneficioPrestador.class));
            }
        } catch (Exception ex) {
            Log.e("ProviderRestService::getBenefits " + ex);
            throw ex;
        }
        return response;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getTypeServiceAsync(final Integer typeClient) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getTypeService(typeClient);
            }
        }, PROVIDERS_METHOD_GET_TYPE_SERVICES);
    }

    /**
     * @return <p>función para generar el servicio que obtiene la lista de tipos de servicio.</p>
     */
    public ServiceResponse getTypeService(Integer typeClient) throws Exception {
        // This follows the getSpecialities pattern with tipoCliente as the only parameter and
        // ArrayOfTipoServicioPrestador as the Datos class.
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            dic.put("tipoCliente", typeClient);
            Response responseUrl = get(PROVIDERS_METHOD_GET_TYPE_SERVICES, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            if (response.getEstado()) {
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ArrayOfTipoServicioPrestador.class));
            }
        } catch (Exception ex) {
            Log.e("ProviderRestService::getTypeService " + ex);
            throw ex;
        }
        return response;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getTypeProvidersAsync(final Integer typeClient) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getTypeProviders(typeClient);
            }
        }, PROVIDERS_METHOD_GET_TYPE_PROVIDERS);
    }

    /**
     * @return <p>función para generar el servicio que obtiene la lista de tipos de prestador.</p>
     */
    public ServiceResponse getTypeProviders(Integer typeClient) throws Exception {
        // This follows the getSpecialities pattern with tipoCliente as the only parameter and
        // ArrayOfTipoPrestador as the Datos class.
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            dic.put("tipoCliente", typeClient);
            Response responseUrl = get(PROVIDERS_METHOD_GET_TYPE_PROVIDERS, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            if (response.getEstado()) {
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ArrayOfTipoPrestador.class));
            }
        } catch (Exception ex) {
            Log.e("ProviderRestService::getTypeProviders " + ex);
            throw ex;
        }
        return response;
    }

    /**
     * doctorRequest is captured without final, so it has to stay effectively final inside this
     * method for the anonymous class to compile.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getProviderActiveByNameAsync(DoctorRequest doctorRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getProviderActiveByName(doctorRequest);
            }
        }, PROVIDERS_METHOD_GET_DOCTORS);
    }

    private ServiceResponse getProviderActiveByName(DoctorRequest groupInsuranceRequest) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            // These nine entries, covering client type, level range, consultation value, contract,
            // beneficiary, paging and city, are always put, even when their getters return null.
            dic.put("tipoCliente", groupInsuranceRequest.getTipoCliente());
            dic.put(PARAM_FROM_LEVEL, groupInsuranceRequest.getNivelDesde());
            dic.put(PARAM_TO_LEVEL, groupInsuranceRequest.getNivelHasta());
            dic.put(PARAM_MAX_VALUE_PAYMENT, groupInsuranceRequest.getValorConsulta());
            dic.put(PARAM_CODE_CONTRACT, groupInsuranceRequest.getCodigoContrato());
            dic.put(PARAM_NUMBER_BENEFICIARY, groupInsuranceRequest.getNumeroPersonaBeneficiario());
            dic.put("numeroPagina", groupInsuranceRequest.getNumeroPagina());
            dic.put("registrosPagina", groupInsuranceRequest.getRegistrosPagina());
            dic.put(PARAM_CODE_CITY, groupInsuranceRequest.getCodigoCiudad());
            // Text filters are added only when non-empty, so each getter must return a non-null
            // string. An empty string leaves the key out, while null makes isEmpty throw, and that
            // exception is logged and rethrown below.
            if (!groupInsuranceRequest.getNombrePrestador().isEmpty())
                dic.put(PARAM_NAME_PROVIDER, groupInsuranceRequest.getNombrePrestador());
            if (!groupInsuranceRequest.getSector().isEmpty())
                dic.put(PARAM_SECTOR, groupInsuranceRequest.getSector());
            if (!groupInsuranceRequest.getCodigoEspecialidad().isEmpty())
                dic.put(PARAM_CODE_SPECIALITY, groupInsuranceRequest.getCodigoEspecialidad());
            if (!groupInsuranceRequest.getCodigoSubespecialidad().isEmpty())
                dic.put(PARAM_CODE_SUBSPECIALITY, groupInsuranceRequest.getCodigoSubespecialidad());
            // The Boolean filters use null, not emptiness, to mean no filter. A false value is
            // therefore still sent as an explicit parameter.
            if (groupInsuranceRequest.getSoloRecomendados() != null)
                dic.put(PARAM_ONLY_RECOMMENDED, groupInsuranceRequest.getSoloRecomendados());
            if (groupInsuranceRequest.getPermiteSolicitarCita() != null)
                dic.put(PARAM_REQUEST_APPOINTMENT, groupInsuranceRequest.getPermiteSolicitarCita());

            Response responseUrl = get(PROVIDERS_METHOD_GET_DOCTORS, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            if (response.getEstado()) {
                // The search result deserialises into ObtenerPrestadoresActivosPorNombreResponse,
                // so the paging fields sent above shape the page of data returned here.
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ObtenerPrestadoresActivosPorNombreResponse.class));
            }
        } catch (Exception ex) {
            Log.e("ProviderRestService::getProviderActiveByName " + ex);
            throw ex;
        }
        return response;
    }

    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getProviderSpecialAsync(ProviderSpecialRequest providerSpecialRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getProviderSpecial(providerSpecialRequest);
            }
        }, PROVIDERS_METHOD_GET_PROVIDER_SPECIALS);
    }

    private ServiceResponse getProviderSpecial(ProviderSpecialRequest providerSpecialRequest) throws Exception {
        ServiceResponse response = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> dic = new HashMap<>();
            dic.put("tipoCliente", providerSpecialRequest.getTipoCliente());
            // Unlike the doctor search, this one always sends chain, benefit and service-type
            // codes. Only nombreComercial, sector and emiteOda are optional.
            dic.put(PARAM_TYPE_PROVIDER, providerSpecialRequest.getTipoPrestador());
            dic.put(PARAM_CODE_BRAND, providerSpecialRequest.getCodigoCadena());
            dic.put(PARAM_CODE_CITY, providerSpecialRequest.getCodigoCiudad());
            dic.put(PARAM_FROM_LEVEL, providerSpecialRequest.getNivelDesde());
            dic.put(PARAM_TO_LEVEL, providerSpecialRequest.getNivelHasta());
            dic.put(PARAM_CODE_BENEFIT, providerSpecialRequest.getCodigoBeneficio());
            dic.put(PARAM_CODE_TYPE_SERVICE, providerSpecialRequest.getCodigoTipoServicio());
            dic.put("numeroPagina", providerSpecialRequest.getNumeroPagina());
            dic.put("registrosPagina", providerSpecialRequest.getRegistrosPagina());
            // The same rule applies here: the name and sector strings must be non-null, an empty
            // one omits its key, and a null emiteOda omits its key.
            if (!providerSpecialRequest.getNombreComercial().isEmpty())
                dic.put(PARAM_NAME_COMERCIAL, providerSpecialRequest.getNombreComercial());
            if (!providerSpecialRequest.getSector().isEmpty())
                dic.put(PARAM_SECTOR, providerSpecialRequest.getSector());
            if (providerSpecialRequest.getEmiteOda() != null)
                dic.put(PARAM_EMITE_ODA, providerSpecialRequest.getEmiteOda());
            Response responseUrl = get(PROVIDERS_METHOD_GET_PROVIDER_SPECIALS, dic);
            JSONObject dictionary = new JSONObject(responseUrl.body().string());
            response.setEstado(gson.fromJson(dictionary.getString("Estado"), Boolean.class));
            response.setMensajes(gson.fromJson(dictionary.getString("Mensajes"), List.class));
            if (response.getEstado()) {
                // Special providers use their own response class. Datos must match
                // ObtenerPrestadoresEspecialesActivosPorNombreResponse, not the doctor search
                // type.
                response.setDatos(gson.fromJson(dictionary.getString("Datos"), ObtenerPrestadoresEspecialesActivosPorNombreResponse.class));
            }
        } catch (Exception ex) {
            Log.e("ProviderRestService::getProviderSpecial " + ex);
            throw ex;
        }
        return response;
    }
}
