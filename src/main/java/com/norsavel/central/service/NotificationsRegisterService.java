package com.norsavel.central.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.belnono.libcore.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.AuthRestService;
import com.norsavel.central.ws.auth.request.DeviceRequest;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;

/**
 * Handles requests one at a time on a worker thread. This keeps the blocking web call off the main
 * thread and applies register and unregister requests in the order they were sent.
 */
public class NotificationsRegisterService extends IntentService {

    public static final String ACTION_REGISTER_TOKEN = "com.norsavel.central.notifications.NotificationsRegisterService.REGISTER_TOKEN";
    public static final String ACTION_UNREGISTER_TOKEN = "com.norsavel.central.notifications.NotificationsRegisterService.UNREGISTER_TOKEN";

    public NotificationsRegisterService() {
        super(NotificationsRegisterService.class.getSimpleName());
    }

    /**
     * Registra el token a capturar en base de datos.
     *
     * @param context Contexto dentro del cual creamos nuestro IntentService.
     */
    public static void signUpNotifications(Context context) {
        // A null context is ignored without starting the service.
        if (context != null) {
            Intent intent = new Intent(context, NotificationsRegisterService.class);
            intent.setAction(NotificationsRegisterService.ACTION_REGISTER_TOKEN);
            context.startService(intent);
        }
    }

    /**
     * Elimina el token de la base de datos.
     *
     * @param context Contexto dentro del cual creamos nuestro IntentService.
     */
    public static void unregisterNotifications(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, NotificationsRegisterService.class);
            intent.setAction(NotificationsRegisterService.ACTION_UNREGISTER_TOKEN);
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Actions other than the two constants are ignored.
        switch (intent.getAction()) {
            case ACTION_REGISTER_TOKEN: {
                this.registerToken(true);
                break;
            }
            case ACTION_UNREGISTER_TOKEN: {
                this.registerToken(false);
                break;
            }
        }
    }

    /**
     * Obtiene el token y lo registra o elimina según el parámetro.
     *
     * @param register Define si registra el token en la base de datos o lo elimina.
     */
    private void registerToken(boolean register) {
        // The token can still be null if Firebase has not generated it yet.
        final String token = FirebaseInstanceId.getInstance().getToken();

        ArrayOfContrato contracts = CacheManager.getInstance(this).getPreference("preference-contract", ArrayOfContrato.class);

        // Si aún no tenemos token no registramos.
        // Si estamos registrando, entonces necesitamos tener informados contratos y usuario.
        if (!register || (StringUtils.isNotEmpty(token) && contracts != null && contracts.size() > 0)) {

            DeviceRequest deviceRequest = new DeviceRequest();
            deviceRequest.setTokenPush(token);
            deviceRequest.setTypeDevice("ANDROID");
            deviceRequest.setModelDevice(Build.MODEL);
            deviceRequest.setSoVersion(Build.VERSION.RELEASE);
            deviceRequest.setIdApp("CSALUD");
            // Registering sends no device id, and the id returned by the service is saved below.
            // Unregistering sends the cached id.
            deviceRequest.setIdDevice(register ? null : CacheManager.getInstance(this).getPreference("preference-key-device", Integer.class));

            // Para quitar el token de notificación solo el código de device es suficiente
            // por tanto, limpiamos los campos que no tendremos.
            deviceRequest.setIdUser(register ? contracts.get(0).Titular.NumeroDocumento : "");

            try {

                int typeClient = CacheManager.getInstance(this).getPreference("preference-key-type-client", Integer.class);
                AuthRestService authRestService = new AuthRestService();
                ServiceResponse serviceResponse = authRestService.setDevice(typeClient, deviceRequest);
                // The reply data is taken as the new device id. Only a registration that returns a
                // positive id is kept. Zero or less falls into the else branch and clears the
                // stored keys. On unregister the cast is never evaluated.
                if (register && (Integer) serviceResponse.getDatos() > 0) {// Guardamos el id del device generado desde el WS.
                    CacheManager.getInstance(this).savePreference("preference-key-device", serviceResponse.getDatos());
                    CacheManager.getInstance(this).savePreference("preference-key-token", token);
                } else {// Limpiamos los datos del token. Siempre y cuando sea una orden de eliminación o no se pudo registrar.
                    if (CacheManager.getInstance(this).hasData("preference-key-device"))
                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("preference-key-device").apply();
                    if (CacheManager.getInstance(this).hasData("preference-key-token"))
                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("preference-key-token").apply();
                    if (CacheManager.getInstance(this).hasData("preference-key-type-client"))
                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("preference-key-type-client").apply();
                }
            } catch (Exception e) {
                // Any failure, including a missing type client when it is unboxed to int, is only
                // logged. The stored keys stay as they were.
                e.printStackTrace();
            }
        }
    }
}
