/*
 * Shows RefundFragment in the main container after sign-in and checks its title, its adapter type
 * and that its list is empty.
 */
package com.norsavel.central.refunds;

import android.support.v7.widget.RecyclerView;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Nothing opens RefundFragment; shown, it has its title and an empty RefundAdapter list (it loads nothing). */
public class RefundFragmentTest extends SignedIn {

    @Test
    public void refundsShownListNothing() throws Exception {
        MainActivity main = ana(0);
        // The fragment is placed by hand in R.id.content with a back-stack entry, so it is shown
        // like any other screen.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, RefundFragment.newInstance()).addToBackStack(null).commit();
        // The fragment's root view is the RecyclerView itself, hence the cast.
        RecyclerView list = (RecyclerView) shown(main).getView();
        assertEquals(main.getString(R.string.title_refunds), main.getSupportActionBar().getTitle());
        assertTrue(list.getAdapter() instanceof RefundAdapter);
        // No rows appear, because the fragment loads nothing into its adapter.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
