/* Part of the backend stand-in (see Backend): corporate enrollment: provinces, cities, banks, enrollment records, civil register. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class Enrollment implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        JsonObject data = backend.data().getAsJsonObject("enrollment");
        switch (method) {
            case "ObtenerProvincias":
                // Bare array, no envelope.
                return data.get("provinces");
            case "ObtenerCiudadesPorIdProvincia": {
                // The body is the province id as a bare number; bare array of its cities.
                int province = Integer.parseInt(body.trim());
                JsonArray cities = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("cities")) {
                    if (c.getAsJsonObject().get("provinciaCodigoField").getAsInt() == province) {
                        cities.add(c);
                    }
                }
                return cities;
            }
            case "ObtenerDatosEnrolamientoPorID": {
                JsonObject record = record(data, q.get("IDRegistro"));
                return record == null ? Backend.fail("No existe el registro de enrolamiento.") : Backend.ok(record);
            }
            case "GetBancosCorp":
                return Backend.ok(data.get("banks"));
            case "ObtenerSiYaExisteBeneficiario": {
                // True when the document is already the holder or a dependent of an enrollment in that company branch.
                String document = q.get("NumeroDocumento");
                boolean exists = false;
                for (JsonElement e : data.getAsJsonArray("records")) {
                    JsonObject record = e.getAsJsonObject();
                    if (inBranch(record, q.get("IDEmpresa"), q.get("IDSucursal"))) {
                        exists |= Backend.str(record.getAsJsonObject("Persona"), "cedula").equals(document);
                        for (JsonElement d : record.getAsJsonArray("Dependientes")) {
                            exists |= Backend.str(d.getAsJsonObject(), "Idenitifcacion").equals(document);
                        }
                    }
                }
                return Backend.ok(new JsonPrimitive(exists));
            }
            case "ObtenerPersonaPorNumeroIdentificacion": {
                // The body is the ID card as a JSON string; bare person object, null when the register has none.
                String document = JsonParser.parseString(body).getAsString();
                for (JsonElement p : data.getAsJsonArray("civilRegister")) {
                    if (Backend.str(p.getAsJsonObject(), "Identificacion").equals(document)) {
                        return p;
                    }
                }
                return JsonNull.INSTANCE;
            }
            case "GuardarInformacionCliente": {
                // Stores the person, inclusions, dependents and beneficiaries in the record; its contracts become
                // enrolled. Bare array of the record's inclusions, empty when the record doesn't exist.
                JsonObject model = JsonParser.parseString(body).getAsJsonObject();
                JsonObject record = record(data, Backend.str(model, "idregistro"));
                JsonArray saved = new JsonArray();
                if (record == null) {
                    return saved;
                }
                record.add("Persona", model.get("persona"));
                record.add("Dependientes", model.has("Dependientes") ? model.get("Dependientes") : new JsonArray());
                record.add("Beneficiarios", model.has("Beneficiarios") ? model.get("Beneficiarios") : new JsonArray());
                for (JsonElement e : model.getAsJsonArray("inclusiones")) {
                    JsonObject inclusion = e.getAsJsonObject();
                    inclusion.addProperty("CompletadoEnrolamiento", true);
                    saved.add(inclusion);
                    for (JsonElement c : backend.data().getAsJsonArray("contracts")) {
                        if (Backend.str(c.getAsJsonObject(), "Numero").equals(Backend.str(inclusion, "ContratoNumero"))) {
                            c.getAsJsonObject().addProperty("EnrolamientoCorp", true);
                        }
                    }
                }
                record.add("Inclusiones", saved);
                return saved;
            }
            default:
                return null;
        }
    }

    private static JsonObject record(JsonObject data, String id) {
        return Backend.first(data.getAsJsonArray("records"), "IdRegistro", id);
    }

    private static boolean inBranch(JsonObject record, String company, String branch) {
        for (JsonElement e : record.getAsJsonArray("Inclusiones")) {
            JsonObject inclusion = e.getAsJsonObject();
            if (Backend.str(inclusion, "EmpresaID").equals(company) && Backend.str(inclusion, "SucursalID").equals(branch)) {
                return true;
            }
        }
        return false;
    }
}
