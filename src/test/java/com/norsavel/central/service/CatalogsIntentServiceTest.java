package com.norsavel.central.service;

import android.content.Intent;
import android.widget.Spinner;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.providers.response.ArrayOfBeneficioPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfTipoServicioPrestador;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.norsavel.central.providers.ProviderSearchTest.awaitShown;
import static com.norsavel.central.providers.ProviderSearchTest.openFilter;
import static com.norsavel.central.providers.ProviderSearchTest.row;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J35: the filters start the daily catalog load and take its lists when it ends. */
public class CatalogsIntentServiceTest extends AppTest {

    @Test
    public void filtersOfferTheStandInsCatalogsOnceLoaded() throws Exception {
        MainActivity main = signInAna();
        FilterFragment filter = openFilter(main, 0, 2);
        Spinner cities = row(filter, R.id.rv_filters, 0).findViewById(R.id.filter_spn);
        Spinner specialties = row(filter, R.id.rv_filters, 1).findViewById(R.id.filter_spn);
        // the screen's own requests: a prompt, then the lists
        await(() -> cities.getAdapter().getCount() == 3 && specialties.getAdapter().getCount() == 8);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(CatalogsIntentService.ACTION_FETCH_CATALOGS, started.getAction());
        runStartedServices();
        CacheManager cache = CacheManager.getInstance(main);
        assertEquals("[Farmacias Bienestar, Farmacias Salud Total]", cache.getPreference("Farmacia", ArrayOfCadenaPrestador.class).toString());
        assertEquals("[Descuento en medicinas, Entrega a domicilio, Atención 24 horas]", cache.getPreference("preference-provider-benefits", ArrayOfBeneficioPrestador.class).toString());
        assertEquals("[Óptica, Fisioterapia, Odontología, Ambulancia]", cache.getPreference("preference-special-provider-service-types", ArrayOfTipoServicioPrestador.class).toString());
        // the open filter rebuilt its rows from the cache: the company's cities, the specialties
        await(() -> cities.getAdapter().getCount() == 2 && specialties.getAdapter().getCount() == 7);
        assertEquals("Guayaquil", String.valueOf(cities.getAdapter().getItem(1)));
        assertEquals("Oftalmología", String.valueOf(specialties.getAdapter().getItem(6)));

        // a second start the same day loads nothing
        int calls = backend.calls().size();
        CatalogsIntentService.startActionFetchCatalogs(main);
        assertTrue(runStartedServices() > 0);
        assertEquals(calls, backend.calls().size());
    }
}
