/* Part of the backend stand-in (see Backend): notifications, provider ratings, promotions and catalogs. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers from, and writes to, the shared data object. ObtenerNotificacion copies the user's
 * notifications without Usuario, sorts them by descending Id, pages them with Backend.page and
 * counts New and Received. EstadoNotificacion changes State on the stored rows in place.
 * Calificacion refuses a repeat of the same provider, claim and user, stores the rating, and
 * answers the rounded average that includes it: stored 4 and 5 plus a new 3 gives 12/3 = 4.
 * ObtenerPromocion compares ISO date strings with today, and ObtenerCatalogo knows only CAT_PROM.
 */
final class Notifications implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        JsonObject data = backend.data();
        switch (method) {
            case "ObtenerNotificacion": {
                // The user's notifications, newest (highest Id) first, paged; TotalNuevos counts New and Received.
                String user = q.get("idUsuario");
                if (backend.member(user) == null) {
                    return Backend.fail("El usuario no se encuentra registrado.");
                }
                List<JsonObject> list = new ArrayList<>();
                int fresh = 0;
                for (JsonElement e : data.getAsJsonArray("notifications")) {
                    JsonObject n = e.getAsJsonObject();
                    if (Backend.str(n, "Usuario").equals(user)) {
                        JsonObject row = n.deepCopy();
                        row.remove("Usuario");
                        list.add(row);
                        String state = Backend.str(n, "State");
                        fresh += state.equals("New") || state.equals("Received") ? 1 : 0;
                    }
                }
                list.sort(Comparator.comparingInt((JsonObject n) -> n.get("Id").getAsInt()).reversed());
                JsonArray rows = new JsonArray();
                list.forEach(rows::add);
                JsonObject page = Backend.page(rows, q);
                JsonObject answer = new JsonObject();
                answer.add("Notificaciones", page.get("Entidades"));
                answer.add("Total", page.get("TotalRegistros"));
                answer.addProperty("TotalNuevos", fresh);
                return Backend.ok(answer);
            }
            case "EstadoNotificacion": {
                // Sets each listed notification's State (only the owner's when UserId is sent); Result tells
                // whether it was changed.
                JsonArray result = new JsonArray();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject status = e.getAsJsonObject();
                    JsonObject n = notification(data, status.get("Id").getAsInt());
                    boolean done = n != null && (!status.has("UserId") || Backend.str(status, "UserId").equals(Backend.str(n, "Usuario")));
                    if (done) {
                        n.add("State", status.get("State"));
                    }
                    status.addProperty("Result", done);
                    result.add(status);
                }
                return Backend.ok(result);
            }
            case "Calificacion": {
                // A member's rating of the provider of one attention order (NumeroReclamo), once per order.
                JsonObject rating = JsonParser.parseString(body).getAsJsonObject();
                int value = rating.has("Valor") ? rating.get("Valor").getAsInt() : 0;
                if (value < 1 || value > 5) {
                    return Backend.fail("Seleccione de 1 a 5 estrellas para calificar al prestador.");
                }
                if (backend.member(Backend.str(rating, "NombreUsuario")) == null) {
                    return Backend.fail("El usuario no se encuentra registrado.");
                }
                JsonArray ratings = data.getAsJsonArray("providerRatings");
                long sum = value;
                int count = 1;
                for (JsonElement e : ratings) {
                    JsonObject r = e.getAsJsonObject();
                    if (Backend.str(r, "CodigoPrestador").equals(Backend.str(rating, "CodigoPrestador"))) {
                        if (Backend.str(r, "NumeroReclamo").equals(Backend.str(rating, "NumeroReclamo"))
                                && Backend.str(r, "NombreUsuario").equals(Backend.str(rating, "NombreUsuario"))) {
                            return Backend.fail("Esta atención ya fue calificada.");
                        }
                        sum += r.get("Valor").getAsInt();
                        count++;
                    }
                }
                ratings.add(rating);
                JsonObject answer = new JsonObject();
                answer.add("CodigoPrestador", rating.get("CodigoPrestador"));
                answer.addProperty("Valor", Math.round((double) sum / count));
                return Backend.ok(answer);
            }
            case "ObtenerPromocion": {
                // Current promotions (today between StartDate and EndDate) of the category and city; 0 means any.
                String category = q.getOrDefault("idCategoria", "0");
                String city = q.getOrDefault("idCiudad", "0");
                String today = LocalDate.now().toString();
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("promotions")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    if ((category.equals("0") || category.equals(Backend.str(p, "CategoryId")))
                            && (city.equals("0") || city.equals(Backend.str(p, "CityId")))
                            && Backend.str(p, "StartDate").compareTo(today) <= 0 && Backend.str(p, "EndDate").compareTo(today) >= 0) {
                        for (JsonElement c : data.getAsJsonArray("promotionCategories")) {
                            if (Backend.str(c.getAsJsonObject(), "Value").equals(Backend.str(p, "CategoryId"))) {
                                p.add("CategoryName", c.getAsJsonObject().get("Name"));
                            }
                        }
                        rows.add(p);
                    }
                }
                return Backend.ok(rows);
            }
            case "ObtenerCatalogo": {
                // The notification service's catalogs by codigoCatalogo (CAT_PROM: promotion categories);
                // calls with catalogoId belong to the application catalogs.
                if (!q.containsKey("codigoCatalogo")) {
                    return null;
                }
                return "CAT_PROM".equals(q.get("codigoCatalogo")) ? Backend.ok(data.get("promotionCategories"))
                        : Backend.fail("El catálogo " + q.get("codigoCatalogo") + " no existe.");
            }
            default:
                return null;
        }
    }

    private static JsonObject notification(JsonObject data, int id) {
        return Backend.first(data.getAsJsonArray("notifications"), "Id", String.valueOf(id));
    }
}
