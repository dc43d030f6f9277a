/*
 * Tests the catalog service started by the main screen: what it caches after sign-in, how a load
 * that ends during an open filter leaves that filter usable, and when a load runs again. Removing
 * the catalog's last-update marker from the default shared preferences makes the load due again.
 * runStartedServices then runs the queued service. The backend's call log shows whether a start
 * reached the network at all. The filter checks confirm that prompts, choices and search results
 * survive the reload.
 */
package com.norsavel.central.service;

import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.SearchResultFragment;
import com.norsavel.central.providers.veris.MedicalCenterAppointmentTest;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfMedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfSucursal;
import com.norsavel.central.ws.appointmentMedical.response.ArrayofSpecialityAppointment;
import com.norsavel.central.ws.providers.response.ArrayOfBeneficioPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfTipoServicioPrestador;
import com.norsavel.central.ws.veris.response.ArrayOfCentroMedicoCat;

import org.junit.Test;

import java.util.Arrays;

import static com.norsavel.central.providers.ProviderSearchTest.awaitShown;
import static com.norsavel.central.providers.ProviderSearchTest.choose;
import static com.norsavel.central.providers.ProviderSearchTest.numbers;
import static com.norsavel.central.providers.ProviderSearchTest.openFilter;
import static com.norsavel.central.providers.ProviderSearchTest.results;
import static com.norsavel.central.providers.ProviderSearchTest.row;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen starts the daily catalog load; an open filter takes its lists when it ends. */
public class CatalogsIntentServiceTest extends AppTest {

    @Test
    public void aLoadEndingWhileAFilterIsOpenKeepsItsPromptsAndChoices() throws Exception {
        MainActivity main = signInAna();
        CacheManager cache = CacheManager.getInstance(main);
        // Each cached list is compared through its toString, so the order of entries is part of
        // what is checked.
        assertEquals("[Farmacias Bienestar, Farmacias Salud Total]", cache.getPreference("Farmacia", ArrayOfCadenaPrestador.class).toString());
        assertEquals("[Descuento en medicinas, Entrega a domicilio, Atención 24 horas]", cache.getPreference("preference-provider-benefits", ArrayOfBeneficioPrestador.class).toString());
        assertEquals("[Óptica, Fisioterapia, Odontología, Ambulancia]", cache.getPreference("preference-special-provider-service-types", ArrayOfTipoServicioPrestador.class).toString());
        // the appointment catalogs: centres, specialties, and each city's centres, branches and specialties
        assertEquals("[Centro Médico Vitalis, Centro Médico Vitalis, Clínica Familiar del Pacífico, Centro Médico La Carolina]",
                cache.getPreference("preference-catalog-medical_centers", ArrayOfCentroMedicoCat.class).toString());
        assertEquals("[VITALIS, PACIFICO, LA CAROLINA]", cache.getPreference("preference-catalog-medical-center-appointment", ArrayOfMedicalCenter.class).toString());
        assertEquals("[Medicina General, Pediatría, Dermatología]", cache.getPreference("preference-catalog-speciality-appointment", ArrayofSpecialityAppointment.class).toString());
        // These keys combine a city with a specialty code or a centre id, one cache entry per
        // combination.
        assertEquals("[VITALIS, LA CAROLINA]", cache.getPreference("MedicalCenterByCitySpeciality-1-MGE", ArrayOfMedicalCenter.class).toString());
        assertEquals("[Vitalis Norte, Vitalis Sur]", cache.getPreference("SucursalByCityMedicalCenter-1-1", ArrayOfSucursal.class).toString());
        assertEquals("[Medicina General, Pediatría]", cache.getPreference("SpecialityByCityMedicalCenter-1-1", ArrayofSpecialityAppointment.class).toString());
        assertEquals("[Dermatología]", cache.getPreference("SpecialityByCityMedicalCenter-2-1", ArrayofSpecialityAppointment.class).toString());

        // a new day: the pharmacy filter opens before that day's load ends
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("preference-catalog" + CacheManager.LAST_UPDATE_SUFFIX).commit();
        FilterFragment filter = openFilter(main, 2, 1);
        choose(main, filter, 0, "Guayaquil");
        choose(main, filter, 1, "Entrega a domicilio");
        // The call count is noted before the service runs, so any increase is this load's own
        // calls.
        int calls = backend.calls().size();
        assertTrue(runStartedServices() > 0);
        assertTrue(backend.calls().size() > calls);
        Spinner cities = row(filter, R.id.rv_filters, 0).findViewById(R.id.filter_spn);
        Spinner benefits = row(filter, R.id.rv_filters, 1).findViewById(R.id.filter_spn);
        // Three cities are the prompt plus two cities, and four benefits are the prompt plus the
        // three cached ones.
        await(() -> cities.getAdapter().getCount() == 3 && benefits.getAdapter().getCount() == 4);
        // After the reload, the prompt is still at position 0.
        assertEquals(main.getString(R.string.select_city), cities.getAdapter().getItem(0));

        click(filter.getView().findViewById(R.id.btn_search));
        SearchResultFragment list = awaitShown(main, SearchResultFragment.class);
        // The chosen city and benefit still filter the results down to these two pharmacies.
        assertEquals(Arrays.asList(3004, 3005), numbers(results(list)));
        // back to the filter: the same choices, the same pharmacies
        click(list.getView().findViewById(R.id.btn_filter));
        FilterFragment again = awaitShown(main, FilterFragment.class);
        // Going back keeps the selected city and benefit.
        assertEquals("Guayaquil", String.valueOf(((Spinner) row(again, R.id.rv_filters, 0).findViewById(R.id.filter_spn)).getSelectedItem()));
        assertEquals("Entrega a domicilio", String.valueOf(((Spinner) row(again, R.id.rv_filters, 1).findViewById(R.id.filter_spn)).getSelectedItem()));
        click(again.getView().findViewById(R.id.btn_search));
        assertEquals(Arrays.asList(3004, 3005), numbers(results(awaitShown(main, SearchResultFragment.class))));

        // a second start the same day loads nothing
        calls = backend.calls().size();
        // With the marker now set for today, the service runs but makes no backend calls.
        CatalogsIntentService.startActionFetchCatalogs(main);
        assertTrue(runStartedServices() > 0);
        assertEquals(calls, backend.calls().size());
    }

