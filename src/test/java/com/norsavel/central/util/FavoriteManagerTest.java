/*
 * Tests FavoriteManager against the backend's providerFavorites data. A listener records each
 * completed action and its result, so a test waits for an asynchronous call by counting entries.
 * The tests check that adds and deletes reach the backend, and that a repeated add is refused with
 * a toast. They also check that the per-person cache in default SharedPreferences is written and
 * is read by a second manager.
 */
package com.norsavel.central.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.norsavel.central.AppTest;
import com.norsavel.central.ws.contracts.response.ArrayOfPrestadorFavorito;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FavoriteManager's rules: add and remove through the stand-in, and the per-person cache. */
public class FavoriteManagerTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * heard and results grow together, one entry per onComplete. An await on heard's size
     * therefore counts finished calls, and results shares its indices.
     */
    private final List<FavoriteManager.FavoriteAction> heard = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final FavoriteManager.OnFavoriteEventListener listener = new FavoriteManager.OnFavoriteEventListener() {
        @Override
        public void onComplete(FavoriteManager.FavoriteAction type, Object result) {
            heard.add(type);
            results.add(result);
        }

        // An error adds nothing to either list, so a failed call never meets an await on their
        // size.
        @Override
        public void onError() {
        }
    };

    @Before
    public void clientType() {
        // as the login stores it
        CacheManager.getInstance(context).savePreference("preference-key-type-client", 1);
    }

    /**
     * Returns the raw JSON the manager cached for one person, stored under PREFERENCE_FAVORITE
     * followed by the number (for 1001, the prefix plus "1001"). It is null when nothing is
     * stored.
     */
    String cached(int person) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(FavoriteManager.PREFERENCE_FAVORITE + person, null);
    }

    JsonArray atStandIn(String person) {
        return backend.data().getAsJsonObject("providerFavorites").getAsJsonArray(person);
    }

    @Test
    public void addAndRemoveGoToTheStandInAndTheCache() throws Exception {
        FavoriteManager manager = new FavoriteManager(context, listener, 1001);
        PrestadorFavorito doctor = new PrestadorFavorito();
        doctor.NumeroConvenio = 2004;
        doctor.NumeroPersonaTitular = 1001;
        doctor.NombrePrestador = "Dra. Lucía Andrade Mena";
        manager.addFavorite(doctor);
        // Each call is awaited before the next, so the counts 1, 2 and 3 match the add, the
        // repeated add and the delete.
        await(() -> heard.size() == 1);
        assertEquals(2004, atStandIn("1001").get(0).getAsJsonObject().get("NumeroConvenio").getAsInt());
        assertTrue(cached(1001).contains("Dra. Lucía Andrade Mena"));
        // another screen's manager starts from the cache
        assertEquals(1, new FavoriteManager(context, 1001).getFavorites().size());

        // A repeated add still completes and is heard, yet it leaves a single entry at the backend
        // and shows a toast.
        manager.addFavorite(doctor);
        await(() -> heard.size() == 2);
        assertEquals("El prestador ya está en sus favoritos.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, atStandIn("1001").size());

        manager.deleteFavorite(doctor);
        await(() -> heard.size() == 3);
        assertEquals(0, atStandIn("1001").size());
        // the last one removed leaves an empty list stored
        assertEquals("[]", cached(1001));
    }

    @Test
    public void getGivesTheCacheAtOnceThenTheStandInsList() throws Exception {
        FavoriteManager manager = new FavoriteManager(context, listener, 1005);
        // Nothing is cached for 1005 yet, so the list given at once is empty; the backend's list
        // arrives later through onComplete as GET.
        assertTrue(manager.getFavorites().isEmpty());
        await(() -> heard.contains(FavoriteManager.FavoriteAction.GET));
        // Index 0 is read as the GET result, which assumes GET is the first event heard.
        ArrayOfPrestadorFavorito fresh = (ArrayOfPrestadorFavorito) results.get(0);
        assertEquals(1, fresh.size());
        assertEquals("Dra. Paola Jaramillo León", fresh.get(0).NombrePrestador);
        assertTrue(cached(1005).contains("Dra. Paola Jaramillo León"));
    }
}
