package com.norsavel.central.ws;

import com.norsavel.central.AppTest;

import org.junit.Test;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import stubserver.Backend;

import static org.junit.Assert.assertEquals;

public class RestServiceHandlerTest extends AppTest {

    private static final String BASE = "https://appointments.example/ServicioCitaMedica/api//gestion";

    /** services.url replaces scheme, host and port of a base URL and keeps its path; unset, the code's URL stands. */
    @Test
    public void settingReplacesTheRootAndKeepsThePath() throws Exception {
        String root = System.getProperty(Backend.SETTING);
        assertEquals(root + "/ServicioCitaMedica/api//gestion/ObtenerCiudades?tipoCliente=1", requestedUrl());
        System.clearProperty(Backend.SETTING);
        assertEquals(BASE + "/ObtenerCiudades?tipoCliente=1", requestedUrl());
    }

    /** The URL a GET through a handler on BASE asks for (the call stops there). */
    private static String requestedUrl() {
        RestServiceHandler handler = new RestServiceHandler(BASE) {
            @Override
            protected OkHttpClient getOkHttpClient() {
                return new OkHttpClient.Builder().addInterceptor(chain -> {
                    throw new IOException(chain.request().url().toString());
                }).build();
            }
        };
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("tipoCliente", 1);
        query.put("codigoCiudad", null);
        try {
            handler.get("ObtenerCiudades", query);
        } catch (IOException e) {
            return e.getMessage();
        }
        return null;
    }
}
