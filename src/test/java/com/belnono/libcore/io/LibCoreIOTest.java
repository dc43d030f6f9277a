/*
 * Robolectric tests of the app-directory file helpers, the HTTP downloader and query-string
 * building. LibCoreIO addresses files by bare name and FileUtils by full path, and the tests check
 * that both views agree. The download test serves bytes from a loopback HttpServer on a free port.
 * The After method stops that server even when a test fails, so no port or server thread carries
 * into the next test.
 */
package com.belnono.libcore.io;

import com.belnono.libcore.util.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibCoreIOTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // server stays null in tests that never create one. stop(0) closes at once without waiting
        // for open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void fileIsSavedReadAndDeletedInAppDirectory() {
        byte[] data = "Hola, año".getBytes(StandardCharsets.UTF_8);
        String path = LibCoreIO.getAppDirectory() + "/nota.txt";
        // save takes a bare name and returns the absolute path under getAppDirectory(). The next
        // line checks that path through FileUtils.
        assertEquals(path, LibCoreIO.save("nota.txt", data));
        assertTrue(LibCoreIO.exists("nota.txt") && FileUtils.exists(path));
        assertArrayEquals(data, FileUtils.read(path));
        assertTrue(LibCoreIO.delete("nota.txt"));
        assertFalse(LibCoreIO.exists("nota.txt"));
        // After the delete, read on a missing name yields null instead of throwing.
        assertNull(LibCoreIO.read("nota.txt"));
    }

    @Test
    public void downloadSavesServedBytes() throws Exception {
        byte[] served = new byte[1000];
        // The cast wraps i past 127 (for example 200 becomes -56), so the 1000 bytes cover every
        // byte value, negatives included.
        for (int i = 0; i < served.length; i++) {
            served[i] = (byte) i;
        }
        // A one-element array lets the handler lambda, which may only capture effectively final
        // variables, pass the raw query back to the test thread.
        String[] query = new String[1];
        // Port 0 makes the system choose a free port. The URL below reads that port back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/archivos/", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            boolean found = exchange.getRequestURI().getPath().equals("/archivos/informe.pdf");
            // A length of -1 means no body for the 404. For the 200 the exact 1000 bytes are
            // declared before writing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? served.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(served);
                }
            }
        });
        server.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/archivos/";
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("nombre", "Ana María");
        parameters.put("tipo", "a&b");
        String path = LibCoreIO.getAppDirectory() + "/informe.pdf";
        // buildURI with encoding on appends the map as a query. The LinkedHashMap keeps nombre
        // before tipo, and the exact query assertion below depends on that order.
        assertEquals(path, FileDownloader.downloader(HttpUtils.buildURI(base + "informe.pdf", parameters, true), path));
        assertArrayEquals(served, LibCoreIO.read("informe.pdf"));
        // The space becomes '+', í becomes its UTF-8 bytes %C3%AD, and the '&' inside a value
        // becomes %26 so it is not read as a pair separator.
        assertEquals("nombre=Ana+Mar%C3%ADa&tipo=a%26b", query[0]);

        // A 404 must return null and leave no file behind.
        assertNull(FileDownloader.downloader(base + "falta.pdf", LibCoreIO.getAppDirectory() + "/falta.pdf"));
        assertFalse(LibCoreIO.exists("falta.pdf"));
        LibCoreIO.delete("informe.pdf");
    }

    /** Pairs are joined with '&', encoded only on request; a URI with a query gets '&', an empty map leaves it. */
    @Test
    public void queryStringAndUriRules() {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("q", "a b");
        parameters.put("n", 2);
        assertEquals("q=a b&n=2", HttpUtils.buildQueryString(parameters, false));
        assertEquals("https://example.org/buscar?x=1&q=a+b&n=2", HttpUtils.buildURI("https://example.org/buscar?x=1", parameters, true));
        assertEquals("https://example.org/buscar", HttpUtils.buildURI("https://example.org/buscar", new HashMap<String, Object>(), true));
    }
}
