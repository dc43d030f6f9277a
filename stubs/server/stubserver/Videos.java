/* Part of the backend stand-in (see Backend): the video channel search. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Videos implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
