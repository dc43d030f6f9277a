/*
 * Client for the notification service: it fetches paged notifications, promotions filtered by
 * category and city, and catalog entries, and it reports notification states back. Each async
 * method gives executeAsync a closure that later runs a blocking method. That method builds a
 * parameter map, calls get or postJson, and maps the reply's Estado, Mensajes and Datos into a
 * ServiceResponse. Datos is parsed into the endpoint's own type only when Estado is true. Status
 * updates take a separate path: a static method builds the body from cached preferences and posts
 * it on its own thread, with no listener.
 */
package com.norsavel.central.ws.notifications;

import android.content.Context;
import android.os.AsyncTask;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.Functions;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.notifications.request.NotificationRequest;
import com.norsavel.central.ws.notifications.request.PromotionRequest;
import com.norsavel.central.ws.notifications.response.ArrayOfCatalogToMobile;
import com.norsavel.central.ws.notifications.response.ArrayOfNotificationSetStatus;
import com.norsavel.central.ws.notifications.response.ArrayOfPromotions;
import com.norsavel.central.ws.notifications.response.GetNotificationsResponse;
import com.norsavel.central.ws.notifications.response.NotificationSetStatus;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class NotificationsRestService extends ServiceBaseRest {

    /**
     * Endpoint method names, used both as the method passed to get or postJson and as the
     * operation label passed to executeAsync; the state change name reaches the server only
     * through updateNotificationStatus.
     */
    public static final String NOTIFICATION_METHOD_GET_NOTIFICATIONS = "ObtenerNotificacion";
    public static final String NOTIFICATION_METHOD_GET_PROMOTION = "ObtenerPromocion";
    public static final String NOTIFICATION_METHOD_GET_CATALOG = "ObtenerCatalogo";
    public static final String NOTIFICATION_METHOD_CHANGE_STATE = "EstadoNotificacion";

    /**
     * Parameter names the server expects; tipoCliente, numeroPagina and registrosPagina are
     * written inline in the methods instead of being listed here.
     */
    private static final String PARAM_NOTIFICATION_ID_APP = "idAplicacion";
    private static final String PARAM_NOTIFICATION_ID_USER = "idUsuario";
    private static final String PARAM_NOTIFICATION_ID_CATEGORY = "idCategoria";
    private static final String PARAM_NOTIFICATION_ID_CITY = "idCiudad";
    private static final String PARAM_NOTIFICATION_CODE_CATALOG = "codigoCatalogo";

    /**
     * This form has no listener or context; updateNotificationStatus uses it for its
     * fire-and-forget call.
     */
    public NotificationsRestService() {
        super("https://api.example/ServicioNotificaciones/api/notificacion/");

    }

    public NotificationsRestService(OnServiceEventListener serviceEventListener, Context context) {
        super("https://api.example/ServicioNotificaciones/api/notificacion/", serviceEventListener, context);
    }

    public NotificationsRestService(OnServiceEventListener serviceEventListener, Context context, DialogType dialogType) {
        super("https://api.example/ServicioNotificaciones/api/notificacion/", serviceEventListener, context, dialogType);
    }

    /**
     * Returns the task without sending anything; getNotifications runs only when the task from
     * executeAsync calls Func.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getNotificationsAsync(final NotificationRequest notificationRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getNotifications(notificationRequest);
            }
        }, NOTIFICATION_METHOD_GET_NOTIFICATIONS);
    }

    /**
     * Page number and page size are copied straight from the request, so the server receives
     * whatever the caller set, with no range check here.
     */
    private ServiceResponse getNotifications(NotificationRequest request) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            final Gson gson = SerializationUtil.getGsonInstance();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", request.getTipoCliente());
            params.put(PARAM_NOTIFICATION_ID_APP, request.getIdAplicacion());
            params.put(PARAM_NOTIFICATION_ID_USER, request.getIdUsuario());
            params.put("numeroPagina", request.getNumeroPagina());
            params.put("registrosPagina", request.getRegistrosPagina());
            // Synchronous GET that returns the okhttp Response; it is reached only through the
            // async wrapper, which keeps the call inside the task.
            final Response response = get(NOTIFICATION_METHOD_GET_NOTIFICATIONS, params);
            // getString throws when Estado or Mensajes is missing. Datos is read only when Estado
            // is true, so a failed call may leave Datos out of the reply without error.
            final JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado())
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), GetNotificationsResponse.class));
        } catch (Exception e) {
            // Logging and rethrowing pass the original exception on to executeAsync.
            Log.e("NotificationsRestService::getNotifications " + e);
            throw e;
        }
        return serviceResponse;
    }

    /**
     * Private, and called only from the thread started in updateNotificationStatus; that caller
     * does not read the returned ServiceResponse.
     */
    private ServiceResponse setNotificationStatus(final Integer typeClient, final ArrayOfNotificationSetStatus notifications) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            final Gson gson = SerializationUtil.getGsonInstance();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", typeClient);
            // All entries go in one JSON body, one per notification id, with the client type as a
            // separate parameter.
            final Response response = postJson(NOTIFICATION_METHOD_CHANGE_STATE, params, gson.toJson(notifications));
            final JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado())
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), ArrayOfNotificationSetStatus.class));
        } catch (Exception ex) {
            Log.e("NotificationsRestService::setNotificationStatus " + ex);
            throw ex;
        }
        return serviceResponse;
    }


    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getPromotionsAsync(final PromotionRequest promotionRequest) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getPromotions(promotionRequest);
            }
        }, NOTIFICATION_METHOD_GET_PROMOTION);
    }

    /**
     * Same steps as getNotifications, but it filters by category and city instead of by user and
     * page.
     */
    private ServiceResponse getPromotions(PromotionRequest promotionRequest) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            final Gson gson = SerializationUtil.getGsonInstance();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", promotionRequest.getTipoCliente());
            params.put(PARAM_NOTIFICATION_ID_CATEGORY, promotionRequest.getIdCategoria());
            params.put(PARAM_NOTIFICATION_ID_CITY, promotionRequest.getIdCiudad());
            final Response response = get(NOTIFICATION_METHOD_GET_PROMOTION, params);
            final JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado())
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), ArrayOfPromotions.class));
        } catch (Exception ex) {
            Log.e("NotificationsRestService::getPromotions " + ex);
            throw ex;
        }
        return serviceResponse;
    }

    /**
     * typeClient and catalogCode are captured as finals, so the values given at call time are the
     * ones sent when the task runs.
     */
    public AsyncTask<Void, Void, OperationResult<ServiceResponse>> getCatalogPromotionAsync(final Integer typeClient, final String catalogCode) {
        return executeAsync(new Functions.IFunc<ServiceResponse>() {
            @Override
            public ServiceResponse Func() throws Exception {
                return getCatalogPromotion(typeClient, catalogCode);
            }
        }, NOTIFICATION_METHOD_GET_CATALOG);
    }

    /**
     * Returns at once and gives the caller no result or error; failures surface only through
     * printStackTrace on the worker thread.
     */
    public static void updateNotificationStatus(Context context, final List<Integer> idsNotifications, String state, final Integer typeClient) {
        final ArrayOfContrato contracts = CacheManager.getInstance(context).getPreference("preference-contract", ArrayOfContrato.class);
        // Device key read from the cache; it is attached only when it is greater than zero, so
        // entries carry no DeviceId when the key is 0 or negative.
        long idDevice = CacheManager.getInstance(context).getPreference("preference-key-device", Integer.class);
        String userId = null;
        // The user id is the document number of the holder of the first cached contract. When
        // there are no contracts, the first entry is null or it has no holder, the entries go out
        // without UserId.
        if (contracts != null && !contracts.isEmpty() && contracts.get(0) != null && contracts.get(0).Titular != null)
            userId = contracts.get(0).Titular.NumeroDocumento;
        final ArrayOfNotificationSetStatus setStatus = new ArrayOfNotificationSetStatus();
        // One entry per id, all with the same state, device and user; ids 3 and 7 give two entries
        // that differ only in Id.
        for (int notificationId : idsNotifications) {
            NotificationSetStatus notificationSetStatus = new NotificationSetStatus();
            notificationSetStatus.State = state;
            notificationSetStatus.Id = notificationId;
            if (idDevice > 0)
                notificationSetStatus.DeviceId = idDevice;
            if (userId != null)
                notificationSetStatus.UserId = userId;
            setStatus.add(notificationSetStatus);
        }
        // Uses a plain thread rather than executeAsync, so no listener is called. The list is
        // complete before start, so the thread only reads it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationsRestService service = new NotificationsRestService();
                    service.setNotificationStatus(typeClient, setStatus);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        });
        thread.start();
    }

    /**
     * Public blocking version; unlike the other fetchers it can be called directly, and then the
     * caller's thread waits for the GET.
     */
    public ServiceResponse getCatalogPromotion(Integer typeClient, String catalogCode) throws Exception {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            final Gson gson = SerializationUtil.getGsonInstance();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("tipoCliente", typeClient);
            params.put(PARAM_NOTIFICATION_CODE_CATALOG, catalogCode);

            final Response response = get(NOTIFICATION_METHOD_GET_CATALOG, params);
            final JSONObject jsonObject = new JSONObject(response.body().string());
            serviceResponse.setEstado(gson.fromJson(jsonObject.getString("Estado"), Boolean.class));
            serviceResponse.setMensajes(gson.fromJson(jsonObject.getString("Mensajes"), List.class));
            if (serviceResponse.getEstado())
                serviceResponse.setDatos(gson.fromJson(jsonObject.getString("Datos"), ArrayOfCatalogToMobile.class));
        } catch (Exception ex) {
            Log.e("NotificationsRestService::getCatalogPromotion " + ex);
            throw ex;
        }
        return serviceResponse;
    }
}
