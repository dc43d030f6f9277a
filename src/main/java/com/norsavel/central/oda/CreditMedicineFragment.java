/*
 * A screen for the credit medicine option that shows three fixed step texts and the service
 * conditions, and lets the user continue to pharmacy selection. newInstance packs the provider
 * type, contract and beneficiary into the arguments, and onCreate reads them back into fields.
 * onCreateView then uses those fields in the continue button's handler. When validBeneficiary
 * accepts the pair, the handler logs an analytics event and swaps in an OdaFarmacyFragment on the
 * back stack; otherwise callErrorBeneficiary shows a blocking error dialog. The options menu sets
 * the action bar title only for the credit medicine provider type.
 */
package com.norsavel.central.oda;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;

import org.jetbrains.annotations.Nullable;

public class CreditMedicineFragment extends BaseFragment {

    public static final String ARG_CONTRACT = "contract";
    public static final String ARG_BENEFICIARY = "beneficiary";
    private static final String EXTRA_PROVIDER = "provider";
    private TextView mStepOne;
    private TextView mStepTwo;
    private TextView mStepThree;
    private String title;
    private PrestadorEspecial provider;
    private ProviderType providerType;
    private Button mBtnContinue;
    private TextView mServiceConditions;
    private Contrato contract;
    private Beneficiario beneficiario;

    public CreditMedicineFragment() {
    }

    /**
     * Stores the provider type as a Serializable under "extra-provider-type", and the contract and
     * beneficiary as Parcelables under ARG_CONTRACT and ARG_BENEFICIARY. onCreate reads them back
     * with the same keys, so both places must change together.
     */
    public static CreditMedicineFragment newInstance(ProviderType providerType, Contrato
            contract, Beneficiario beneficiario) {
        Bundle args = new Bundle();
        CreditMedicineFragment fragment = new CreditMedicineFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("extra-provider-type", providerType);
        args.putParcelable(CreditMedicineFragment.ARG_CONTRACT, contract);
        args.putParcelable(CreditMedicineFragment.ARG_BENEFICIARY, beneficiario);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // When no arguments were set, every field stays null, and the continue handler would then
        // fail inside validBeneficiary.
        if (args != null) {
            provider = args.getParcelable(EXTRA_PROVIDER);
            providerType = ((ProviderType) args.getSerializable("extra-provider-type"));
            contract = args.getParcelable(CreditMedicineFragment.ARG_CONTRACT);
            beneficiario = args.getParcelable(CreditMedicineFragment.ARG_BENEFICIARY);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only CREDIT_MEDICINE changes the title, and a null or other type keeps the current one.
        // The cast requires the host to be an AppCompatActivity with a support action bar.
        if (providerType != null) {
            switch (providerType) {
                case CREDIT_MEDICINE:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string
                            .credit_medicine);
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_oda_credit_medicine, container,
                false);
        this.mStepOne = (TextView) view.findViewById(R.id.txt_steps_one);
        this.mStepTwo = (TextView) view.findViewById(R.id.txt_steps_two);
        this.mStepThree = (TextView) view.findViewById(R.id.txt_steps_three);

        this.mStepThree = (TextView) view.findViewById(R.id.txt_steps_three);

        this.mServiceConditions = (TextView) view.findViewById(R.id.txt_service_conditions);

        this.mStepOne.setText(R.string.steps_one);
        this.mStepTwo.setText(R.string.steps_two);
        this.mStepThree.setText(R.string.steps_three);

        this.mServiceConditions.setText(R.string.service_conditions);


        this.mBtnContinue = (Button) view.findViewById(R.id.btn_home_medicine);
        // The handler reads contract and beneficiario at click time, so it sees the values
        // onCreate loaded before the view was built.
        this.mBtnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validBeneficiary(contract, beneficiario)){
                    setDedicatedEvent(AnalyticsEvent.OPT_ODA_PHARMACY);
                    final OdaFarmacyFragment fragment = OdaFarmacyFragment.newInstance(ProviderType.PHARMACY,
                            beneficiario);
                    fragment.setTitle(getString(R.string.credit_medicine));

                    // Replacing R.id.content and adding the transaction to the back stack lets the
                    // back button return to this screen.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content, fragment)
                            .addToBackStack(null)
                            .commit();
                }else {
                    callErrorBeneficiary();
                }

            }
        });

        return view;
    }

    /**
     * Eligibility requires that the contract is not delinquent, the beneficiary is not in a
     * waiting period, and either no deductible applies or the covered amount reaches it. For
     * example, with DeducibleTotal 500, a DeducibleCubierto of 300 gives false, while 500 gives
     * true; with DeducibleTotal 0 the covered amount is ignored. Both arguments must be non-null,
     * and DeducibleTotal is unboxed whenever the first two flags pass.
     */
    public boolean validBeneficiary(Contrato contract, Beneficiario beneficiario) {

        return (!contract.EsMoroso) && (!beneficiario.EnCarencia) &&
                ((contract.DeducibleTotal.intValue() <= 0)
                || (beneficiario.DeducibleCubierto >= contract.DeducibleTotal.intValue()));
    }
    /**
     * The dialog cannot be dismissed by tapping outside, so OK is the only way out, and it calls
     * the activity's back handling to leave this screen.
     */
    public void callErrorBeneficiary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder       .setTitle(R.string.error)
                        .setMessage(R.string.beneficiary_no_credit)
                        .setCancelable(false)
                        .setPositiveButton(R.string.label_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().onBackPressed();
                                    }
                                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
