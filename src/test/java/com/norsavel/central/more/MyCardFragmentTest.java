/*
 * Tests the card screen opened from the benefits menu for both contract types. For the IND holder
 * it expects one card per beneficiary, each with name, contract and plan code, on a background
 * chosen by the plan. For the COR member it expects the company, upper-case names, affiliation
 * numbers and coverage taken from each beneficiary's card content.
 */
package com.norsavel.central.more;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCardFragmentTest extends SignedIn {

    /** One card per beneficiary; an IND card shows name, contract and plan, coloured by the plan. */
    @Test
    public void individualCardsPerBeneficiaryInThePlansColour() throws Exception {
        MainActivity main = ana(0);
        benefits(main);
        row(main, "Mi tarjeta");
        assertTrue(shown(main) instanceof MyCardFragment);
        assertEquals(Arrays.asList("Ana María Torres Vega", "Contrato: 40123", "Plan: N4-S",
                "Mateo Andrade Torres", "Contrato: 40123", "Plan: N4-S"), screen(main));
        // getCreatedFromResId gives the resource the background drawable was loaded from, here the
        // one for the Ideal plan.
        assertEquals(R.drawable.bg_card_ideal,
                Shadows.shadowOf(shown(main).getView().findViewById(R.id.ll_card).getBackground()).getCreatedFromResId());
    }

    /** A COR card is filled from each beneficiary's card content. */
    @Test
    public void corporateCardComesFromTheCardContent() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        benefits(main);
        row(main, "Mi tarjeta");
        assertTrue(screen(main).containsAll(Arrays.asList("Pacífico Logística S.A.", "5", "ROSA ELENA CEDEÑO VERA", "Contrato: 70890",
                "N.º de afiliación: 1", "Cobertura: CORPORATIVO", "Presenta garantía: NO", "DANIEL SUAREZ LEON", "N.º de afiliación: 2")));
    }
}
