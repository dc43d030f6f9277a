/*
 * Supplies the home pager's cards, one HomeElement per OptionsHome value.
 */
package com.norsavel.central.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Adapter
 */
public class HomePageAdapter extends FragmentPagerAdapter {


    public HomePageAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return HomeElement.newInstance(HomeElement.OptionsHome.DR_SALUD);
            case 1:
                return HomeElement.newInstance(HomeElement.OptionsHome.MY_BENEBITS);
            default:
                return null;

        }

    }

    @Override
    public int getCount() {
        // The count follows the enum, so a new OptionsHome value needs a matching case in getItem.
        return HomeElement.OptionsHome.values().length;
    }
}
