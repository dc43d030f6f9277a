/* Part of the backend stand-in (see Backend): medical-centre appointments, patients and their catalogs. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Appointments implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
