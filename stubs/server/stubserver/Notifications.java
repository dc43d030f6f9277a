/* Part of the backend stand-in (see Backend): notifications, provider ratings, promotions and catalogs. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Notifications implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
