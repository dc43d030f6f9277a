/*
 * Stand-in for the insurer's web services, which can't be reached here. A small HTTP server on
 * the JDK's own com.sun.net.httpserver, bound to a free loopback port; its data is data.json
 * beside this file, loaded fresh on every start and changed in memory by the calls. Every answer
 * is computed from the request and that data, in the envelope the app parses:
 * {"Estado":"OK"|false, "Mensajes":[...], "Datos":...}. Calls need a bearer token issued by its
 * token endpoint; any other gets 401. start() points the app at it through the system property
 * services.url. Compiled for the tests and the start only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Backend {

    public static final String SETTING = "services.url";

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();
    private final List<String> calls = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The services of each part of the app, asked in turn for the calls this class does not answer. */
    private final Area[] areas = {new Home(), new Providers(), new Appointments(), new Oda(),
            new Enrollment(), new Notifications(), new Videos()};

    /** One part's services: the answer to a call, or null when the method isn't its own. */
    interface Area {
        JsonElement answer(Backend backend, String verb, String method, Map<String, String> query, String body);
    }

    private Backend(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the stand-in with its data file and points the app's services at it. */
    public static Backend start() throws IOException {
        File file = new File("stubs/server/stubserver/data.json");
        Backend backend = new Backend(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject());
        System.setProperty(SETTING, "http://127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    public void stop() {
        System.clearProperty(SETTING);
        server.stop(0);
    }

    /** The data as the calls left it. */
    public JsonObject data() {
        return data;
    }

    /** Method names called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Forgets every token issued, as when they expire. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            synchronized (this) {
                calls.add(method);
                if (path.endsWith("/token")) {
                    query.putAll(parse(body));
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("access_token", token);
                    answer.addProperty("token_type", "Bearer");
                    answer.addProperty("expires_in", 3600);
                    send(exchange, 200, answer);
                    return;
                }
                if (path.contains("/Documento/")) {
                    Oda.document(this, exchange, method, query);
                    return;
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (!path.contains("/youtube/") && (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", "")))) {
                    send(exchange, 401, null);
                    return;
                }
                JsonElement answer = answer(exchange.getRequestMethod(), method, query, body);
                if (answer == null) {
                    send(exchange, 404, null);
                } else {
                    send(exchange, 200, answer);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null);
        }
    }

    private JsonElement answer(String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            // --- authentication
            case "ObtenerAutenticacion": {
                JsonObject member = member(q.get("documentoIdentificacion"));
                if (member == null) {
                    return fail("El usuario no se encuentra registrado.");
                }
                return ok(authentication(member, q.get("clave")));
            }
            case "ResetearClave": {
                JsonObject member = member(q.get("documentoIdentificacion"));
                if (member == null || !str(member, "FechaNacimiento").equals(q.get("fechaNacimiento"))) {
                    return fail("Los datos ingresados no coinciden con nuestros registros.");
                }
                return ok(new JsonPrimitive(true), "Se ha enviado una nueva clave a su correo " + str(member, "Email") + ".");
            }
            case "CambiarClave": {
                JsonObject member = member(q.get("documentoIdentificacion"));
                if (member == null || !str(member, "Clave").equals(q.get("claveAnterior"))) {
                    return fail("La clave actual no es correcta.");
                }
                member.addProperty("Clave", q.get("claveNueva"));
                member.addProperty("CambioClave", false);
                return ok(new JsonPrimitive(true), "Su clave ha sido cambiada.");
            }
            case "ActualizarDatosPortal": {
                JsonObject member = member(q.get("documentoIdentificacion"));
                if (member == null) {
                    return fail("El usuario no se encuentra registrado.");
                }
                member.addProperty("Telefono", q.get("telefono"));
                member.addProperty("Email", q.get("email"));
                member.addProperty("ActualizarDatos", false);
                return ok(new JsonPrimitive(true));
            }
            case "RegistrarDispositivo": {
                JsonObject device = JsonParser.parseString(body).getAsJsonObject();
                JsonArray devices = data.getAsJsonArray("devices");
                if (device.has("IdDispositivo")) {
                    int id = device.get("IdDispositivo").getAsInt();
                    for (int i = devices.size() - 1; i >= 0; i--) {
                        if (devices.get(i).getAsJsonObject().get("IdDispositivo").getAsInt() == id) {
                            devices.remove(i);
                        }
                    }
                    return ok(new JsonPrimitive(id));
                }
                int id = data.get("nextDevice").getAsInt();
                data.addProperty("nextDevice", id + 1);
                device.addProperty("IdDispositivo", id);
                devices.add(device);
                return ok(new JsonPrimitive(id));
            }
            // --- contracts
            case "ObtenerClienteNoCliente":
                return member(q.get("numeroDocumento")) == null ? fail("No es cliente.") : ok(new JsonObject());
            case "ObtenerContratosNotificacionPrivacidad": {
                JsonObject member = member(q.get("numeroDocumento"));
                return member == null ? fail("El usuario no se encuentra registrado.") : ok(member.get("AvisosPendientes"));
            }
            case "InsertarRegistrosNotificacionPrivacidad": {
                JsonObject member = memberByNumber(Integer.parseInt(q.get("numeroPersona")));
                if (member == null) {
                    return fail("El usuario no se encuentra registrado.");
                }
                JsonArray pending = member.getAsJsonArray("AvisosPendientes");
                for (JsonElement code : JsonParser.parseString(body).getAsJsonArray()) {
                    pending.remove(code);
                }
                return ok(new JsonPrimitive(true));
            }
            case "ObtenerContratoPorDocumentoAppMovil": {
                JsonArray contracts = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("contracts")) {
                    if (str(c.getAsJsonObject().getAsJsonObject("Titular"), "NumeroDocumento").equals(q.get("numeroDocumento"))) {
                        contracts.add(c);
                    }
                }
                return ok(contracts);
            }
            case "ObtenerCobertura": {
                JsonArray rows = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("coverages")) {
                    JsonObject row = c.getAsJsonObject();
                    if (str(row, "Producto").equals(q.get("codigoProducto")) && str(row, "CodigoPlan").equals(q.get("codigoPlan"))
                            && str(row, "Version").equals(q.get("versionPlan")) && str(row, "Region").equals(q.get("region"))) {
                        rows.add(row);
                    }
                }
                return ok(page(rows, q));
            }
            default:
                for (Area area : areas) {
                    JsonElement answer = area.answer(this, verb, method, q, body);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    /** What ObtenerAutenticacion gives for a member: Estado tells whether the password matches. */
    private JsonObject authentication(JsonObject member, String password) {
        JsonObject auth = new JsonObject();
        boolean valid = str(member, "Clave").equals(password);
        auth.addProperty("Estado", valid);
        if (!valid) {
            auth.addProperty("Razon", "Usuario o clave incorrectos.");
            return auth;
        }
        for (String key : new String[]{"CambioClave", "ActualizarDatos", "Email", "Telefono", "NumeroPersona"}) {
            auth.add(key, member.get(key));
        }
        auth.add("PersonaNombres", member.get("Nombres"));
        auth.add("PersonaApellidos", member.get("Apellidos"));
        auth.add("PersonaFechaNacimiento", member.get("FechaNacimiento"));
        auth.add("Documento", member.get("Documento"));
        auth.addProperty("TipoCliente", "1");
        JsonArray contracts = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("contracts")) {
            JsonObject c = element.getAsJsonObject();
            if (str(c.getAsJsonObject("Titular"), "NumeroDocumento").equals(str(member, "Documento"))) {
                JsonObject contract = new JsonObject();
                contract.add("ContratoNumero", new JsonPrimitive(str(c, "Numero")));
                contract.add("Region", c.get("Region"));
                contract.add("CodigoProducto", c.get("Producto"));
                contract.addProperty("EstadoContrato", "ACTIVO".equals(str(c, "Estado")));
                contract.add("VersionPlan", c.get("Version"));
                contract.add("CodigoPlan", c.get("CodigoPlan"));
                contract.add("EnrolamientoCorp", c.get("EnrolamientoCorp"));
                contract.add("CodBase64", c.get("CodBase64"));
                contract.add("Codigo", c.get("Codigo"));
                contracts.add(contract);
            }
        }
        auth.add("Contratos", contracts);
        return auth;
    }

    JsonObject member(String document) {
        return first(data.getAsJsonArray("members"), "Documento", document);
    }

    JsonObject memberByNumber(int number) {
        return first(data.getAsJsonArray("members"), "NumeroPersona", String.valueOf(number));
    }

    /** The contract of that code. */
    static JsonObject contract(JsonObject data, String code) {
        return first(data.getAsJsonArray("contracts"), "Codigo", code);
    }

    /** The contract's beneficiary of that person number. */
    static JsonObject beneficiary(JsonObject contract, String person) {
        return first(contract.getAsJsonArray("Beneficiarios"), "NumeroPersona", person);
    }

    /** The first row whose field reads as the value, or null. */
    static JsonObject first(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (str(row.getAsJsonObject(), field).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"Entidades": the asked page, "TotalRegistros": all}; registrosPagina 0 means all. */
    static JsonObject page(JsonArray rows, Map<String, String> q) {
        int number = q.containsKey("numeroPagina") ? Integer.parseInt(q.get("numeroPagina")) : 1;
        String sizeParam = q.containsKey("registrosPagina") ? q.get("registrosPagina") : q.get("registrosPorPagina");
        int size = sizeParam == null ? 0 : Integer.parseInt(sizeParam);
        JsonArray entities = new JsonArray();
        for (int i = size == 0 ? 0 : (number - 1) * size; i < rows.size() && (size == 0 || i < number * size); i++) {
            entities.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("Entidades", entities);
        page.addProperty("TotalRegistros", rows.size());
        return page;
    }

    /** A search's page; one that matches nobody carries {@code none}, as the app shows the messages then. */
    static JsonObject found(JsonArray rows, Map<String, String> q, String none) {
        return rows.size() == 0 ? ok(page(rows, q), none) : ok(page(rows, q));
    }

    static JsonObject ok(JsonElement datos, String... messages) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Estado", "OK");
        JsonArray list = new JsonArray();
        for (String message : messages) {
            list.add(message);
        }
        envelope.add("Mensajes", list);
        envelope.add("Datos", datos == null ? JsonNull.INSTANCE : datos);
        return envelope;
    }

    static JsonObject fail(String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Estado", false);
        JsonArray list = new JsonArray();
        list.add(message);
        envelope.add("Mensajes", list);
        envelope.add("Datos", JsonNull.INSTANCE);
        return envelope;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
