package com.norsavel.central.more;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;

/**
 * Vitality screen of "My benefits" (IND contracts). MainActivity sets its title; the screen shows
 * the program's name.
 */
public class VitalityFragment extends BaseFragment {

    public static VitalityFragment newInstance() {
        return new VitalityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.vitality);
        return view;
    }

}
