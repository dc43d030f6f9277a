/*
 * Wraps a contract REST API: each operation puts its arguments into a query-parameter map and
 * sends it through the inherited get, put, delete or postJson helpers against one fixed base URL.
 * It then reads the JSON envelope's "Estado", "Mensajes" and "Datos" fields into a
 * ServiceResponse, and parses "Datos" into an operation-specific type only when the status came
 * out true. The "…Async" methods run the matching synchronous method through executeAsync and tag
 * the work with the operation name. Every method logs any exception and rethrows it, so callers
 * see the original failure.
 */
package com.norsavel.central.ws.contracts;

import android.content.Context;
import android.os.AsyncTask;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.Serialization;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.Functions;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.request.AuthRequest;
import com.norsavel.central.ws.contracts.request.ContractRequest;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.ClientResponse;
import com.norsavel.central.ws.contracts.response.CoberturaPlanResponse;
import com.norsavel.central.ws.contracts.response.ContratosIndividualesAmbulatoriosResponse;
import com.norsavel.central.ws.contracts.response.ProviderFavoriteResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class ContractRestService extends ServiceBaseRest {


    /**
     * All three constructors use the same base URL and differ only in what they forward to
     * ServiceBaseRest (listener, context, dialog type); which one is used decides what the base
     * class can report back to the caller.
     */
    public ContractRestService() {
        super("https://api.example/ServicioContratos/api/contrato/");
    }

    public ContractRestService(OnServiceEventListener listener, Context mContext) {
        super("https://api.example/ServicioContratos/api/contrato/", listener, mContext);
    }

    public ContractRestService(OnServiceEventListener listener, Context mContext, DialogType type) {
        super("https://api.example/ServicioContratos/api/contrato/", listener, mContext, type);
    }


    /**
     * Operation names, passed to the base HTTP helpers together with the parameter map and reused
     * as the tag given to executeAsync.
     */
    private final static String CONTRACT_METHOD_GET_CONTRACTS_AMBULATORY = "ObtenerContratoAmbulatorio";
    private final static String CONTRACT_METHOD_GET_CONTRACTS_BY_DOCUMENT = "ObtenerContratoPorDocumento";
    private final static String CONTRACT_METHOD_GET_CONTRACTS_BY_DOCUMENT_APP_MOBILE = "ObtenerContratoPorDocumentoAppMovil";
    private final static String CONTRACT_METHOD_GET_COVERAGE = "ObtenerCobertura";
    /**
     * Public, like the two notification names below, so code outside this class can refer to these
     * operation names; the rest stay private.
     */
    public final static String CONTRACT_METHOD_GET_CLIENT = "ObtenerClienteNoCliente";
    private final static String CONTRACT_METHOD_GET_FAVORITES_PROVIDERS = "ObtenerPrestadoresFavoritos";
    /**
     * The PUT and DELETE names are the same text, so only the HTTP verb chosen in
     * putFavoriteProvider or deleteFavoriteProvider tells the two requests apart.
     */
    private final static String CONTRACT_METHOD_PUT_FAVORITES_PROVIDERS = "PrestadorFavorito";
    private final static String CONTRACT_METHOD_DELETE_FAVORITES_PROVIDERS = "PrestadorFavorito";
    public final static String CONTRACT_METHOD_GET_NOTIFICATION_PRIVATE = "ObtenerContratosNotificacionPrivacidad";
    public final static String CONTRACT_METHOD_POST_NOTIFICATION_PRIVATE = "InsertarRegistrosNotificacionPrivacidad";


    /**
     * Query-parameter keys as the server expects them; "personaNumero" and "numeroPersona" are
     * different keys used by different endpoints, so they must not be merged.
     */
    private final static String PARAM_NUMBER_DOCUMENT = "numeroDocumento";
    private final static String PARAM_TYPE_DOCUMENT = "tipoDocumento";
    private final static String PARAM_INCLUDE_BENEFICIARY = "incluirBeneficiarios";
    private final static String PARAM_NUMBER_PAGE = "numeroPagina";
    private final static String PARAM_REGISTERS_PAGE = "registrosPagina";
    private final static String PARAM_FILTER_CORPORATE_OLD = "filtrarcorporativoantiguo";
    private final static String PARAM_VERSION_PLAN = "versionPlan";
    private final static String PARAM_CODE_PRODUCT = "codigoProducto";
    private final static String PARAM_CODE_PLAN = "codigoPlan";
    private final static String PARAM_REGION = "region";
    private final static String PARAM_NUMBER_PERSON = "personaNumero";
    private static final String PARAM_NUMBER_PROVIDER = "numeroPrestador";
    private static final String PARAM_NUMBER_TITULAR = "numeroPersonaTitular";
    private final static String PARAM_CODE_CONTRACT = "codigoContrato";
    private final static String PARAM_NUMBER_PERSON_NOTIFICATION = "numeroPersona";





    /**
     * Runs getIsClient through executeAsync under the tag CONTRACT_METHOD_GET_CLIENT; the
     * AsyncTask result wraps the ServiceResponse or the thrown exception in an OperationResult.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getIsClientAsync(final AuthRequest authRequest
    ) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getIsClient(authRequest);
            }
        }, CONTRACT_METHOD_GET_CLIENT);
    }

    /**
     * Looks up a person by document: the AuthRequest's user field is sent as the document number,
     * next to its document type.
     */
    private ServiceResponse getIsClient(  AuthRequest authRequest) throws Exception{

        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();

            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_TYPE_DOCUMENT, authRequest.getTipoDocumento());
            urlParams.put(PARAM_NUMBER_DOCUMENT, authRequest.getUsuario());

            Response response = get(CONTRACT_METHOD_GET_CLIENT, urlParams);
            // The body is read once into a string; Android's JSONObject.getString then gives back
            // the raw JSON text of each field even when it is a boolean or an array, which Gson
            // parses again below.
            JSONObject jsonObject = new JSONObject(response.body().string());

            // Here "Estado" is read as a boolean, so a JSON true gives a status of true; the
            // contract-list methods below compare it with "OK" instead, and the two styles are not
            // interchangeable per endpoint.
            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            // "Mensajes" is an array whose text Gson turns into an untyped List, so its elements
            // keep Gson's default types.
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            // "Datos" is parsed only on success; on a false status the response carries just the
            // status and messages, and getDatos stays unset.
            if (result.getEstado()) {
                ClientResponse clientResponse = gson.fromJson(jsonObject.getString("Datos"), ClientResponse.class);
                result.setDatos(clientResponse);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getAutentificacion" + e);
            throw e;
        }
    }



    /**
     * Synchronous contract query with no async wrapper, so the caller decides which thread does
     * the network call; it sends document, beneficiary flag, paging, product code and plan
     * version.
     */
    public ServiceResponse getContractsAmbulatory(ContractRequest contractRequest
   ) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = Serialization.getGsonInstance();

            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_TYPE_DOCUMENT, contractRequest.getTipoDocumento());
            urlParams.put(PARAM_NUMBER_DOCUMENT, contractRequest.getNumeroDocumento());
            urlParams.put(PARAM_INCLUDE_BENEFICIARY, contractRequest.getIncluirBeneficiarios());
            urlParams.put(PARAM_NUMBER_PAGE, contractRequest.getNumeroPagina());
            urlParams.put(PARAM_REGISTERS_PAGE, contractRequest.getRegistrosPagina());
            urlParams.put(PARAM_CODE_PRODUCT, contractRequest.getCodigoProducto());
            urlParams.put(PARAM_VERSION_PLAN, contractRequest.getVersionPlan());

            Response response = get(CONTRACT_METHOD_GET_CONTRACTS_AMBULATORY, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            // Status here is text equality: "OK" gives true, while any other value, including
            // "true", gives false and leaves Datos unparsed.
            result.setEstado(jsonObject.getString("Estado").equals("OK"));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                ContratosIndividualesAmbulatoriosResponse objDto = gson.fromJson(jsonObject.getString("Datos"), ContratosIndividualesAmbulatoriosResponse.class);
                result.setDatos(objDto);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getContractsAmbulatory" + e);
            throw e;
        }
    }



    /**
     * Queries contracts by document with a flag for filtering old corporate contracts; on success
     * "Datos" is parsed into the same type as getContractsAmbulatory returns.
     */
    public ServiceResponse getContractsByDocument(final ContractRequest contractRequest
    ) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = Serialization.getGsonInstance();

            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_TYPE_DOCUMENT, contractRequest.getTipoDocumento());
            urlParams.put(PARAM_NUMBER_DOCUMENT, contractRequest.getNumeroDocumento());
            urlParams.put(PARAM_FILTER_CORPORATE_OLD, contractRequest.isFilterCorporateOld());


            Response response = get(CONTRACT_METHOD_GET_CONTRACTS_BY_DOCUMENT, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            // Same "OK" comparison as getContractsAmbulatory, so a boolean true from this endpoint
            // would count as a failure.
            result.setEstado(jsonObject.getString("Estado").equals("OK"));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                ContratosIndividualesAmbulatoriosResponse objDto = gson.fromJson(jsonObject.getString("Datos"), ContratosIndividualesAmbulatoriosResponse.class);
                result.setDatos(objDto);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getContractsAmbulatory" + e);
            throw e;
        }
    }


    /**
     * Variant for the mobile app endpoint: it sends only document and beneficiary flag, and on
     * success "Datos" becomes an ArrayOfContrato rather than the ambulatory response type.
     */
    public ServiceResponse getContractsByDocumentAppMobile(final ContractRequest contractRequest
    ) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = Serialization.getGsonInstance();

            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_TYPE_DOCUMENT, contractRequest.getTipoDocumento());
            urlParams.put(PARAM_NUMBER_DOCUMENT, contractRequest.getNumeroDocumento());
            urlParams.put(PARAM_INCLUDE_BENEFICIARY, contractRequest.getIncluirBeneficiarios());

            Response response = get(CONTRACT_METHOD_GET_CONTRACTS_BY_DOCUMENT_APP_MOBILE, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(jsonObject.getString("Estado").equals("OK"));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                ArrayOfContrato objDto = gson.fromJson(jsonObject.getString("Datos"), ArrayOfContrato.class);
                result.setDatos(objDto);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getContractsAmbulatory" + e);
            throw e;
        }
    }


    /**
     * Fetches plan coverage by region, paging, product, plan code and plan version; unlike the
     * contract lists, its status is read as a boolean.
     */
    public ServiceResponse getCoveragePlan(ContractRequest contractRequest
    ) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            // Uses SerializationUtil's Gson, while the three contract-list methods above use
            // Serialization's; the parsed types depend on which instance is chosen.
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_REGION, contractRequest.getRegion());
            urlParams.put(PARAM_NUMBER_PAGE, contractRequest.getNumeroPagina());
            urlParams.put(PARAM_REGISTERS_PAGE, contractRequest.getRegistrosPagina());
            urlParams.put(PARAM_CODE_PRODUCT, contractRequest.getCodigoProducto());
            urlParams.put(PARAM_CODE_PLAN, contractRequest.getCodigoPlan());
            urlParams.put(PARAM_VERSION_PLAN, contractRequest.getVersionPlan());


            Response response = get(CONTRACT_METHOD_GET_COVERAGE, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                CoberturaPlanResponse providerDegree = gson.fromJson(jsonObject.getString("Datos"), CoberturaPlanResponse.class);
                result.setDatos(providerDegree);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getCoveragePlan" + e);
            throw e;
        }
    }


    /**
     * Async wrapper for getFavoritesProviders, tagged CONTRACT_METHOD_GET_FAVORITES_PROVIDERS so
     * the result can be matched to this request.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getFavoritesProvidersAsync(final Integer numberPerson,
                                                                                              final Integer typeClient){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getFavoritesProviders(numberPerson, typeClient);
            }
        }, CONTRACT_METHOD_GET_FAVORITES_PROVIDERS);
    }

    /**
     * Lists a person's favorite providers; the client type goes under the literal key
     * "tipoCliente", which has no constant.
     */
    public ServiceResponse getFavoritesProviders(  Integer numberPerson,   Integer typeClient) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_NUMBER_PERSON, numberPerson);
            urlParams.put("tipoCliente", typeClient);
            // Paging is fixed at page 1 with 0 records per page no matter what the caller wants;
            // how many records come back depends on what the server does with those values.
            urlParams.put(PARAM_NUMBER_PAGE, 1);
            urlParams.put(PARAM_REGISTERS_PAGE, 0);


            Response response = get(CONTRACT_METHOD_GET_FAVORITES_PROVIDERS, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                ProviderFavoriteResponse providerFavoriteResponse = gson.fromJson(jsonObject.getString("Datos"), ProviderFavoriteResponse.class);
                result.setDatos(providerFavoriteResponse);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getFavoritesProviders" + e);
            throw e;
        }
    }

    /**
     * Marks a provider as a favorite with an HTTP PUT keyed by provider number, titular person
     * number and client type; on success "Datos" is a single Boolean.
     */
    public ServiceResponse putFavoriteProvider( Integer numberProvider,   Integer numberTitular,   Integer typeClient) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_NUMBER_PROVIDER, numberProvider);
            urlParams.put("tipoCliente", typeClient);
            urlParams.put(PARAM_NUMBER_TITULAR, numberTitular);


            // The inherited put helper gets the same parameter map the GET calls use, so every
            // value travels as a query parameter and no JSON body is sent.
            Response response = put(CONTRACT_METHOD_PUT_FAVORITES_PROVIDERS, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                Boolean providerFavoriteResponse = gson.fromJson(jsonObject.getString("Datos"), Boolean.class);
                result.setDatos(providerFavoriteResponse);
            }
            return result;

        }catch (Exception e){
            // The log label names getFavoritesProviders, so log lines from this method and from
            // deleteFavoriteProvider look like they came from the list call.
            Log.e("ContractRestService::getFavoritesProviders" + e);
            throw e;
        }
    }

    /**
     * Removes a favorite with an HTTP DELETE that sends the same three parameters as
     * putFavoriteProvider to the same operation name; only the verb differs.
     */
    public ServiceResponse deleteFavoriteProvider(   Integer numberProvider,    Integer numberTitular,   Integer typeClient) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_NUMBER_PROVIDER, numberProvider);
            urlParams.put("tipoCliente", typeClient);
            urlParams.put(PARAM_NUMBER_TITULAR, numberTitular);


            Response response = delete(CONTRACT_METHOD_DELETE_FAVORITES_PROVIDERS, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                Boolean providerFavoriteResponse = gson.fromJson(jsonObject.getString("Datos"), Boolean.class);
                result.setDatos(providerFavoriteResponse);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getFavoritesProviders" + e);
            throw e;
        }
    }


    /**
     * Async wrapper for getNotificationPrivate, tagged CONTRACT_METHOD_GET_NOTIFICATION_PRIVATE;
     * the wrapped method is private, so this is the only way in.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getNotificationPrivateAsync(final Integer numberPerson,
                                                                                                final String typeDocument,
                                                                                                final String numberDocument){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getNotificationPrivate(numberPerson, typeDocument, numberDocument);
            }
        }, CONTRACT_METHOD_GET_NOTIFICATION_PRIVATE);
    }

    /**
     * Fetches privacy-notification contract data for a person, identified by person number plus
     * document type and number.
     */
    private ServiceResponse getNotificationPrivate(Integer numberPerson,
                                                   String typeDocument,
                                                   String numberDocument) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_NUMBER_PERSON_NOTIFICATION, numberPerson);
            urlParams.put(PARAM_TYPE_DOCUMENT, typeDocument);
            urlParams.put(PARAM_NUMBER_DOCUMENT, numberDocument);


            Response response = get(CONTRACT_METHOD_GET_NOTIFICATION_PRIVATE, urlParams);
            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                // Parsed as a raw ArrayList with no element type, so Gson fills it with its
                // default types, such as Double for numbers and maps for objects; readers must
                // cast with that in mind.
                ArrayList listData = gson.fromJson(jsonObject.getString("Datos"), ArrayList.class);
                result.setDatos(listData);
            }
            return result;

        }catch (Exception e){
            Log.e("ContractRestService::getNotificationPrivate" + e);
            throw e;
        }
    }


    //post notification private
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> saveNotificationPrivateAsync(final Integer numberPerson, final ArrayList<Integer> codeContracts){
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return saveNotificationPrivate(numberPerson, codeContracts);
            }
        }, CONTRACT_METHOD_POST_NOTIFICATION_PRIVATE);
    }

    /**
     * Posts privacy-notification records: the person number goes in the query string and the
     * contract codes go in the JSON body.
     */
    private ServiceResponse saveNotificationPrivate(Integer numberPerson, ArrayList<Integer> codeContracts) throws Exception {
        ServiceResponse result = new ServiceResponse();
        try {
            Gson gson = SerializationUtil.getGsonInstance();
            HashMap<String, Object> urlParams = new HashMap<>();
            urlParams.put(PARAM_NUMBER_PERSON_NOTIFICATION, numberPerson);


            // convert arrayList to Json
            Gson gsonBody = new Gson();
            // A plain Gson instance turns the code list into a JSON array, e.g. codes 12 and 34
            // become "[12,34]"; a null list becomes the text "null".
            String body = gsonBody.toJson(codeContracts);

            // postJson gets both the query map and the serialized body; the response is parsed
            // with the same boolean-status envelope as the other boolean endpoints.
            Response response = postJson(CONTRACT_METHOD_POST_NOTIFICATION_PRIVATE,  urlParams, body);

            JSONObject jsonObject = new JSONObject(response.body().string());

            result.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            result.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (result.getEstado()) {
                // On success "Datos" holds a single Boolean with the server's answer for the
                // insert, and it is stored as the response data.
                Boolean listData = gson.fromJson(jsonObject.getString("Datos"), Boolean.class);
                result.setDatos(listData);
            }
            return result;

        }catch (Exception e){
            Log.e("ODARestService::saveNotificationPrivate " + e);
            throw e;
        }
    }

}
