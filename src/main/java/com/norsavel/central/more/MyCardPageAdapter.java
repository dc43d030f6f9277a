/*
 * Pager adapter that turns each beneficiary in its list into a MyCardElement page; the page count
 * is the list size.
 */
package com.norsavel.central.more;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsavel.central.ws.contracts.response.Beneficiario;

import java.util.List;

public class MyCardPageAdapter extends FragmentPagerAdapter {

    private final List<Beneficiario> beneficiaries;

    public MyCardPageAdapter(final FragmentManager fragmentManager, final List<Beneficiario> beneficiaries) {
        super(fragmentManager);

        this.beneficiaries = beneficiaries;
    }

    /**
     * Returns the live list, not a copy; callers fill it before handing the adapter to a pager.
     */
    public List<Beneficiario> getBeneficiaries() {
        return beneficiaries;
    }

    @Override
    public Fragment getItem(final int position) {
        return MyCardElement.newInstance(beneficiaries.get(position));
    }

    @Override
    public int getCount() {
        return beneficiaries.size();
    }

}
