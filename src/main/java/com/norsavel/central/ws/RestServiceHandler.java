package com.norsavel.central.ws;

import com.belnono.libcore.util.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base de los clientes REST: arma la URL (base + "/" + metodo + parametros) y ejecuta el llamado
 * con el cliente de {@link #getOkHttpClient()}.
 * Si la propiedad de sistema "services.url" (p. ej. http://127.0.0.1:8080) existe, reemplaza
 * esquema, host y puerto de la URL base y conserva su ruta.
 */
public abstract class RestServiceHandler {

    private static final String PROPERTY_SERVICES_URL = "services.url";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String baseUrl;

    public RestServiceHandler(String baseUrl) {
        this.baseUrl = rewriteUrl(baseUrl);
    }

    /**
     * Aplica la propiedad "services.url" a una URL: "https://host.example/Servicio/api/" con
     * services.url=http://127.0.0.1:8080 queda "http://127.0.0.1:8080/Servicio/api/".
     */
    private static String rewriteUrl(String url) {
        String root = System.getProperty(PROPERTY_SERVICES_URL);
        if (root == null || root.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        return root.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    protected OkHttpClient getOkHttpClient() {
        return new OkHttpClient();
    }

    protected Response get(String method, Map<String, Object> params) throws IOException {
        return execute(method, params, "GET", null);
    }

    protected Response post(String method, String body) throws IOException {
        return execute(method, null, "POST", RequestBody.create(JSON, body));
    }

    protected Response postJson(String method, Map<String, Object> params, String jsonBody) throws IOException {
        return execute(method, params, "POST", RequestBody.create(JSON, jsonBody));
    }

    protected Response put(String method, Map<String, Object> params) throws IOException {
        return put(method, params, "");
    }

    protected Response put(String method, Map<String, Object> params, String jsonBody) throws IOException {
        return execute(method, params, "PUT", RequestBody.create(JSON, jsonBody));
    }

    protected Response delete(String method, Map<String, Object> params) throws IOException {
        return execute(method, params, "DELETE", null);
    }

    /**
     * Ejecuta el llamado de forma sincronica. Los parametros con valor null no se envian.
     */
    protected Response execute(String method, Map<String, Object> params, String httpMethod, RequestBody body) throws IOException {
        Map<String, Object> query = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) query.put(entry.getKey(), entry.getValue());
            }
        }
        String url = baseUrl.replaceAll("/+$", "") + "/" + method.replaceAll("^/+", "");
        Request request = new Request.Builder()
                .url(HttpUtils.buildURI(url, query, true))
                .method(httpMethod, body)
                .build();
        return getOkHttpClient().newCall(request).execute();
    }
}
