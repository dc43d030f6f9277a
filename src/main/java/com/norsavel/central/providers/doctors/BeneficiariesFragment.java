/*
 * Lets the user choose which beneficiary of a health contract to act for, then opens the next
 * screen according to the flow passed in the arguments. In onActivityCreated the contracts and the
 * current contract are read from MainActivity, and setUpView refills the list that
 * BeneficiaryAdapter shows. The adapter reports each selection back through onBeneficiarySelected.
 * With more than one contract, the plan row opens a picker that swaps the contract, stores it on
 * the activity and rebuilds the list. In the favorites flow, a web service call loads the full
 * provider record before the doctor detail screen opens.
 */
package com.norsavel.central.providers.doctors;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.oda.CreditMedicineFragment;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.providers.special.SearchTypeFragment;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;
import com.norsavel.central.ws.providers.ProviderCompleteRestService;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import java.util.ArrayList;
import java.util.List;

public class BeneficiariesFragment extends BaseFragment implements View.OnClickListener, BeneficiaryAdapter.OnBeneficiarySelectedListener, OnServiceEventListener {

    /**
     * Chooses the destination in screenFlow(); when it is null, the doctor search type screen is
     * used.
     */
    private ScreenFlow screenFlow;

    /**
     * Shared with the adapter by reference, so setUpView refills this same list in place rather
     * than replacing it.
     */
    private final List<Beneficiario> beneficiaries = new ArrayList<>();
    private BeneficiaryAdapter adapter;
    private View contractsView;
    private View btnContinue;

    private TextView txtPlanName;
    private TextView txtPlanLevel;
    private TextView txtContractNumber;
    /**
     * The selected beneficiary, set by the adapter callback or by the single-beneficiary shortcut,
     * and passed to every next screen.
     */
    private Beneficiario beneficiary;
    private PrestadorFavorito providerFavorite;
    /**
     * The provider request in flight. While it is non-null, attemptGetProvider starts nothing new;
     * completed clears it and onDestroyView cancels it.
     */
    private AsyncTask task;
    /**
     * Loaded from the activity only while null, so a contract picked here is kept when the view is
     * rebuilt on the same fragment instance.
     */
    private Contrato contract;
    /**
     * Choice pending in the plan picker, applied only when the OK button is pressed.
     */
    private Contrato temp;
    private ArrayOfContrato contracts;


    public BeneficiariesFragment() {
    }

    /**
     * With empty arguments, screenFlow stays null and no provider is set, so continuing always
     * leads to the doctor search type screen.
     */
    public static BeneficiariesFragment newInstance() {
        BeneficiariesFragment fragment = new BeneficiariesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's bundle is reused and extended rather than copied. The provider is stored only
     * when non-null. getArguments() later forwards this bundle to FilterFragment and
     * DoctorDetailFragment.
     */
    public static BeneficiariesFragment newInstance(Bundle bundle, PrestadorFavorito provider, ScreenFlow screenFlow) {
        BeneficiariesFragment fragment = new BeneficiariesFragment();
        if (bundle == null) bundle = new Bundle();
        if (provider != null) bundle.putParcelable("provider", provider);
        bundle.putSerializable("extra-screen-home", screenFlow);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_beneficiaries, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rv_beneficiaries);
        recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        adapter = new BeneficiaryAdapter(beneficiaries, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        // On a first creation beneficiary is null and the adapter falls back to row 0. When the
        // view is rebuilt, the earlier selection becomes the default again.
        adapter.setBeneficiaryDefault(beneficiary);

        btnContinue = layout.findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(this);

        contractsView = layout.findViewById(R.id.ll_plan);
        contractsView.setOnClickListener(this);
        txtPlanName = (TextView) layout.findViewById(R.id.txt_plan_name);
        txtPlanLevel = (TextView) layout.findViewById(R.id.txt_plan_level);
        txtContractNumber = (TextView) layout.findViewById(R.id.txt_contract_number);

        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields null, which fails instanceof, so providerFavorite stays unset.
            if (getArguments().getParcelable("provider") instanceof PrestadorFavorito) {
                providerFavorite = getArguments().getParcelable("provider");
            }
            screenFlow = (ScreenFlow) getArguments().getSerializable("extra-screen-home");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host activity to be MainActivity.
        contracts = ((MainActivity) getActivity()).getContracts();
        if (contract == null)
            contract = ((MainActivity) getActivity()).getCurrentContract();

        setUpView();

        // Runs after setUpView has filled the list. When there is exactly one contract with
        // exactly one beneficiary (sizes 1 and 1), that beneficiary is taken and continue is
        // clicked in code, skipping the manual choice.
        if (contracts != null && contracts.size() == 1 && contract != null && contract.Beneficiarios != null && contract.Beneficiarios.size() == 1) {
            beneficiary = contract.Beneficiarios.get(0);
            btnContinue.performClick();
        }
    }

    /**
     * With no contract or no beneficiaries, a general connection error dialog is shown and the
     * list keeps its old contents. The plan row is shown only when there are two or more
     * contracts.
     */
    private void setUpView() {
        if (contract == null || contract.Beneficiarios == null || contract.Beneficiarios.size() <= 0) {
            DialogUtil.showDialog(getContext(), R.string.app_name, R.string.error_connection_general);
        } else {

            if (contracts != null && contracts.size() > 1) {
                if (isAdded()) {
                    contractsView.setVisibility(View.VISIBLE);
                    txtPlanName.setText(getString(R.string.affiliation_template, contract.NombreComercialPlan));
                    txtPlanLevel.setText(getString(R.string.level_template, contract.Nivel));
                    txtContractNumber.setText(getString(R.string.contract_template, contract.Numero));
                }
            } else contractsView.setVisibility(View.GONE);

            beneficiaries.clear();
            beneficiaries.addAll(contract.Beneficiarios);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Saved values replace the argument values only when state was actually saved.
        if (savedInstanceState != null) {
            providerFavorite = savedInstanceState.getParcelable("provider");
            screenFlow = (ScreenFlow) savedInstanceState.getSerializable("extra-screen-home");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is written only when it is non-null.
        if (providerFavorite != null)
            outState.putParcelable("provider", providerFavorite);
        if (screenFlow != null)
            outState.putSerializable("extra-screen-home", screenFlow);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here means the request does not go on after the view is gone, and it clears
        // the guard used by attemptGetProvider.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // A beneficiary with EnCarencia set gets a dialog first. "Got it" continues the
                // flow, and "call" dials through Common.callSalud for the current contract.
                if (beneficiary.EnCarencia) {
                    DialogUtil.showDialog(getContext(), false, R.string.welcome_norsavel, getString(R.string.beneficiaries_problems), R.string.got_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    screenFlow();
                                }
                            },
                            R.string.call, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Common.callSalud(getContext(), contract);
                                }
                            });
                } else screenFlow();
                break;
            case R.id.ll_plan:
                ArrayList<String> plans = new ArrayList<>();

