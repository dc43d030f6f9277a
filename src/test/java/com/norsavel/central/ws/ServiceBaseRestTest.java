/*
 * Drives ContractRestService and the login screen against the test backend, reading its call log.
 * The first test checks that a token is fetched once and reused, and that after expiry it is
 * renewed with a single retry. The second test checks that having no network and an HTTP 500 reply
 * each show their own string resource in a dialog. For the 500 case it starts a loopback
 * HttpServer, points Backend.SETTING at it and stops it in finally.
 */
package com.norsavel.central.ws;

import android.content.Context;
import android.net.ConnectivityManager;

import com.norsavel.central.AppTest;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.ContractRestService;
import com.norsavel.central.ws.contracts.request.ContractRequest;
import com.norsavel.central.ws.oauth2.response.Oauth2Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ServiceBaseRestTest extends AppTest {

    /** The first call fetches and caches a token; after the tokens expire, a 401 fetches a new one and the call is sent once more. */
    @Test
    public void rejectedTokenIsRenewedAndTheCallRetriedOnce() throws Exception {
        ContractRequest request = new ContractRequest("C", "1710034065", true);
        new ContractRestService().getContractsByDocumentAppMobile(request);
        // No token is cached yet, so the log shows the token fetch before the service call.
        assertEquals(Arrays.asList("token", "ObtenerContratoPorDocumentoAppMovil"), backend.calls());
        String first = token();
        backend.expireTokens();
        ServiceResponse response = new ContractRestService().getContractsByDocumentAppMobile(request);
        assertTrue(response.getEstado());
        List<String> calls = backend.calls();
        // subList(2, ...) skips the two entries of the first request. What remains is the rejected
        // call, one token fetch and exactly one retry.
        assertEquals(Arrays.asList("ObtenerContratoPorDocumentoAppMovil", "token", "ObtenerContratoPorDocumentoAppMovil"),
                calls.subList(2, calls.size()));
        // A different cached access token shows that the renewed token was stored.
        assertNotEquals(first, token());
    }

    /** Offline, a call shows the no-internet dialog and sends nothing; a service failing with HTTP 500 shows the connection error dialog. */
    @Test
    public void failedCallsShowTheirErrorDialog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, "1710034065");
        setText(login, R.id.password, "Clave2024");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored after the offline check.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login.findViewById(R.id.btn_login));
        assertTrue(awaitDialogText().contains(login.getString(R.string.error_no_internet)));
        // Nothing reaches the backend log, so the connectivity check stops the login before any
        // request, the token fetch included.
        assertTrue(backend.calls().isEmpty());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        // a token is cached now, so the login below reaches the failing service itself
        new ContractRestService().getContractsByDocumentAppMobile(new ContractRequest("C", "1710034065", true));
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with length -1 sends headers and no body, for every path under the root
            // context.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Backend.SETTING replaces the scheme, host and port of the service base URLs, so the
            // login's call goes to the failing server.
            System.setProperty(Backend.SETTING, "http://127.0.0.1:" + failing.getAddress().getPort());
            click(login.findViewById(R.id.btn_login));
            assertTrue(awaitDialogText().contains(login.getString(R.string.error_connection_general)));
        } finally {
            failing.stop(0);
        }
    }

    private static String token() {
        return CacheManager.getInstance(RuntimeEnvironment.getApplication())
                .getPreference(CacheManager.PREFERENCE_KEY_TOKEN_OAUTH, Oauth2Response.class).getAccessToken();
    }
}
