/*
 * Robolectric tests of the contract flow. ContractIntentService.getContract pulls the holder's
 * contracts from the test backend, stores them in CacheManager and broadcasts them locally; the
 * coverage update it queues then caches rows and sends a second broadcast. The splash test edits
 * the backend data after sign-in so that only a fresh fetch can change the stored contracts.
 */
package com.norsavel.central.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.SplashActivity;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContractIntentServiceTest extends AppTest {

    /** getContract stores the holder's contracts and broadcasts them; the coverage update it queues caches the plan's rows and broadcasts. */
    @Test
    public void getContractStoresContractsThenCoverages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // One filter holds both actions, so a single receiver logs every broadcast in arrival
        // order. The checks below read index 0 as the contract broadcast and index 1 as the
        // coverage one, so they depend on that order.
        IntentFilter filter = new IntentFilter(ContractIntentService.ACTION_GET_CONTRACT);
        filter.addAction(ContractIntentService.ACTION_UPDATE_COVERAGES);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        ContractIntentService.getContract(app, "1710034065", "C");
        // The cache and the received list are checked only after the started service work has run
        // here.
        runStartedServices();
        CacheManager cache = CacheManager.getInstance(app);
        assertEquals(2, cache.getPreference("preference-contract", ArrayOfContrato.class).size());
        assertEquals(ContractIntentService.ACTION_GET_CONTRACT, received.get(0).getAction());
        // The response extra carries the contracts as a Parcelable ArrayOfContrato; its first
        // entry is contract 501, the one the splash test edits.
        ArrayOfContrato sent = received.get(0).getParcelableExtra(ContractIntentService.EXTRA_RESPONSE);
        assertEquals(501, (int) sent.get(0).Codigo);
        assertEquals(ContractIntentService.ACTION_UPDATE_COVERAGES, received.get(1).getAction());
        assertEquals(3, cache.getPreference("N4-S", ArrayList.class).size());
    }

    /** SplashActivity with a stored contract opens MainActivity and refreshes the stored contracts from the service. */
    @Test
    public void splashWithStoredContractOpensMainAndRefreshes() throws Exception {
        signIn("C", "1710034065", "Clave2024");
        // The backend data is changed after signIn, so contracts fetched during sign-in carry the
        // earlier plan name; finding Ideal Plus in the cache later shows they were fetched again.
        for (JsonElement c : backend.data().getAsJsonArray("contracts")) {
            if (c.getAsJsonObject().get("Codigo").getAsInt() == 501) {
                c.getAsJsonObject().addProperty("NombrePlan", "Ideal Plus");
            }
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(startNext(splash) instanceof MainActivity);
        // The refresh runs as started service work, so it is driven here before the stored
        // contracts are read.
        runStartedServices();
        ArrayOfContrato stored = CacheManager.getInstance(splash).getPreference("preference-contract", ArrayOfContrato.class);
        assertEquals("Ideal Plus", stored.get(0).NombrePlan);
    }
}
