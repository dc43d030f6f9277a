/* Part of the backend stand-in (see Backend): provider directory, catalogs, doctor and provider detail, favourites. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.time.OffsetDateTime;
import java.util.Locale;
import java.util.Map;

final class Providers implements Backend.Area {

    private static final String NOT_FOUND = "No se encontraron prestadores con los criterios ingresados.";
    private JsonObject data;

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        data = backend.data();
        switch (method) {
            case "Medicos": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("providerDoctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if (inCity(d, q) && levels(d, q) && contains(d, "RazonSocial", q.get("nombrePrestador"))
                            && same(d, "Sector", q.get("sector")) && same(d, "CodigoEspecialidad", q.get("codigoEspecialidad"))
                            && flag(d, "EsRecomendado", q.get("soloRecomendados")) && flag(d, "PermiteSolicitarCita", q.get("PermiteSolicitarCita"))) {
                        rows.add(doctor(d, q));
                    }
                }
                return Backend.found(rows, q, NOT_FOUND);
            }
            case "Especiales": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("providerSpecials")) {
                    JsonObject p = e.getAsJsonObject();
                    if (ofType(p, q.get("tipoPrestador")) && code(p, "CodigoCadena", q.get("codigoCadena")) && inCity(p, q) && levels(p, q)
                            && code(p, "CodigoTipoServicio", q.get("codigoTipoServicio")) && contains(p, "NombreComercial", q.get("nombreComercial"))
                            && same(p, "Sector", q.get("sector")) && flag(p, "EmiteOdas", q.get("emiteOda"))
                            && (number(q.get("codigoBeneficio")) == 0 || p.getAsJsonArray("CodigosBeneficio").contains(new JsonPrimitive(number(q.get("codigoBeneficio")))))) {
                        rows.add(special(p));
                    }
                }
                return Backend.found(rows, q, NOT_FOUND);
            }
            case "Prestadores": {
                JsonObject d = find("providerDoctors", "Numero", number(q.get("codigoPrestador")));
                return d == null ? Backend.fail("No se encontró el prestador solicitado.") : Backend.ok(doctor(d, q));
            }
            case "Promedio": {
                JsonArray ratings = data.getAsJsonObject("doctorRatings").getAsJsonArray(q.get("codigoPrestador"));
                long sum = 0;
                int count = ratings == null ? 0 : ratings.size();
                for (int i = 0; i < count; i++) {
                    sum += ratings.get(i).getAsLong();
                }
                // with the ratings members gave through the provider polls (Calificacion)
                for (JsonElement e : data.getAsJsonArray("providerRatings")) {
                    if (Backend.str(e.getAsJsonObject(), "CodigoPrestador").equals(q.get("codigoPrestador"))) {
                        sum += e.getAsJsonObject().get("Valor").getAsLong();
                        count++;
                    }
                }
                JsonObject average = new JsonObject();
                average.addProperty("CodigoPrestador", number(q.get("codigoPrestador")));
                average.addProperty("Valor", count == 0 ? 0 : Math.round((double) sum / count));
                return Backend.ok(average);
            }
            case "ObtenerPrestadoresFavoritos": {
                JsonArray rows = new JsonArray();
                JsonArray favorites = data.getAsJsonObject("providerFavorites").getAsJsonArray(q.get("personaNumero"));
                for (int i = 0; favorites != null && i < favorites.size(); i++) {
                    JsonObject favorite = favorites.get(i).getAsJsonObject().deepCopy();
                    JsonObject d = find("providerDoctors", "Numero", favorite.get("NumeroConvenio").getAsInt());
                    favorite.addProperty("NumeroPersonaTitular", number(q.get("personaNumero")));
                    favorite.add("NombrePrestador", d.get("RazonSocial"));
                    favorite.add("EspecialidadPrestador", d.get("Especialidad"));
                    favorite.add("PrestadorActivo", d.get("EsActivo"));
                    rows.add(favorite);
                }
                return Backend.ok(Backend.page(rows, q));
            }
            case "PrestadorFavorito": {
                int provider = number(q.get("numeroPrestador"));
                String holder = q.get("numeroPersonaTitular");
                if (find("providerDoctors", "Numero", provider) == null || backend.memberByNumber(number(holder)) == null) {
                    return Backend.fail("No se encontró el prestador o el titular.");
                }
                JsonObject all = data.getAsJsonObject("providerFavorites");
                if (!all.has(holder)) {
                    all.add(holder, new JsonArray());
                }
                JsonArray favorites = all.getAsJsonArray(holder);
                int index = favorite(favorites, provider);
                if ("PUT".equals(verb)) {
                    if (index >= 0) {
                        return Backend.fail("El prestador ya está en sus favoritos.");
                    }
                    JsonObject favorite = new JsonObject();
                    int id = data.get("nextProviderFavorite").getAsInt();
                    data.addProperty("nextProviderFavorite", id + 1);
                    favorite.addProperty("IdPrestadorFavorito", id);
                    favorite.addProperty("NumeroConvenio", provider);
                    favorite.addProperty("FechaModificacion", OffsetDateTime.now().withNano(0).toString());
                    favorites.add(favorite);
                } else if ("DELETE".equals(verb)) {
                    if (index < 0) {
                        return Backend.fail("El prestador no está en sus favoritos.");
                    }
                    favorites.remove(index);
                } else {
                    return null;
                }
                return Backend.ok(new JsonPrimitive(true));
            }
            // --- catalogs
            case "Especialidades": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("providerSpecialities")) {
                    if (Backend.str(e.getAsJsonObject(), "EsSubespecialidad").equals(q.get("esSubespecialidad"))) {
                        rows.add(e);
                    }
                }
                return Backend.ok(rows);
            }
            case "Beneficios":
                // the corporate plan benefits of the same name are asked with a plan code
                return q.containsKey("codigoPlan") ? null : Backend.ok(data.get("providerBenefits"));
            case "TiposServicio":
                return Backend.ok(data.get("providerServiceTypes"));
            case "Ciudades":
                return Backend.ok(data.get("providerCities"));
            case "Tipos": {
                JsonArray rows = new JsonArray();
                for (String list : new String[]{"providerDoctors", "providerSpecials"}) {
                    for (JsonElement e : data.getAsJsonArray(list)) {
                        JsonObject row = new JsonObject();
                        row.add("Nombre", e.getAsJsonObject().get("TipoPrestador"));
                        if (!rows.contains(row)) {
                            rows.add(row);
                        }
                    }
                }
                return Backend.ok(rows);
            }
            case "Empresa": {
                JsonArray codes = data.getAsJsonObject("providerCompanies").getAsJsonArray(q.get("nombreEmpresa"));
                JsonArray rows = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("providerCities")) {
                    if (codes != null && codes.contains(c.getAsJsonObject().get("Codigo"))) {
                        rows.add(c);
                    }
                }
                return Backend.ok(rows);
            }
            case "TipoPrestador": {
                JsonArray rows = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("providerCities")) {
                    for (JsonElement e : data.getAsJsonArray("Médico".equals(q.get("tipoPrestador")) ? "providerDoctors" : "providerSpecials")) {
                        if (ofType(e.getAsJsonObject(), q.get("tipoPrestador")) && e.getAsJsonObject().get("CodigoCiudad").equals(c.getAsJsonObject().get("Codigo"))) {
                            rows.add(c);
                            break;
                        }
                    }
                }
                return Backend.ok(rows);
            }
            case "Sectores": {
                JsonArray rows = new JsonArray();
                for (String list : new String[]{"providerDoctors", "providerSpecials"}) {
                    for (JsonElement e : data.getAsJsonArray(list)) {
                        JsonObject sector = new JsonObject();
                        sector.add("Ciudad", e.getAsJsonObject().get("Ciudad"));
                        sector.add("Nombre", e.getAsJsonObject().get("Sector"));
                        if (!rows.contains(sector)) {
                            rows.add(sector);
                        }
                    }
                }
                return Backend.ok(rows);
            }
            case "Cadenas": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("providerBrands")) {
                    JsonObject brand = e.getAsJsonObject().deepCopy();
                    JsonArray cities = new JsonArray();
                    for (JsonElement s : data.getAsJsonArray("providerSpecials")) {
                        JsonObject p = s.getAsJsonObject();
                        if (p.get("CodigoCadena").equals(brand.get("IdCadenaPrestador")) && !cities.contains(p.get("CodigoCiudad"))) {
                            cities.add(p.get("CodigoCiudad"));
                        }
                    }
                    brand.add("Ciudades", cities);
                    if (ofType(brand, q.get("tipoPrestador"))
                            && (number(q.get("codigoCiudad")) == 0 || cities.contains(new JsonPrimitive(number(q.get("codigoCiudad")))))) {
                        rows.add(brand);
                    }
                }
                return Backend.ok(rows);
            }
            case "ObtenerCatalogo":
                // the promotion catalog of the same name is asked by codigoCatalogo
                return q.containsKey("catalogoId") ? Backend.ok(data.getAsJsonObject("appCatalogs").get(q.get("catalogoId"))) : null;
            default:
                return null;
        }
    }

    /** A doctor as the member's contract sees it: coverage and copay for the contract's level, favourite of its holder. */
    private JsonObject doctor(JsonObject stored, Map<String, String> q) {
        JsonObject d = stored.deepCopy();
        JsonObject contract = Backend.contract(data, q.get("codigoContrato"));
        BigDecimal total = d.get("ValorConsultaParticular").getAsBigDecimal();
        int percent = 0;
        boolean favorite = false;
        if (contract != null) {
            int level = contract.get("Nivel").getAsInt();
            percent = data.getAsJsonObject("providerCoverage").get(d.get("NivelDesde").getAsInt() <= level && level <= d.get("NivelHasta").getAsInt()
                    ? "dentroDeNivel" : "fueraDeNivel").getAsInt();
            JsonArray favorites = data.getAsJsonObject("providerFavorites").getAsJsonArray(Backend.str(contract.getAsJsonObject("Titular"), "Numero"));
            favorite = favorites != null && favorite(favorites, d.get("Numero").getAsInt()) >= 0;
        }
        BigDecimal coverage = total.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        d.addProperty("ValorTotalConsulta", total);
        d.addProperty("ValorCobertura", coverage);
        d.addProperty("ValorCopagoConsulta", total.subtract(coverage));
        d.addProperty("EsFavorito", favorite);
        return d;
    }

    /** A special provider with its brand, benefits and service type named. */
    private JsonObject special(JsonObject stored) {
        JsonObject p = stored.deepCopy();
        JsonObject brand = find("providerBrands", "IdCadenaPrestador", p.get("CodigoCadena").getAsInt());
        p.addProperty("PerteneceCadena", brand != null);
        p.add("NombreCadena", brand == null ? null : brand.get("NombreCadena"));
        StringBuilder benefits = new StringBuilder();
        for (JsonElement code : p.getAsJsonArray("CodigosBeneficio")) {
            benefits.append(benefits.length() == 0 ? "" : ", ").append(Backend.str(find("providerBenefits", "IdBeneficioPrestador", code.getAsInt()), "Nombre"));
        }
        p.addProperty("Beneficio", benefits.length() == 0 ? null : benefits.toString());
        JsonObject service = find("providerServiceTypes", "IdTipoServicioPrestador", p.get("CodigoTipoServicio").getAsInt());
        p.add("TipoServicio", service == null ? null : service.get("Nombre"));
        p.add("Servicios", p.get("TipoServicio"));
        p.addProperty("EsFavorito", false);
        return p;
    }

    private JsonObject find(String list, String field, int number) {
        return Backend.first(data.getAsJsonArray(list), field, String.valueOf(number));
    }

    private static int favorite(JsonArray favorites, int provider) {
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getAsJsonObject().get("NumeroConvenio").getAsInt() == provider) {
                return i;
            }
        }
        return -1;
    }

    /** "Laboratorios" stands for every laboratory type. */
    private static boolean ofType(JsonObject p, String type) {
        String own = Backend.str(p, "TipoPrestador");
        return own.equals(type) || "Laboratorios".equals(type) && (own.startsWith("Laboratorio") || own.endsWith("Laboratorios"));
    }

    private static boolean inCity(JsonObject p, Map<String, String> q) {
        return code(p, "CodigoCiudad", q.get("codigoCiudad"));
    }

    /** 0 or no value means any. */
    private static boolean code(JsonObject p, String field, String value) {
        return number(value) == 0 || p.get(field).getAsInt() == number(value);
    }

    /** The provider's level range meets the asked one. */
    private static boolean levels(JsonObject p, Map<String, String> q) {
        return p.get("NivelDesde").getAsInt() <= number(q.get("nivelHasta")) && number(q.get("nivelDesde")) <= p.get("NivelHasta").getAsInt();
    }

    private static boolean same(JsonObject p, String field, String value) {
        return value == null || value.equals(Backend.str(p, field));
    }

    /** Only "true" narrows. */
    private static boolean flag(JsonObject p, String field, String value) {
        return !"true".equals(value) || p.get(field).getAsBoolean();
    }

    /** Case and accents don't matter. */
    private static boolean contains(JsonObject p, String field, String part) {
        return part == null || plain(Backend.str(p, field)).contains(plain(part.trim()));
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
