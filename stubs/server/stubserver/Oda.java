/* Part of the backend stand-in (see Backend): attention orders (ODA), pharmacy and laboratory requests, plan coverages. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps orders, requests and photos in the shared data and numbers them from the odaNext counters.
 * A new order starts as pending (state 3). Its coverage is the in-level or out-of-level percent of
 * the consultation price, rounded half-up to cents: 40.00 at 80% gives 32.00 covered and 8.00
 * copay. CambiarEstadoOda changes pending orders only. A request needs one to four images that
 * begin with FF D8, and they are stored as Base64 under Solicitud-code-n.jpg. document() answers a
 * generated PDF or a stored photo when the clave matches, and 404 otherwise. Times use UTC-5
 * truncated to seconds.
 */
final class Oda implements Backend.Area {

    private static final String[] STATES = {"", "Solicitada", "Anulado", "Pendiente"};

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        JsonObject data = backend.data();
        switch (method) {
            case "GuardarOrdenAtencion": {
                // A new pending order for (contract, beneficiary, doctor): number, token, 30 days' validity, the plan's
                // coverage of the doctor's consultation and the member's copay.
                JsonObject r = JsonParser.parseString(body).getAsJsonObject();
                JsonObject contract = Backend.contract(data, Backend.str(r, "codigoContrato"));
                if (contract == null) {
                    return Backend.fail("El contrato no existe.");
                }
                if (contract.get("TieneImpedimento").getAsBoolean()) {
                    return Backend.fail("El contrato presenta un impedimento: " + Backend.str(contract, "MotivoImpedimento"));
                }
                JsonObject beneficiary = Backend.beneficiary(contract, Backend.str(r, "numeroPersonaBeneficiario"));
                JsonObject doctor = provider(data, Backend.str(r, "prestadorConvenio"));
                if (beneficiary == null || doctor == null) {
                    return Backend.fail(beneficiary == null ? "El beneficiario no pertenece al contrato." : "El prestador no existe.");
                }
                if (!doctor.get("EmiteOdas").getAsBoolean()) {
                    return Backend.fail("El prestador no emite órdenes de atención.");
                }
                // as the doctor's detail shows it: the in-level or out-of-level percentage of the private consultation fee
                BigDecimal price = doctor.get("ValorConsultaParticular").getAsBigDecimal();
                int level = contract.get("Nivel").getAsInt();
                int percent = data.getAsJsonObject("providerCoverage").get(doctor.get("NivelDesde").getAsInt() <= level
                        && level <= doctor.get("NivelHasta").getAsInt() ? "dentroDeNivel" : "fueraDeNivel").getAsInt();
                BigDecimal covered = price.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                JsonObject next = data.getAsJsonObject("odaNext");
                int number = next.get("Orden").getAsInt();
                next.addProperty("Orden", number + 1);
                OffsetDateTime now = now();
                JsonObject order = new JsonObject();
                order.addProperty("NumeroOrdenAtencion", number);
                order.addProperty("TokenConfirmacion", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                order.addProperty("CodigoEstado", 3);
                order.addProperty("Estado", STATES[3]);
                order.add("CodigoContrato", contract.get("Codigo"));
                order.addProperty("NombreBeneficiario", Backend.str(beneficiary, "Nombres") + " " + Backend.str(beneficiary, "Apellidos"));
                order.add("NombrePrestador", doctor.get("RazonSocial"));
                order.add("Especialidad", doctor.get("Especialidad"));
                order.add("EmiteOdas", doctor.get("EmiteOdas"));
                order.addProperty("FechaEmision", now.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                order.addProperty("FechaCaducidad", now.plusDays(30).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                order.addProperty("ValorCobertura", covered);
                order.addProperty("ValorPagarPrestador", covered);
                order.addProperty("ValorCopago", price.subtract(covered));
                data.getAsJsonArray("odaOrders").add(order);
                JsonObject created = new JsonObject();
                for (String key : new String[]{"NumeroOrdenAtencion", "TokenConfirmacion", "FechaEmision", "FechaCaducidad"}) {
                    created.add(key, order.get(key));
                }
                created.addProperty("CodigoError", 0);
                created.addProperty("MensajeError", "");
                return Backend.ok(created, "Orden de atención N.º " + number + " generada.");
            }
            case "ObtenerOrdenAtencion": {
                // The contract's orders in the state asked for (0 = all), newest first, by page.
                JsonArray rows = new JsonArray();
                JsonArray orders = data.getAsJsonArray("odaOrders");
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject order = orders.get(i).getAsJsonObject();
                    if (Backend.str(order, "CodigoContrato").equals(q.get("codigoContrato"))
                            && ("0".equals(q.get("codigoEstado")) || Backend.str(order, "CodigoEstado").equals(q.get("codigoEstado")))) {
                        rows.add(order);
                    }
                }
                return Backend.ok(Backend.page(rows, q));
            }
            case "CambiarEstadoOda": {
                // Only a pending order changes state; any other answers false.
                JsonObject r = JsonParser.parseString(body).getAsJsonObject();
                JsonObject order = order(data, Backend.str(r, "codigoContrato"), Backend.str(r, "numeroOrdenAtencion"));
                int state = r.get("codigoEstado").getAsInt();
                if (order == null || state < 1 || state >= STATES.length) {
                    return Backend.fail(order == null ? "La orden de atención no existe." : "Estado no válido.");
                }
                if (order.get("CodigoEstado").getAsInt() != 3) {
                    return Backend.ok(new JsonPrimitive(false), "La orden ya no está pendiente.");
                }
                order.addProperty("CodigoEstado", state);
                order.addProperty("Estado", STATES[state]);
                return Backend.ok(new JsonPrimitive(true));
            }
            case "ObtenerUrlOda": {
                // The order's PDF on this stand-in; its token in the address is the key to it.
                JsonObject order = order(data, q.get("codigoContrato"), q.get("numeroOrdenAtencion"));
                if (order == null || !Backend.str(order, "TokenConfirmacion").equals(q.get("tokenConfirmacion"))) {
                    return Backend.fail("La orden de atención no existe.");
                }
                return Backend.ok(new JsonPrimitive(root() + "ODA-" + Backend.str(order, "NumeroOrdenAtencion")
                        + ".pdf?clave=" + Backend.str(order, "TokenConfirmacion")));
            }
            case "GuardarSolicitudODA":
                return saveRequest(data, JsonParser.parseString(body).getAsJsonObject());
            case "ObtenerSolicitudODA": {
                // The contract's pharmacy and laboratory requests, newest first, by page.
                JsonArray rows = new JsonArray();
                JsonArray requests = data.getAsJsonArray("odaRequests");
                for (int i = requests.size() - 1; i >= 0; i--) {
                    if (Backend.str(requests.get(i).getAsJsonObject(), "NumeroContrato").equals(q.get("numeroContrato"))) {
                        rows.add(requests.get(i));
                    }
                }
                return Backend.ok(Backend.page(rows, q));
            }
            case "CoberturasPlan": {
                // The plan's benefit percentages at a provider with an agreement.
                JsonObject provider = provider(data, q.get("numeroConvenio"));
                if (provider == null) {
                    return Backend.fail("El prestador no tiene convenio con su plan.");
                }
                JsonArray benefits = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("odaPlanBenefits")) {
                    JsonObject b = e.getAsJsonObject();
                    if (Backend.str(b, "CodigoProducto").equals(q.get("codigoProducto")) && Backend.str(b, "CodigoPlan").equals(q.get("codigoPlan"))) {
                        JsonObject benefit = new JsonObject();
                        benefit.add("CodigoBeneficio", b.get("CodigoBeneficio"));
                        benefit.add("Nombre", b.get("Nombre"));
                        benefit.add("Valor", b.get("Valor"));
                        benefit.addProperty("EsPorcentaje", true);
                        benefits.add(benefit);
                    }
                }
                if (benefits.size() == 0) {
                    return Backend.fail("El plan no tiene coberturas registradas.");
                }
                int year = now().getYear();
                JsonObject coverage = new JsonObject();
                coverage.addProperty("IdConvenioPlan", q.get("numeroConvenio") + "-" + q.get("codigoPlan"));
                coverage.addProperty("NumeroConvenio", q.get("numeroConvenio"));
                coverage.addProperty("CodigoProducto", q.get("codigoProducto"));
                coverage.addProperty("CodigoPlan", q.get("codigoPlan"));
                coverage.addProperty("FechaInicioVigencia", year + "-01-01T00:00:00-05:00");
                coverage.addProperty("FechaFinVigencia", year + "-12-31T00:00:00-05:00");
                coverage.addProperty("EsPromocion", false);
                coverage.add("NombrePromocion", null);
                coverage.add("BeneficiosPlan", benefits);
                return Backend.ok(coverage);
            }
            default:
                return null;
        }
    }

