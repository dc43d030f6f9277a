/*
 * Opens the contact screen through the navigation drawer's contact item for a signed-in member. It
 * checks the shown sales number and what each button starts, reading every intent from the
 * activity's shadow. Dial buttons must carry a tel: URI, and the sales number must match the
 * member's region. The mail link must end in a send intent to the region's address.
 */
package com.norsavel.central.more;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContactUsFragmentTest extends SignedIn {

    /** The sales number follows the member's region; numbers are dialled and addresses mailed. */
    @Test
    public void callsAndMailsFollowTheRegion() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        assertTrue(screen(main).contains("(593) 040000002"));
        click(main.findViewById(R.id.btn_call_salud_quito));
        assertEquals("tel:020000001", Shadows.shadowOf(main).getNextStartedActivity().getDataString());
        click(main.findViewById(R.id.btn_call_salud_sales));
        assertEquals("tel:040000002", Shadows.shadowOf(main).getNextStartedActivity().getDataString());
        click(main.findViewById(R.id.wht_gyq));
        assertEquals("tel:0990000002", Shadows.shadowOf(main).getNextStartedActivity().getDataString());
        click(main.findViewById(R.id.txt_mail_uio));
        // The mail tap starts a chooser, so the ACTION_SEND intent is unwrapped from its
        // EXTRA_INTENT extra before the action and recipient are checked.
        Intent mail = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("quito@contacto.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
