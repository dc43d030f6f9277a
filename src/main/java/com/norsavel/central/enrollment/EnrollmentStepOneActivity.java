/*
 * Hosts the first enrollment step: it reads the register id and contract number from the launching
 * intent and passes them to EnrollmentStepOneFragment. Back leaves the whole enrollment by logging
 * out and opening LoginActivity in a cleared task.
 */
package com.norsavel.central.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norsavel.central.BaseActivity;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;

public class EnrollmentStepOneActivity extends BaseActivity {

    public static final String EXTRA_ID_REGISTER = "extra_id_register";
    public static final String EXTRA_NUMBER_CONTRACT = "extra_number_contract";
    private String idRegister;
    /**
     * Stays 0 when the intent has no extras or lacks the contract number.
     */
    private int numberContract;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        if (getIntent().getExtras() != null){
            // The id stays null when this extra is missing, and is passed on as null.
            idRegister = getIntent().getStringExtra(EXTRA_ID_REGISTER);
            numberContract = getIntent().getIntExtra(EXTRA_NUMBER_CONTRACT, 0);
        }

        // After recreation the restored fragment stays, with what the user entered.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, EnrollmentStepOneFragment.newInstance(idRegister,numberContract));
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        CacheManager.getInstance(this).logout(this);
        // The flags clear the back stack, so the enrollment can't be reached again with back.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