    /** Stores a pharmacy or laboratory request with its photos (1 to 4 JPEGs), pending the insurer's decision. */
    private static JsonElement saveRequest(JsonObject data, JsonObject r) {
        JsonObject contract = Backend.contract(data, Backend.str(r, "CodigoContrato"));
        if (contract == null || !Backend.str(contract, "Numero").equals(Backend.str(r, "NumeroContrato"))) {
            return Backend.fail("El contrato no existe.");
        }
        if (Backend.beneficiary(contract, Backend.str(r, "NumeroPersonaBeneficiario")) == null) {
            return Backend.fail("El beneficiario no pertenece al contrato.");
        }
        JsonObject provider = provider(data, Backend.str(r, "IdPrestador"));
        if (provider == null || !provider.get("EmiteOdas").getAsBoolean()
                || !Backend.str(provider, "TipoPrestador").equals(Backend.str(r, "TipoOrdenAtencion"))) {
            return Backend.fail("El prestador no atiende este tipo de orden.");
        }
        if (Backend.str(r, "MedicoTratante").trim().length() < 5 || Backend.str(r, "Diagnostico").trim().length() < 5
                || !Backend.str(r, "CorreoCliente").contains("@")) {
            return Backend.fail("Complete el médico tratante, el diagnóstico y el correo electrónico.");
        }
        JsonArray images = r.has("DatosImagenes") && r.get("DatosImagenes").isJsonArray() ? r.getAsJsonArray("DatosImagenes") : new JsonArray();
        List<byte[]> jpegs = new ArrayList<>();
        for (JsonElement image : images) {
            byte[] jpeg = Base64.getDecoder().decode(Backend.str(image.getAsJsonObject(), "DatosImagen"));
            if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
                return Backend.fail("Las fotos deben ser imágenes JPEG.");
            }
            jpegs.add(jpeg);
        }
        if (jpegs.isEmpty() || jpegs.size() > 4) {
            return Backend.fail("Adjunte de una a cuatro fotos de la receta o pedido médico.");
        }
        JsonObject next = data.getAsJsonObject("odaNext");
        int code = next.get("Solicitud").getAsInt();
        next.addProperty("Solicitud", code + 1);
        String now = now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        String key = UUID.randomUUID().toString().substring(0, 8);
        JsonObject request = r.deepCopy();
        request.remove("DatosImagenes");
        request.addProperty("CodigoOrdenAtencion", code);
        request.addProperty("CodigoEstado", 1);
        request.addProperty("DescripcionCodigoEstado", STATES[1]);
        request.addProperty("FechaRegistro", now);
        request.addProperty("FechaCaducidad", "");
        request.addProperty("FechaDecision", "");
        JsonArray list = new JsonArray();
        for (int i = 0; i < jpegs.size(); i++) {
            String name = "Solicitud-" + code + "-" + (i + 1) + ".jpg";
            data.getAsJsonObject("odaPhotos").addProperty(name, Base64.getEncoder().encodeToString(jpegs.get(i)));
            JsonObject image = new JsonObject();
            image.addProperty("CodigoImagen", i + 1);
            image.addProperty("CodigoOrdenAtencion", code);
            image.addProperty("Url", root() + name + "?clave=" + key);
            image.addProperty("Nombre", name);
            image.addProperty("FechaCreacion", now);
            image.addProperty("FechaActualizacion", now);
            list.add(image);
        }
        request.add("ImagenOrdenAtencion", list);
        request.addProperty("Clave", key);
        data.getAsJsonArray("odaRequests").add(request);
        return Backend.ok(request, "Solicitud N.º " + code + " registrada.");
    }

    /**
     * Answers a document address given by this part ("/Documento/<name>?clave=<key>"): an order's PDF or a request's
     * photo. A download manager fetches it without the bearer, so the key in the address stands for it.
     */
    static void document(Backend backend, HttpExchange exchange, String name, Map<String, String> q) throws IOException {
        byte[] file = null;
        String key = q.get("clave") == null ? "" : q.get("clave");
        if (name.startsWith("ODA-") && name.endsWith(".pdf")) {
            for (JsonElement e : backend.data().getAsJsonArray("odaOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (name.equals("ODA-" + Backend.str(o, "NumeroOrdenAtencion") + ".pdf") && key.equals(Backend.str(o, "TokenConfirmacion"))) {
                    file = pdf("Orden de atención N.º " + Backend.str(o, "NumeroOrdenAtencion"), "Token: " + key,
                            "Paciente: " + Backend.str(o, "NombreBeneficiario"), "Prestador: " + Backend.str(o, "NombrePrestador"),
                            "Especialidad: " + Backend.str(o, "Especialidad"), "Estado: " + Backend.str(o, "Estado"),
                            "Copago: $" + Backend.str(o, "ValorCopago"), "Cobertura: $" + Backend.str(o, "ValorCobertura"),
                            "Emisión: " + Backend.str(o, "FechaEmision").substring(0, 10),
                            "Caducidad: " + Backend.str(o, "FechaCaducidad").substring(0, 10));
                }
            }
        } else {
            for (JsonElement e : backend.data().getAsJsonArray("odaRequests")) {
                if (name.startsWith("Solicitud-" + Backend.str(e.getAsJsonObject(), "CodigoOrdenAtencion") + "-")
                        && key.equals(Backend.str(e.getAsJsonObject(), "Clave"))) {
                    String photo = Backend.str(backend.data().getAsJsonObject("odaPhotos"), name);
                    file = photo.isEmpty() ? null : Base64.getDecoder().decode(photo);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "image/jpeg");
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }

    /** A one-page PDF showing the lines (Helvetica, Latin-1 text). */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 60 790 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static OffsetDateTime now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(-5)).truncatedTo(ChronoUnit.SECONDS);
    }

    /** Where this part's documents are served: this stand-in's root, as the app is pointed at it. */
    private static String root() {
        return System.getProperty(Backend.SETTING) + "/ServicioOrdenAtencion/Documento/";
    }

    private static JsonObject order(JsonObject data, String contract, String number) {
        for (JsonElement e : data.getAsJsonArray("odaOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.str(o, "CodigoContrato").equals(contract) && Backend.str(o, "NumeroOrdenAtencion").equals(number)) {
                return o;
            }
        }
        return null;
    }

    /** A doctor or special provider of the providers' data, by its number. */
    private static JsonObject provider(JsonObject data, String number) {
        JsonObject doctor = Backend.first(data.getAsJsonArray("providerDoctors"), "Numero", number);
        return doctor != null ? doctor : Backend.first(data.getAsJsonArray("providerSpecials"), "Numero", number);
    }
}
