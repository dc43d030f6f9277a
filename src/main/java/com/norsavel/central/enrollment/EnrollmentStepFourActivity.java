/*
 * Hosts the last enrollment step: it places EnrollmentStepFourFragment in the single-fragment
 * container and ignores the back button.
 */
package com.norsavel.central.enrollment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norsavel.central.BaseActivity;
import com.norsavel.central.R;

public class EnrollmentStepFourActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, EnrollmentStepFourFragment.newInstance());
        fragmentTransaction.commit();
    }

    /**
     * Left empty so that back does nothing on this screen; the fragment's finish button is the way
     * to leave it.
     */
    @Override
    public void onBackPressed() {
        /* No pass */
    }
}
