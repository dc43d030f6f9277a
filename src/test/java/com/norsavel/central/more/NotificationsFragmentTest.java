package com.norsavel.central.more;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;

import static com.norsavel.central.Member.ana;
import static com.norsavel.central.Member.badge;
import static com.norsavel.central.Member.menu;
import static com.norsavel.central.Member.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationsFragmentTest extends AppTest {

    /** J14: the bell lists ten, the swipe brings the other two; the new ones end read at the stand-in. */
    @Test
    public void bellListsTenThenTwelveAfterTheSwipe() throws Exception {
        MainActivity main = ana();
        System.out.println("BADGE " + badge(main));
        menu(main, R.id.menu_notification);
        NotificationsFragment fragment = (NotificationsFragment) shown(main);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_results);
        await(() -> list.getAdapter().getItemCount() == 10);
        fragment.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> list.getAdapter().getItemCount() == 12);
        await(() -> {
            for (JsonElement n : backend.data().getAsJsonArray("notifications")) {
                String state = n.getAsJsonObject().get("State").getAsString();
                if (n.getAsJsonObject().get("Usuario").getAsString().equals("1710034065") && (state.equals("New") || state.equals("Received"))) {
                    return false;
                }
            }
            return true;
        });
        System.out.println(backend.calls());
        main.onBackPressed();
        System.out.println(shown(main) + " BADGE " + badge(main));
    }
}
