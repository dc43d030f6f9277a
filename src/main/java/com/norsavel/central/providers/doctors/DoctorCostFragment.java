/*
 * Shows three cost figures for a provider: the total consultation value, the coverage value and
 * the copay. Each one is formatted through the same dollar template string. The provider arrives
 * as a Parcelable argument and is read once in onCreate. onCreateView then uses it, and
 * DoctorDetailFragment's tab listener swaps this fragment in as its second tab.
 */
package com.norsavel.central.providers.doctors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.ws.providers.response.Prestador;

public class DoctorCostFragment extends BaseFragment {

    /**
     * Set in onCreate from the arguments. It stays null when the fragment was created without
     * arguments.
     */
    private Prestador provider;

    /**
     * Android recreates fragments through this empty constructor, so the provider has to travel in
     * the arguments bundle that newInstance builds.
     */
    public DoctorCostFragment() {
    }

    /**
     * Uses DoctorDetailFragment's provider key so both screens share one argument name. Any
     * Prestador goes in here, and onCreate reads it back as one.
     */
    public static DoctorCostFragment newInstance(Prestador provider) {
        DoctorCostFragment fragment = new DoctorCostFragment();
        Bundle args = new Bundle();
        args.putParcelable(DoctorDetailFragment.ARG_PROVIDER, provider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            provider = getArguments().getParcelable(DoctorDetailFragment.ARG_PROVIDER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // provider is read below with no null check, so the fragment relies on onCreate having
        // found one under ARG_PROVIDER.
        View view = inflater.inflate(R.layout.fragment_doctor_cost, container, false);

        TextView txt_salud_cost_consult = (TextView) view.findViewById(R.id.txt_salud_cost_consult);
        txt_salud_cost_consult.setText(getString(R.string.currency_dollar_template, provider.ValorTotalConsulta));
        TextView txt_value_cover_salud = (TextView) view.findViewById(R.id.txt_value_cover_salud);
        txt_value_cover_salud.setText(getString(R.string.currency_dollar_template, provider.ValorCobertura));
        TextView txt_value_payment_client = (TextView) view.findViewById(R.id.txt_value_payment_client);
        txt_value_payment_client.setText(getString(R.string.currency_dollar_template, provider.ValorCopagoConsulta));
        return view;
    }
}
