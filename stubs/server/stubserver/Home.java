/* Part of the backend stand-in (see Backend): main screen, contracts, my benefits (coverage, deductibles, card, account), ratings. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

final class Home implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            default:
                return null;
        }
    }
}
