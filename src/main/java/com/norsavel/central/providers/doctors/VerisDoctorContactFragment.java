/*
 * Shows where and when a doctor attends, from a DoctorResponse passed in through the fragment
 * arguments under the key "provider". newInstance stores it, onCreate reads it back, and
 * onCreateView hides the schedule, city, branch and directions parts that have no data before
 * filling the text views. The call button is the one view wired to this fragment's onClick, which
 * starts a call through Common.callSalud with the current contract of the host MainActivity.
 */
package com.norsavel.central.providers.doctors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.appointmentMedical.response.DoctorResponse;

public class VerisDoctorContactFragment extends BaseFragment implements View.OnClickListener {

    private DoctorResponse provider;

    /**
     * Passes false to the base class setOverrideColor when the object is built, before any
     * lifecycle method runs.
     */
    public VerisDoctorContactFragment() {
        super.setOverrideColor(false);
    }

    public static VerisDoctorContactFragment newInstance(DoctorResponse provider) {
        VerisDoctorContactFragment fragment = new VerisDoctorContactFragment();
        Bundle args = new Bundle();
        args.putParcelable("provider", provider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments provider stays null, and onCreateView then fails on its first field
        // read.
        if (getArguments() != null) {
            provider = getArguments().getParcelable("provider");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_veris_doctor_contact, container, false);

        ((TextView) view.findViewById(R.id.txt_medical_center)).setText(provider.nombreCentroMedico);

        // The schedule label hides when there are no attention days, but the schedule text below
        // is still set.
        if (StringUtils.isEmpty(provider.diasAtencion)) {
            view.findViewById(R.id.lbl_schedule).setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(provider.ciudad)) {
            view.findViewById(R.id.lbl_city).setVisibility(View.GONE);
        }


        if (StringUtils.isEmpty(provider.sucursal)) {
            view.findViewById(R.id.lbl_sucursal).setVisibility(View.GONE);
        }
        // The directions button is hidden only when both coordinates are null; with only one of
        // them present it stays visible.
        if (provider.geolocalizacionLatitud == null && provider.geolocalizacionLongitud == null) {
            view.findViewById(R.id.btn_how_to_get).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.txt_doctor_schedule)).setText(
                (StringUtils.isEmpty(provider.horario)) ? provider.diasAtencion : getString(
                        R.string.template_days_horary,
                        provider.diasAtencion,
                        provider.horario
                ));


        ((TextView) view.findViewById(R.id.txt_doctor_city)).setText(provider.ciudad);
        ((TextView) view.findViewById(R.id.txt_doctor_sucursal)).setText(provider.sucursal);

        // Only the call button gets this listener, so onClick sees no other view ids here.
        view.findViewById(R.id.btn_call_doctor).setOnClickListener(this);

        return view;
    }

    /**
     * The casts need the host activity to be a MainActivity; any other host fails with a
     * ClassCastException on click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_doctor:
                boolean additional = ((MainActivity) getActivity()).getCurrentContract().CodigoPlan.contains("ESEN-S");
                // The contract object of the host activity is passed as is to Common.callSalud
                // together with the context.
                Common.callSalud(getContext(), ((MainActivity) getActivity()).getCurrentContract());
                break;
        }
    }
}
