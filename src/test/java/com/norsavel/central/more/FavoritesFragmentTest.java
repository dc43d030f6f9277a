/*
 * Tests the favourite-doctors flow: marking two doctors from their detail screens, listing them,
 * and unmarking one. It then reaches the remaining favourite again from the doctor search.
 * openFavourites selects the first navigation tab and taps the third row of DrSaludFragment's list
 * to reach FavoritesFragment. shown reads the fragment's private favorites list by reflection and
 * maps each entry to its NumeroConvenio. This lets the test wait on loaded data instead of views.
 * Each step is confirmed against the backend's recorded calls or stored favourites, with await
 * polling until the asynchronous requests land.
 */
package com.norsavel.central.more;

import android.support.v7.widget.RecyclerView;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.DrSaludFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.special.SearchTypeFragment;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.norsavel.central.providers.ProviderSearchTest.awaitShown;
import static com.norsavel.central.providers.ProviderSearchTest.openType;
import static com.norsavel.central.providers.ProviderSearchTest.row;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static com.norsavel.central.providers.doctors.DoctorDetailFragmentTest.openDoctor;
import static org.junit.Assert.assertEquals;

/** The member's favourite doctors. */
public class FavoritesFragmentTest extends AppTest {

    /**
     * Tab 0 is selected first because the favourites row lives in DrSaludFragment's list, at
     * position 2.
     */
    static FavoritesFragment openFavourites(MainActivity main) throws Exception {
        main.getNavigation().setCurrentItem(0);
        click(row(awaitShown(main, DrSaludFragment.class), R.id.recycler_view, 2));
        return awaitShown(main, FavoritesFragment.class);
    }

    static List<Integer> shown(FavoritesFragment favourites) throws Exception {
        // The field is private, so it is read by reflection; renaming it in FavoritesFragment
        // breaks this helper at run time rather than at compile time.
        java.lang.reflect.Field field = FavoritesFragment.class.getDeclaredField("favorites");
        field.setAccessible(true);
        List<Integer> numbers = new ArrayList<>();
        for (Object favourite : (List<?>) field.get(favourites)) {
            numbers.add(((PrestadorFavorito) favourite).NumeroConvenio);
        }
        return numbers;
    }

    @Test
    public void markedDoctorsAreListedAndUnmarkingOneRemovesIt() throws Exception {
        MainActivity main = signInAna();
        openDoctor(main, "Andrés Salazar");
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_favorite);
        await(() -> backend.calls().contains("PrestadorFavorito"));
        main.getNavigation().setCurrentItem(0);
        openDoctor(main, "Jaramillo");
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_favorite);
        // Waiting for the stored array under "1001" to hold two entries confirms the second mark
        // was saved before the list is opened.
        await(() -> backend.data().getAsJsonObject("providerFavorites").getAsJsonArray("1001").size() == 2);

        FavoritesFragment favourites = openFavourites(main);
        // The list loads asynchronously, so the test waits for exactly 2001 then 2027 instead of
        // checking at once.
        await(() -> shown(favourites).equals(java.util.Arrays.asList(2001, 2027)));
        RecyclerView list = favourites.getView().findViewById(R.id.rcv_favorites);
        assertEquals(2, list.getAdapter().getItemCount());
        // tapping one opens its detail, for the beneficiary picked
        click(row(favourites, R.id.rcv_favorites, 0));
        // Tapping a favourite first shows BeneficiariesFragment; continuing from it leads to the
        // doctor's detail, where the same menu item now unmarks the doctor.
        click(awaitShown(main, BeneficiariesFragment.class).getView().findViewById(R.id.btn_continue));
        awaitShown(main, DoctorDetailFragment.class);
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_favorite);
        // Unmarking the first row's doctor leaves one stored favourite, which the last check
        // expects to be 2027.
        await(() -> backend.data().getAsJsonObject("providerFavorites").getAsJsonArray("1001").size() == 1);

        // the doctor search offers the top favourites and the button to all of them
        SearchTypeFragment search = openType(main, 0);
        // Advancing the main looper by 800 ms lets delayed work in the search screen run before
        // its favourites list is read.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        RecyclerView top = search.getView().findViewById(R.id.rv_favorites);
        await(() -> top.getAdapter().getItemCount() == 1);
        click(search.getView().findViewById(R.id.btn_favorites));
        FavoritesFragment after = awaitShown(main, FavoritesFragment.class);
        await(() -> shown(after).equals(java.util.Collections.singletonList(2027)));
    }
}
