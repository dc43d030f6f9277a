/*
 * Shows the app's version on the about screen. newInstance builds the fragment with an empty
 * argument bundle. onCreateView inflates the layout, recolors the hosting MainActivity's toolbar,
 * reads the installed package's version and fills the version template with it.
 */
package com.norsavel.central.more;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;

public class AboutFragment extends BaseFragment {

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((MainActivity) getActivity()).toolbar.setBackground(new ColorDrawable(Color.parseColor("#0C98D6")));

        String version = "";
        // If getPackageInfo throws NameNotFoundException, the stack trace is printed and version
        // keeps its empty starting value, so the label still shows the template, just without a
        // version. On success, any log level other than 0 gives the integer versionCode as text,
        // for example 42 becomes "42".
        try {
            // With logging enabled the version code is shown instead of the version name
            if (Log.getDefaultLogLevel() != 0) {
                version = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
            } else {
                version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.txt_version)).setText(getString(R.string.version_template, version));
        return view;
    }
}
