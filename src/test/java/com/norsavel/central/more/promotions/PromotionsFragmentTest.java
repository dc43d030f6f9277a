package com.norsavel.central.more.promotions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.FilterFragment;

import org.junit.Test;

import java.util.List;

import static com.norsavel.central.Member.ana;
import static com.norsavel.central.Member.menu;
import static com.norsavel.central.Member.shown;
import static com.norsavel.central.Member.tap;
import static com.norsavel.central.Member.texts;
import static com.norsavel.central.Member.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PromotionsFragmentTest extends AppTest {

    /** J16: My benefits lists the current promotions; filtered by Quito it shows only Quito's. */
    @Test
    public void promotionsFilteredByQuitoShowOnlyQuitos() throws Exception {
        MainActivity main = ana();
        RecyclerView list = openPromotions(main);
        await(() -> list.getAdapter().getItemCount() == 5);
        menu(main, R.id.menu_filter);
        View filters = ((FilterFragment) shown(main)).getView();
        await(() -> ((Spinner) visible(filters, R.id.filter_spn)).getCount() > 1);
        Spinner city = (Spinner) visible(filters, R.id.filter_spn);
        for (int i = 0; i < city.getCount(); i++) {
            if ("Quito".equals(city.getItemAtPosition(i).toString())) {
                city.setSelection(i);
            }
        }
        await(() -> true);
        click(filters.findViewById(R.id.btn_search));
        RecyclerView quito = shown(main).getView().findViewById(R.id.rcv_promotions);
        await(() -> quito.getAdapter().getItemCount() == 3 && quito.getChildCount() == 3);
        List<String> shown = texts(quito);
        assertTrue(shown.contains("Chequeo preventivo con descuento."));
        assertFalse(shown.contains("Examen de la vista sin costo."));
    }

    /** My benefits -> Promotions: gives the list. */
    static RecyclerView openPromotions(MainActivity main) throws Exception {
        click(visible(main.getWindow().getDecorView(), R.id.btn_option2));
        View options = shown(main).getView();
        await(() -> ((RecyclerView) options).getChildCount() > 0);
        tap(options, main.getString(R.string.promotions));
        return shown(main).getView().findViewById(R.id.rcv_promotions);
    }
}