    /** A load ending while the medical-centre appointment filter is open leaves its appointment cities and specialities: the search reaches the slots. */
    @Test
    public void aLoadEndingWhileTheAppointmentFilterIsOpenKeepsItsCatalogs() throws Exception {
        MainActivity main = signInAna();
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("preference-catalog" + CacheManager.LAST_UPDATE_SUFFIX).commit();
        MedicalCenterAppointmentTest.openFilters(main, 0);
        // The load runs while this filter is open, and the city and specialty picks below must
        // still find their entries.
        assertTrue(runStartedServices() > 0);
        MedicalCenterAppointmentTest.choose(main, 0, "Quito");
        MedicalCenterAppointmentTest.choose(main, 1, "Medicina General");
        click(main.findViewById(R.id.btn_search));
        await(() -> MedicalCenterAppointmentTest.find(main.findViewById(R.id.rv_results), "08:00") != null);
    }

    /** A load that fails, as offline, keeps no day marker, so the next start loads again. */
    @Test
    public void aFailedLoadIsTriedAgainOnTheNextStart() throws Exception {
        MainActivity main = signInAna();
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("preference-catalog" + CacheManager.LAST_UPDATE_SUFFIX).commit();
        // Stopping the backend makes every catalog request fail.
        backend.stop();
        CatalogsIntentService.startActionFetchCatalogs(main);
        assertTrue(runStartedServices() > 0);
        // A failed load leaves no marker, so the next start counts as due.
        assertEquals(null, CacheManager.getInstance(main).getPreferenceLastUpdate("preference-catalog"));
    }
}
