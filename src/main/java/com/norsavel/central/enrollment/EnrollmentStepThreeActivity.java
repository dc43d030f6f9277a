/*
 * Hosts the third enrollment step. newIntent packs the plan, coverage inclusions, person, register
 * id, contract number, dependents and beneficiaries into the intent. onCreate unpacks them in the
 * same order and hands them to EnrollmentStepThreeFragment, but only on first creation.
 */
package com.norsavel.central.enrollment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norsavel.central.BaseActivity;
import com.norsavel.central.R;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;

import java.util.ArrayList;

public class EnrollmentStepThreeActivity extends BaseActivity {

    public static final String EXTRA_PLAN = "extra_plan";
    public static final String EXTRA_INCLUSIONES = "extra_inclusiones";
    public static final String EXTRA_DEPENDIENTE = "extra_dependiente";
    public static final String EXTRA_BENEFICIARIO = "extra_beneficiario";
    public static final String EXTRA_PERSONA = "extra_persona";
    /**
     * The contract-number and register-id keys are the same strings that EnrollmentStepOneActivity
     * uses, so extras written for either screen read the same in both.
     */
    public static final String EXTRA_NUMBER_CONTRACT = "extra_number_contract";
    public static final String EXTRA_ID_REGISTER = "extra_id_register";

    /**
     * Persona must be Parcelable, because onCreate reads it back with getParcelableExtra;
     * numberContact is stored under EXTRA_NUMBER_CONTRACT.
     */
    public static Intent newIntent(Context context, String plan, ArrayList<Inclusione> coverageModelList,
                                   Persona persona, String idRegister, int numberContact,
                                   ArrayList<Dependiente> dependientesList, ArrayList<Beneficiario> beneficiaryList) {
        Intent intent = new Intent(context, EnrollmentStepThreeActivity.class);
        intent.putExtra(EXTRA_PLAN, plan);
        intent.putParcelableArrayListExtra(EXTRA_INCLUSIONES, coverageModelList);
        intent.putExtra(EXTRA_PERSONA, persona);
        intent.putExtra(EXTRA_ID_REGISTER, idRegister);
        intent.putExtra(EXTRA_NUMBER_CONTRACT,numberContact);
        // The list objects are packed into the intent, and the fragment gets copies made from
        // these extras.
        intent.putParcelableArrayListExtra(EXTRA_DEPENDIENTE, dependientesList);
        intent.putParcelableArrayListExtra(EXTRA_BENEFICIARIO, beneficiaryList);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        // After recreation the restored fragment stays, with what the user entered.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Missing extras arrive as null for the plan, person, id and lists, and as 0 for the
        // contract number.
        fragmentTransaction.replace(R.id.fragment_container, EnrollmentStepThreeFragment.newInstance(getIntent().getStringExtra(EXTRA_PLAN)
                , getIntent().<Inclusione>getParcelableArrayListExtra(EXTRA_INCLUSIONES)
                , getIntent().<Persona>getParcelableExtra(EXTRA_PERSONA)
                , getIntent().getStringExtra(EXTRA_ID_REGISTER)
                , getIntent().getIntExtra(EXTRA_NUMBER_CONTRACT,0)
                , getIntent().<Dependiente>getParcelableArrayListExtra(EXTRA_DEPENDIENTE)
                , getIntent().<Beneficiario>getParcelableArrayListExtra(EXTRA_BENEFICIARIO)));
        fragmentTransaction.commit();

    }
}
