/*
 * Robolectric tests cover the medical guide: search by part of a name, advanced search by city and
 * specialty with paging, a brand filter with map markers, the featured doctor search and filter
 * validation. Static helpers here are shared with other test classes. openFilter calls openType,
 * which uses row and awaitShown to reach the screen, and each helper waits through AppTest's await
 * before touching views. Results are read from the result screen's private list by reflection,
 * checked against the adapter's count and compared by provider number.
 */
package com.norsavel.central.providers;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.DrSaludFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.special.SearchTypeFragment;
import com.norsavel.central.ws.providers.response.Prestador;
import com.norsavel.central.ws.providers.response.PrestadorBase;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The medical guide's searches, list, paging and map, against the stand-in. */
public class ProviderSearchTest extends AppTest {

    /** Ana (two beneficiaries, two contracts) signed in, her first contract chosen, on the home screen. */
    public static MainActivity signInAna() throws Exception {
        // Signing in lands on a contract choice. The continue button takes the first contract, and
        // the wait lasts until the activity holds it, since the searches below depend on that
        // contract's plan level.
        MainActivity main = signIn("C", "1710034065", "Clave2024");
        click(main.findViewById(R.id.btn_continue));
        await(() -> main.getCurrentContract() != null);
        return main;
    }

    public static Fragment shown(MainActivity main) {
        // The screen shown is the fragment placed in the R.id.content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Waits for a screen of that type, laid out as on a tall phone. */
    public static <T extends Fragment> T awaitShown(MainActivity main, Class<T> type) throws Exception {
        // Fragment transactions finish later, so the helper waits until the shown fragment has the
        // right type and a created view.
        await(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        View decor = main.getWindow().getDecorView();
        // Measuring the whole window at 720 by 6000 pixels, exactly, and laying it out gives views
        // their real sizes and binds list rows, which later lookups need.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 6000);
        await(() -> true);
        return type.cast(shown(main));
    }

    public static View row(Fragment screen, int list, int position) throws Exception {
        RecyclerView rv = screen.getView().findViewById(list);
        // The helper waits until the adapter has more items than the position asked for. Then it
        // lays out the list up to 6000 pixels tall, because findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + 720, rv.getTop() + rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Medical guide tab, then a provider type (0 doctor, 1 medical centre, 2 pharmacy, 3 laboratory, 4 clinic, 5 special). */
    public static SearchTypeFragment openType(MainActivity main, int type) throws Exception {
        main.getNavigation().setCurrentItem(1);
        click(row(awaitShown(main, ProviderTypeFragment.class), R.id.rv_provider_type, type));
        // Only a doctor search passes through the beneficiaries screen, where continue keeps the
        // preselected beneficiary.
        if (type == 0) {
            click(awaitShown(main, BeneficiariesFragment.class).getView().findViewById(R.id.btn_continue));
        }
        return awaitShown(main, SearchTypeFragment.class);
    }

    /** The search type's button: 0 by name, then (doctors) 1 by medical centre, last advanced. */
    public static FilterFragment openFilter(MainActivity main, int providerType, int searchType) throws Exception {
        click(row(openType(main, providerType), R.id.rv_search_type, searchType));
        return awaitShown(main, FilterFragment.class);
    }

    /** Types a name into the by-name filter and submits it from the keyboard. */
    public static void searchName(MainActivity main, FilterFragment filter, String name) throws Exception {
        // The first filter row is itself the SearchView. setQuery with submit true fires its
        // submit listener the way the keyboard's search key does.
        SearchView field = (SearchView) row(filter, R.id.rv_filters, 0);
        field.requestFocus();
        field.setQuery(name, true);
    }

    /** Picks the option shown with that text in the filter row. */
    public static void choose(MainActivity main, FilterFragment filter, int position, String option) throws Exception {
        Spinner spinner = row(filter, R.id.rv_filters, position).findViewById(R.id.filter_spn);
        // Index 0 is the spinner's prompt, so waiting for an index above 0 covers both an option
        // that has not loaded (-1) and a match on the prompt. The screen is then laid out again
        // because a selection can change the filter rows.
        await(() -> index(spinner, option) > 0);
        spinner.setSelection(index(spinner, option));
        awaitShown(main, FilterFragment.class);
    }

    static int index(Spinner spinner, String option) {
        // Items are compared by String.valueOf, so they must print as their shown text. The first
        // match wins, and -1 means no item matched.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (option.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The providers the result list holds. */
    @SuppressWarnings("unchecked")
    public static List<PrestadorBase> results(SearchResultFragment screen) throws Exception {
        RecyclerView rv = screen.getView().findViewById(R.id.rv_results);
        // The private results field is read by reflection. Its size is asserted against the
        // adapter's count so that the list returned is the one on screen.
        java.lang.reflect.Field field = SearchResultFragment.class.getDeclaredField("results");
        field.setAccessible(true);
        assertEquals(rv.getAdapter().getItemCount(), ((List<?>) field.get(screen)).size());
        return (List<PrestadorBase>) field.get(screen);
    }

    public static List<Integer> numbers(List<PrestadorBase> providers) {
        List<Integer> numbers = new ArrayList<>();
        for (PrestadorBase p : providers) {
            numbers.add(p.Numero);
        }
        return numbers;
    }

    /**
     * Collects the text of every visible TextView, buttons included, depth-first with a newline
     * after each. A view that is not VISIBLE is skipped with its whole subtree. A visible group
     * holding visible texts "a" and "b" gives "a\nb\n".
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void doctorsByPartOfANameAreExactlyTheMatchingOnes() throws Exception {
        MainActivity main = signInAna();
        searchName(main, openFilter(main, 0, 0), "salaz");
        SearchResultFragment list = awaitShown(main, SearchResultFragment.class);
        // The part of a name matches anywhere in the doctor's name, and exactly these three
        // numbers come back in this order.
        assertEquals(java.util.Arrays.asList(2001, 2002, 2026), numbers(results(list)));
        assertTrue(texts(row(list, R.id.rv_results, 0)).contains("Dr. Andrés Salazar Paz"));
        assertTrue(backend.calls().contains("Medicos"));
    }

    @Test
    public void advancedSearchGivesTheSpecialtyInTheCityAndLevelsPageByPage() throws Exception {
        MainActivity main = signInAna();
        FilterFragment filter = openFilter(main, 0, 2);
        choose(main, filter, 0, "Guayaquil");
        choose(main, filter, 1, "Cardiología");
        // the prompt, then each specialty once
        assertEquals(8, ((Spinner) row(filter, R.id.rv_filters, 1).findViewById(R.id.filter_spn)).getCount());
        click(filter.getView().findViewById(R.id.btn_search));
        SearchResultFragment list = awaitShown(main, SearchResultFragment.class);
        // The first page holds ten results, and a bottom refresh appends the remaining two for
        // twelve.
        assertEquals(10, results(list).size());
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> results(list).size() == 12);
        for (PrestadorBase p : results(list)) {
            // Ana's plan is level 4: the level row starts at 2 to 4
            assertTrue(p.Ciudad.equals("Guayaquil") && ((Prestador) p).Especialidad.equals("Cardiología") && p.NivelDesde <= 4);
        }
        // The call count is taken so the next refresh, after a short page, can be shown to make no
        // request and only show the no-more-results toast.
        int calls = backend.calls().size();
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(main.getString(R.string.no_more_results), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, backend.calls().size());
    }

    @Test
    public void pharmaciesOfABrandShowAsMarkersOnTheMap() throws Exception {
        MainActivity main = signInAna();
        // The location permission and a simulated fix are set before the map opens, so the map can
        // enable its my-location layer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-0.18);
        here.setLongitude(-78.47);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        FilterFragment filter = openFilter(main, 2, 1);
        choose(main, filter, 0, "Quito");
        click(filter.getView().findViewById(R.id.btn_search));
        SearchResultFragment list = awaitShown(main, SearchResultFragment.class);
        // Without a brand, all four Quito pharmacies are listed; the brand filter below narrows
        // them to two.
        assertEquals(java.util.Arrays.asList(3001, 3002, 3003, 3006), numbers(results(list)));
        // back to the filters, where the brand row now shows
        click(list.getView().findViewById(R.id.btn_filter));
        filter = awaitShown(main, FilterFragment.class);
        choose(main, filter, 3, "Farmacias Bienestar");
        click(filter.getView().findViewById(R.id.btn_search));
        list = awaitShown(main, SearchResultFragment.class);
        assertEquals(java.util.Arrays.asList(3001, 3002), numbers(results(list)));
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_map);
        SearchResultMapFragment map = awaitShown(main, SearchResultMapFragment.class);
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        await(() -> shown[0] != null);
        List<String> titles = new ArrayList<>();
        for (Marker marker : shown[0].getMarkers()) {
            titles.add(marker.getTitle());
        }
        // Markers come in the same order as the filtered results, one per pharmacy.
        assertEquals(java.util.Arrays.asList("Farmacia Bienestar La Carolina", "Farmacia Bienestar El Recreo"), titles);
        assertTrue(shown[0].isMyLocationEnabled());
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_list);
        awaitShown(main, SearchResultFragment.class);
    }

    @Test
    public void featuredDoctorSearchGivesOnlyRecommendedDoctors() throws Exception {
        MainActivity main = signInAna();
        main.getNavigation().setCurrentItem(0);
        // On the home tab, row 1 of the list opens the featured doctor search, which also passes
        // through the beneficiaries screen.
        click(row(awaitShown(main, DrSaludFragment.class), R.id.recycler_view, 1));
        click(awaitShown(main, BeneficiariesFragment.class).getView().findViewById(R.id.btn_continue));
        FilterFragment filter = awaitShown(main, FilterFragment.class);
        choose(main, filter, 0, "Guayaquil");
        choose(main, filter, 1, "Cardiología");
        click(filter.getView().findViewById(R.id.btn_search));
        List<PrestadorBase> found = results(awaitShown(main, SearchResultFragment.class));
        // the recommended Guayaquil cardiologists that reach Ana's level 4
        assertEquals(java.util.Arrays.asList(2011, 2014, 2017, 2020), numbers(found));
    }

    @Test
    public void filterValidation() throws Exception {
        MainActivity main = signInAna();
        FilterFragment byName = openFilter(main, 0, 0);
        // Searching with an empty name shows an error dialog and sends nothing. Searching a name
        // that matches nobody sends one request and shows the no-results dialog.
        click(byName.getView().findViewById(R.id.btn_search));
        assertEquals(main.getString(R.string.error_no_name), lastDialogMessage());
        searchName(main, byName, "zzzz");
        assertTrue(awaitDialogText().contains("No se encontraron prestadores con los criterios ingresados."));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        click(row(awaitShown(main, SearchTypeFragment.class), R.id.rv_search_type, 2));
        FilterFragment advanced = awaitShown(main, FilterFragment.class);
        // The test waits for the cities to load, so the error that follows comes from the missing
        // choice and not from an empty spinner.
        await(() -> index(row(advanced, R.id.rv_filters, 0).findViewById(R.id.filter_spn), "Quito") > 0);
        click(advanced.getView().findViewById(R.id.btn_search));
        assertEquals(main.getString(R.string.error_no_city), lastDialogMessage());
        // With a city chosen and no specialty, the search is refused with the specialty error.
        choose(main, advanced, 0, "Quito");
        click(advanced.getView().findViewById(R.id.btn_search));
        assertEquals(main.getString(R.string.error_no_speciality), lastDialogMessage());
        // the one search sent is the name that matches nobody
        assertEquals(1, java.util.Collections.frequency(backend.calls(), "Medicos"));
    }

    static String lastDialogMessage() throws Exception {
        // The helper waits for a showing dialog and reads Android's standard message view. It
        // dismisses the dialog so the next check cannot read the same one.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        dialog.dismiss();
        return text;
    }
}
