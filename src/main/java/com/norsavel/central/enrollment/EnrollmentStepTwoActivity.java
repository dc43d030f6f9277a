/*
 * Hosts the second enrollment step in a single-fragment layout. newIntent packs the registration
 * id, plan, person, contract number and the coverage, dependent, inclusion and beneficiary lists
 * into Intent extras. onCreate reads the same keys back and hands them to
 * EnrollmentStepTwoFragment. The activity keeps no state of its own; all step logic lives in the
 * fragment.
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
import com.norsavel.central.ws.enrollment.model.CoverageInformationModel;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;

import java.util.ArrayList;

public class EnrollmentStepTwoActivity extends BaseActivity{

    /**
     * These keys are shared by newIntent and onCreate; a key changed in one place must change in
     * the other, or the fragment receives null for that value.
     */
    public static final String EXTRA_ID_REGISTER = "extra_id_register";
    public static final String EXTRA_PLAN = "extra_plan";
    public static final String EXTRA_PERSONA = "extra_persona";
    public static final String EXTRA_NUMBER_CONTRACT = "extra_number_contract";
    public static final String EXTRA_TYPE_COVERAGE = "extra_type_coverage";
    public static final String EXTRA_DEPENDIENTE = "extra_dependiente";
    public static final String EXTRA_INCLUSIONES= "extra_inclusiones";
    public static final String EXTRA_BENEFICIARIOS= "extra_beneficiarios";

    /**
     * Builds the only Intent shape onCreate understands. The lists travel as Parcelable array
     * lists, so their element types must be Parcelable.
     */
    public static Intent newIntent(final Context context, String idRegister, String plan,
                                   Persona persona, int numberContract,
                                   ArrayList<CoverageInformationModel> typeCoverages, ArrayList<Dependiente> dependientes,
                                   ArrayList<Inclusione> inclusiones, ArrayList<Beneficiario> beneficiario) {
        Intent intent = new Intent(context, EnrollmentStepTwoActivity.class);
        intent.putExtra(EXTRA_ID_REGISTER, idRegister);
        intent.putExtra(EXTRA_PLAN, plan);
        intent.putExtra(EXTRA_PERSONA, persona);
        intent.putExtra(EXTRA_NUMBER_CONTRACT, numberContract);
        intent.putParcelableArrayListExtra(EXTRA_TYPE_COVERAGE, typeCoverages);
        intent.putParcelableArrayListExtra(EXTRA_DEPENDIENTE, dependientes);
        intent.putParcelableArrayListExtra(EXTRA_INCLUSIONES, inclusiones);
        intent.putParcelableArrayListExtra(EXTRA_BENEFICIARIOS, beneficiario);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        // On recreation the fragment manager restores the fragment already in fragment_container,
        // so adding a new one here would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The extras are read back under the keys newIntent wrote; a missing contract number reads
        // as 0.
        transaction.replace(R.id.fragment_container, EnrollmentStepTwoFragment.newInstance(getIntent().getStringExtra(EXTRA_ID_REGISTER),
                getIntent().getStringExtra(EXTRA_PLAN), (Persona) getIntent().getParcelableExtra(EXTRA_PERSONA),
                getIntent().getIntExtra(EXTRA_NUMBER_CONTRACT, 0),
                getIntent().getParcelableArrayListExtra(EXTRA_TYPE_COVERAGE),
                getIntent().getParcelableArrayListExtra(EXTRA_DEPENDIENTE),
                getIntent().getParcelableArrayListExtra(EXTRA_INCLUSIONES),
                getIntent().getParcelableArrayListExtra(EXTRA_BENEFICIARIOS)));
        transaction.commit();
    }
}
