/*
 * Shows the current contract's cards as swipeable pages, one per beneficiary, with tabs linked to
 * the pager. onCreate reads the contract from MainActivity. onCreateView copies the contract's
 * beneficiary list into a MyCardPageAdapter backed by the child fragment manager, so the card
 * pages are nested inside this fragment.
 */
package com.norsavel.central.more;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;

public class MyCardFragment extends BaseFragment {

    private Contrato contract;
    private ViewPager cardPager;

    public MyCardFragment() {
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_CARD);
    }

    public static MyCardFragment newInstance() {
        MyCardFragment fragment = new MyCardFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contract = ((MainActivity) getActivity()).getCurrentContract();
        setOverrideColor(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_card, container, false);

        cardPager = (ViewPager) view.findViewById(R.id.card_pager);

        ((TabLayout) view.findViewById(R.id.card_tabs)).setupWithViewPager(cardPager);

        // The adapter gets its own list, filled by copying the contract's entries, so later
        // changes to contract.Beneficiarios do not reach it. The list is filled before setAdapter,
        // so getCount is already correct when the pager first lays out.
        final MyCardPageAdapter adapter = new MyCardPageAdapter(getChildFragmentManager(), new ArrayList<Beneficiario>());

        adapter.getBeneficiaries().clear();
        adapter.getBeneficiaries().addAll(contract.Beneficiarios);

        cardPager.setAdapter(adapter);

        return view;
    }

}
