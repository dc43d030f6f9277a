/* Part of the backend stand-in (see Backend): main screen, contracts, my benefits (coverage, deductibles, card, account), ratings. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves four methods from the shared data object and returns null for any other method, and for
 * Beneficios without codigoPlan. Beneficios pages the corporateBenefits rows that match product,
 * plan, version and region. Contrato lists the contract's deductibles, and each one carries the
 * plan fields from plan(). Enfermedad and Evento take the INC or EVE limit from
 * contractDeductibles and then total the beneficiary's claims against it: with a limit of 500 and
 * claims of 300 and 400, one diagnosis covers 500 but two events cover 700. CalificacionAplicacion
 * appends the rating to the stored appRatings and answers the new count as its code.
 */
final class Home implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        JsonObject data = backend.data();
        switch (method) {
            case "Beneficios": {
                // Corporativos/Beneficios: the benefits of the plan (the providers' list of that name has no plan)
                if (!q.containsKey("codigoPlan")) {
                    return null;
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("corporateBenefits")) {
                    JsonObject row = e.getAsJsonObject();
                    if (Backend.str(row, "Producto").equals(q.get("codigoProducto")) && Backend.str(row, "CodigoPlan").equals(q.get("codigoPlan"))
                            && Backend.str(row, "Version").equals(q.get("versionPlan")) && Backend.str(row, "Region").equals(q.get("region"))) {
                        rows.add(row);
                    }
                }
                return Backend.ok(Backend.page(rows, q));
            }
            case "Contrato": {
                // Deducibles/Contrato: the deductible types of the contract, with its plan
                JsonObject contract = Backend.contract(data, q.get("codigoContrato"));
                if (contract == null) {
                    return Backend.fail("El contrato no existe.");
                }
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("contractDeductibles")) {
                    JsonObject row = e.getAsJsonObject();
                    if (Backend.str(row, "CodigoContrato").equals(q.get("codigoContrato"))) {
                        JsonObject deducible = plan(contract);
                        deducible.add("Codigo", row.get("Codigo"));
                        deducible.add("TipoCobertura", row.get("TipoCobertura"));
                        deducible.add("Monto", row.get("Monto"));
                        rows.add(deducible);
                    }
                }
                return Backend.ok(rows);
            }
            case "Enfermedad":
            case "Evento": {
                // The beneficiary's claims against the deductible by disease (INC) or by event (EVE)
                JsonObject contract = Backend.contract(data, q.get("codigoContrato"));
                if (contract == null || Backend.beneficiary(contract, q.get("numeroPersona")) == null) {
                    return Backend.fail("El beneficiario no pertenece al contrato.");
                }
                boolean byDisease = method.equals("Enfermedad");
                double limit = 0;
                for (JsonElement e : data.getAsJsonArray("contractDeductibles")) {
                    JsonObject row = e.getAsJsonObject();
                    if (Backend.str(row, "CodigoContrato").equals(q.get("codigoContrato"))
                            && Backend.str(row, "Codigo").equals(byDisease ? "INC" : "EVE")) {
                        limit = row.get("Monto").getAsDouble();
                    }
                }
                if (limit <= 0) {
                    return Backend.fail("El contrato no tiene deducible " + (byDisease ? "por enfermedad." : "por evento."));
                }
                // By disease, a diagnosis's claims add up to the limit; by event, each claim counts up to it.
                Map<String, JsonObject> diagnoses = new LinkedHashMap<>();
                JsonArray events = new JsonArray();
                double covered = 0;
                int count = 0;
                for (JsonElement e : data.getAsJsonArray("claims")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!Backend.str(c, "CodigoContrato").equals(q.get("codigoContrato")) || !Backend.str(c, "NumeroPersona").equals(q.get("numeroPersona"))) {
                        continue;
                    }
                    count++;
                    double amount = c.get("MontoDeducible").getAsDouble();
                    JsonObject claim = new JsonObject();
                    claim.add("NumeroReclamo", c.get("NumeroReclamo"));
                    claim.add("FechaIncurrencia", c.get("FechaIncurrencia"));
                    claim.addProperty("MontoDeducible", byDisease ? amount : Math.min(limit, amount));
                    if (byDisease) {
                        JsonObject dx = diagnoses.computeIfAbsent(Backend.str(c, "CodigoDiagnostico"), code -> {
                            JsonObject d = new JsonObject();
                            d.addProperty("CodigoDiagnostico", code);
                            d.add("NombreDiagnostico", c.get("NombreDiagnostico"));
                            d.addProperty("CantidadReclamos", 0);
                            d.addProperty("MontoCubierto", 0.0);
                            d.add("Reclamos", new JsonArray());
                            return d;
                        });
                        dx.addProperty("CantidadReclamos", dx.get("CantidadReclamos").getAsInt() + 1);
                        dx.addProperty("MontoCubierto", Math.min(limit, dx.get("MontoCubierto").getAsDouble() + amount));
                        dx.getAsJsonArray("Reclamos").add(claim);
                    } else {
                        covered += Math.min(limit, amount);
                        events.add(claim);
                    }
                }
                JsonObject answer = plan(contract);
                if (byDisease) {
                    JsonArray list = new JsonArray();
                    for (JsonObject dx : diagnoses.values()) {
                        covered += dx.get("MontoCubierto").getAsDouble();
                        list.add(dx);
                    }
                    answer.add("Diagnosticos", list);
                } else {
                    answer.add("Reclamos", events);
                }
                answer.addProperty("TipoCobertura", byDisease ? "POR ENFERMEDAD" : "POR EVENTO");
                answer.addProperty("NumeroPersona", Integer.parseInt(q.get("numeroPersona")));
                answer.addProperty("MontoTotal", limit);
                answer.addProperty("MontoCubierto", covered);
                answer.addProperty("CantidadReclamos", count);
                answer.add("FechaInicioVigencia", contract.get("FechaInicio"));
                answer.add("FechaFinVigencia", contract.get("FechaVigencia"));
                return Backend.ok(answer);
            }
            case "CalificacionAplicacion": {
                // Stores the member's rating of the app (1 to 5) and comment
                JsonObject rating = JsonParser.parseString(body).getAsJsonObject();
                int value = rating.has("Valor") ? rating.get("Valor").getAsInt() : 0;
                if (backend.member(Backend.str(rating, "NumeroDocumento")) == null) {
                    return Backend.fail("El usuario no se encuentra registrado.");
                }
                if (value < 1 || value > 5) {
                    return Backend.fail("La calificación debe estar entre 1 y 5.");
                }
                JsonArray ratings = data.getAsJsonArray("appRatings");
                rating.addProperty("TipoCliente", q.get("tipoCliente"));
                ratings.add(rating);
                JsonObject answer = new JsonObject();
                answer.addProperty("CodigoAplicacion", ratings.size());
                answer.addProperty("Valor", String.valueOf(value));
                return Backend.ok(answer);
            }
            default:
                return null;
        }
    }

    /** The plan fields every deductible answer repeats. */
    private static JsonObject plan(JsonObject contract) {
        JsonObject plan = new JsonObject();
        plan.add("Region", contract.get("Region"));
        plan.add("CodigoProducto", contract.get("Producto"));
        plan.add("CodigoPlan", contract.get("CodigoPlan"));
        plan.add("VersionPlan", contract.get("Version"));
        return plan;
    }
}
