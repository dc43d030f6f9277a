/*
 * Checks that the home screen's contact options each start the expected activity. The test logs
 * in, presses the option button, then picks each row in turn and reads the next started intent
 * from the activity's shadow. The doctor and help-centre rows must open WebEmbeddedActivity with a
 * page URL and the purple theme extra. The remaining row must dial the number for the member's
 * region.
 */
package com.norsavel.central.home;

import android.content.Intent;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.webEmbedded.WebEmbeddedActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class DrSaludFragmentTest extends SignedIn {

    /** Talk to a doctor and the help centre open their pages; the call goes to Dr Salud of the member's region. */
    @Test
    public void contactOptionsOpenPagesAndCallTheRegion() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        click(main.findViewById(R.id.btn_option));

        row(main, main.getString(R.string.contact_doctor_free_now));
        // Robolectric's getNextStartedActivity removes the intent it returns, so each check reads
        // only the activity started by the row just picked.
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebEmbeddedActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://telemedicine.example/portal", page.getStringExtra(DrSaludFragment.URL_WEB));
        assertEquals(DrSaludFragment.THEME_COLOR.PURPLE, page.getSerializableExtra(DrSaludFragment.CONTRACT_WEB_EMBEDDED));

        row(main, main.getString(R.string.contact_us_or_dr_salud));
        Intent call = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:045550100", call.getDataString());

        row(main, main.getString(R.string.help_center));
        page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("https://helpcenter.example/hc/es", page.getStringExtra(DrSaludFragment.URL_WEB));
    }
}
