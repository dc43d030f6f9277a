package com.norsavel.central.ws.oauth2.response;

import com.google.gson.annotations.SerializedName;

/**
 * Token OAuth2 devuelto por el servicio de autenticacion; se guarda en cache con Gson.
 */
public class Oauth2Response {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
