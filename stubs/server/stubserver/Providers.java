/* Part of the backend stand-in (see Backend): provider directory, catalogs, doctor and provider detail, favourites. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Providers implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
