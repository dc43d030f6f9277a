/* Part of the backend stand-in (see Backend): corporate enrollment: provinces, cities, banks, enrollment records, civil register. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Enrollment implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
