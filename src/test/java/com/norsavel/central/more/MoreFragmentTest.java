/*
 * Tests MoreFragment by putting it on screen directly and tapping each of its four options. show
 * replaces the content container with a new instance on the back stack. It is called again before
 * every tap, since each option swaps the menu out. Three options must show their fragments;
 * Tutoriales must start VideosActivity, read from the next started intent.
 */
package com.norsavel.central.more;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.more.promotions.PromotionsFragment;
import com.norsavel.central.more.tutorial.VideosActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Nothing opens MoreFragment (the drawer holds its options); shown, it opens each of them. */
public class MoreFragmentTest extends SignedIn {

    @Test
    public void moreShownOpensEachOption() throws Exception {
        MainActivity main = ana(0);
        show(main);
        assertEquals(main.getString(R.string.title_more), main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Promociones", "Tutoriales", "Contáctenos", "Acerca de"), screen(main));
        row(main, "Promociones");
        assertTrue(shown(main) instanceof PromotionsFragment);
        show(main);
        row(main, "Contáctenos");
        assertTrue(shown(main) instanceof ContactUsFragment);
        show(main);
        row(main, "Acerca de");
        assertTrue(shown(main) instanceof AboutFragment);
        show(main);
        // Tutoriales is tapped last because it starts another activity instead of replacing the
        // fragment, so no menu is needed after it.
        row(main, "Tutoriales");
        assertEquals(VideosActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Shows the More menu as the app shows its screens. */
    private static void show(MainActivity main) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, MoreFragment.newInstance()).addToBackStack(null).commit();
        shown(main);
    }
}