                // Reset so that pressing OK without picking a row keeps the current contract.
                temp = null;

                // Position of the active contract, matched by Numero, so the picker opens on it.
                // If no contract matches, it stays 0.
                int index = 0;
                for (int i = 0; i < contracts.size(); i++) {
                    plans.add(getString(R.string.plan_contract_level_template, contracts.get(i).NombreComercialPlan, contracts.get(i).Numero, contracts.get(i).Nivel));
                    if (contract.Numero.equals(contracts.get(i).Numero))
                        index = i;
                }


                DialogUtil.showOptionsDialogPersonalized(getContext(), true, R.string.plan_select, android.R.string.ok, R.layout.select_dialog_contracts, plans, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which indexes plans, which was built in the same order as contracts, so
                        // it maps straight to the chosen contract.
                        temp = contracts.get(which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (temp != null) {
                            contract = temp;

                            ((MainActivity) getActivity()).setSelectedContract(contract);

                            // Clearing the default makes the adapter select the first beneficiary
                            // of the new contract on the next bind.
                            adapter.setBeneficiaryDefault(null);
                            setUpView();
                        }
                    }
                });

                break;

        }
    }

    @Override
    public void onBeneficiarySelected(Beneficiario beneficiary) {
        this.beneficiary = beneficiary;
    }

    /**
     * Builds the request from the favorite provider's NumeroConvenio, the client type from the
     * activity, the contract Codigo (read with intValue, then widened to long) and the
     * beneficiary's NumeroPersona. Without a contract or Codigo, nothing is sent.
     */
    private void attemptGetProvider() {
        if (task != null) return;

        if (contract != null && contract.Codigo != null) {

            DoctorCompleteRequest request = new DoctorCompleteRequest(providerFavorite.NumeroConvenio,
                    ((MainActivity) getActivity()).getTypeClient(),
                    (long) contract.Codigo.intValue(), beneficiary.NumeroPersona);

            ProviderCompleteRestService ws = new ProviderCompleteRestService(this, getContext());
            // This fragment is the listener, so the result arrives in completed.
            task = ws.getDoctorCompleteByIdAsync(request);
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean isSuccess) {
        // Cleared before any check, so a failed or ignored result still allows a new attempt.
        task = null;
        // Navigation happens only on success while the fragment is attached and the response
        // estado is true; otherwise the tap has no visible effect.
        if (isSuccess && isAdded()) {
            ServiceResponse response = (ServiceResponse) result.result;
            if (response.getEstado())
                getFragmentManager().beginTransaction().replace(R.id.content,
                        DoctorDetailFragment.newInstance(getArguments(), (PrestadorCompleto) response.getDatos(), contract, beneficiary))
                        .addToBackStack(null).commit();
        }
    }

    /**
     * Routes by flow. Four flows go to FilterFragment with the original arguments; favorites first
     * fetch the provider; credit medicine goes through the activity's support fragment manager;
     * any other flow, or null, opens the doctor search type screen.
     */
    public void screenFlow() {
        if (screenFlow != null) {
            switch (screenFlow) {
                case HOME_BENEFICIARY_APPOINTMENT_MEDICAL_RECOMMENDED:
                case HOME_BENEFICIARY_MEDICAL_RECOMMENDED:
                case HOME_BENEFICIARY_MEDICAL_CENTER:
                case MEDICAL_CENTER_DOCTOR:
                    getFragmentManager().beginTransaction().replace(R.id.content, FilterFragment.newInstance(getArguments(), beneficiary, screenFlow)).addToBackStack(null).commit();
                    break;
                case FAVORITES_BENEFICIARY:
                    attemptGetProvider();
                    break;
                case CREDIT_MEDICINE:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, CreditMedicineFragment.newInstance(ProviderType.CREDIT_MEDICINE, contract, beneficiary)).addToBackStack(null).commit();
                    break;
                default:
                    getFragmentManager().beginTransaction().replace(R.id.content, SearchTypeFragment.newInstance(ProviderType.DOCTOR, contract, beneficiary)).addToBackStack(null).commit();
                    break;
            }
        }
        else
            getFragmentManager().beginTransaction().replace(R.id.content, SearchTypeFragment.newInstance(ProviderType.DOCTOR, contract, beneficiary)).addToBackStack(null).commit();
    }
}
