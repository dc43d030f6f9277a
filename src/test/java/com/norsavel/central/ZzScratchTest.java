package com.norsavel.central;

import android.support.v4.widget.DrawerLayout;
import android.widget.ImageButton;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class ZzScratchTest extends SignedIn {
    @Test
    public void explore() throws Exception {
        MainActivity main = ana(0);
        DrawerLayout d = main.findViewById(R.id.container);
        java.lang.reflect.Field f = android.support.v7.widget.Toolbar.class.getDeclaredField("mNavButtonView"); f.setAccessible(true);
        System.out.println("NAV " + f.get(main.toolbar) + " found " + find(main.toolbar, ImageButton.class) + " stack " + main.getSupportFragmentManager().getBackStackEntryCount());
        click(find(main.toolbar, ImageButton.class));
        System.out.println("open " + d.isDrawerOpen(main.navigationView) + " vis " + d.isDrawerVisible(main.navigationView) + " w " + d.getWidth() + " nav " + main.navigationView.getWidth());
        for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); }
        System.out.println("open " + d.isDrawerOpen(main.navigationView) + " vis " + d.isDrawerVisible(main.navigationView) + " left " + main.navigationView.getLeft());
        main.onClick(null);
        System.out.println("open " + d.isDrawerOpen(main.navigationView) + " vis " + d.isDrawerVisible(main.navigationView) + " left " + main.navigationView.getLeft());
    }
}
