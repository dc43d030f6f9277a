package com.norsavel.central.ws.oauth2;

import com.belnono.libcore.LibCore;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.RestServiceHandler;
import com.norsavel.central.ws.oauth2.response.Oauth2Response;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Obtiene el token OAuth2 (client credentials) que ServiceBaseRest agrega a cada llamado. Usa el
 * cliente HTTP simple de {@link RestServiceHandler}, sin el interceptor de autenticacion.
 */
public class Oauth2RestService extends RestServiceHandler {

    private static final String URL_SERVICE = "https://services.health-portal.example/ServicioAutenticacion/oauth2/";

    public static final String OAUTH2_METHOD_TOKEN = "token";

    private static final String PARAM_GRANT_TYPE = "grant_type";
    private static final String GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials";

    private Oauth2RestService() {
        super(URL_SERVICE);
    }

    /**
     * Pide un token nuevo de forma sincronica y lo guarda en la preferencia
     * "preference-key-token-oauth", de donde lo lee el interceptor de ServiceBaseRest.
     *
     * @return token recibido
     * @throws IOException si el servicio falla o no entrega un token
     */
    public static Oauth2Response accesToken() throws IOException {
        RequestBody body = new FormBody.Builder().add(PARAM_GRANT_TYPE, GRANT_TYPE_CLIENT_CREDENTIALS).build();
        Response response = new Oauth2RestService().execute(OAUTH2_METHOD_TOKEN, null, "POST", body);
        String json = response.body().string();
        Oauth2Response oauth2Response = response.isSuccessful() ? SerializationUtil.getGsonInstance().fromJson(json, Oauth2Response.class) : null;
        if (oauth2Response == null || oauth2Response.getAccessToken() == null) {
            throw new IOException("Oauth2RestService::accesToken HTTP " + response.code());
        }
        CacheManager.getInstance(LibCore.getApplicationContext()).savePreference(CacheManager.PREFERENCE_KEY_TOKEN_OAUTH, oauth2Response);
        return oauth2Response;
    }
}
