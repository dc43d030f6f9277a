/* Part of the backend stand-in (see Backend): attention orders (ODA), pharmacy and laboratory requests, plan coverages. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Oda implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
