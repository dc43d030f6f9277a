/*
 * Lets the user pick one of their contracts before continuing. The list starts from contracts
 * cached under "preference-contract", and the adapter is given the previously saved contract
 * number. Row clicks update selectedContract, and the continue button hands that choice to
 * MainActivity and records an analytics event. While the fragment is resumed, a local receiver
 * takes the contract service's broadcast and passes a non-empty result to MainActivity. Otherwise
 * it shows a dialog whose confirmation logs out and restarts at the login screen.
 */
package com.norsavel.central.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.service.ContractIntentService;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;

public class ContractsFragment extends BaseFragment implements
        View.OnClickListener, ContractsAdapter.OnItemSelectedListener {

    /**
     * Backing list shared with the adapter; updateView replaces its contents in place, so the
     * adapter's reference stays valid.
     */
    private final ArrayOfContrato contracts = new ArrayOfContrato();

    private TextView txtWelcome;
    private RecyclerView rvContracts;
    private ContractsAdapter adapter;

    private View pb;
    private Contrato selectedContract;
    private ContractReceiver receiver;

    public static ContractsFragment newInstance() {
        ContractsFragment fragment = new ContractsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new ContractReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                receiver, new IntentFilter("com.norsavel.central.service.action.GET_CONTRACT"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_list, container, false);
        rvContracts = view.findViewById(R.id.rv_contracts);
        rvContracts.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The saved contract number decides which row the adapter selects automatically; a
        // negative value selects the first row.
        rvContracts.setAdapter(adapter = new ContractsAdapter(contracts, this, CacheManager.getInstance(getContext()).getPreference("preference-selected-contract", Integer.class)));
        txtWelcome = view.findViewById(R.id.txt_contracts_name);
        pb = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);
        ((MainActivity) getActivity()).toolbar.setNavigationIcon(null);
        ((MainActivity) getActivity()).getNavigation()
                .setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the progress bar, list and adapter that updateView uses
        // already exist.
        updateView(CacheManager.getInstance(getContext()).getPreference("preference-contract", ArrayOfContrato.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a row has been selected; the adapter's automatic click normally
        // sets one once the list is bound.
        if (getActivity() instanceof MainActivity && selectedContract != null) {
            ((MainActivity) getActivity()).setSelectedContract(selectedContract);
            AnalyticsUtil.recordEventContracts(getContext(), AnalyticsEvent.BTN_CONTRACT_SELECTED, selectedContract.CodigoPlan, selectedContract.Codigo);
        }
    }

    @Override
    public void onItemSelected(Contrato item) {
        selectedContract = item;
    }

    @Override
    public void onBeneficiarySelected(Contrato contrato) {
        ArrayList<String> listBeneficiaries = new ArrayList<>();

        // Builds one formatted line per beneficiary from names, surnames and document number; an
        // empty Beneficiarios list passes an empty list to the dialog.
        for (int i = 0; i < contrato.Beneficiarios.size(); i++) {
            listBeneficiaries.add(getString(R.string.beneficiary_template, contrato.Beneficiarios.get(i).Nombres, contrato.Beneficiarios.get(i).Apellidos, contrato.Beneficiarios.get(i).NumeroDocumento));
        }

        DialogUtil.showOptionsDialogPersonalized(getContext(), true, R.string.title_beneficiaries, android.R.string.ok, R.layout.select_dialog_beneficiaries, listBeneficiaries, null);
    }

    private void updateView(ArrayOfContrato contrato) {
        // With no cached contracts, the logout dialog is shown only when the service is not
        // running; if it is running, its broadcast result decides instead.
        if (contrato == null || contrato.isEmpty()) { //Error contract = null
            if (!ContractIntentService.isRunning) {
                showLogout(null);
            }
        } else {
            pb.setVisibility(View.GONE);
            rvContracts.setVisibility(View.VISIBLE);
            // Clearing and refilling the same list, then notifying, lets the existing adapter pick
            // up the new rows.
            contracts.clear();
            contracts.addAll(contrato);
            adapter.notifyDataSetChanged();
            // The holder's name is taken from the first contract only.
            txtWelcome.setText(getString(R.string.select_contract, getString(R.string.name_template, contrato.get(0).Titular.Nombres, contrato.get(0).Titular.Apellidos)));
            ((MainActivity) getActivity())
                    .toolbar.setBackground(new ColorDrawable(Color.parseColor("#0C98D6")));
        }
    }

    private class ContractReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayOfContrato contract = intent.getParcelableExtra("com.norsavel.central.service.extra.RESPONSE");
            String responseMessage = intent.getStringExtra("com.norsavel.central.service.extra.RESPONSE_MESSAGE");
            try {
                // A non-empty result goes to MainActivity. An empty or missing result, or any
                // exception while handing it over, shows the logout dialog with the service's
                // message.
                if (contract != null && contract.size() > 0) {
                    ((MainActivity) getActivity()).setContracts(contract);
                } else {
                    showLogout(responseMessage);
                }
            } catch (Exception e) {
                showLogout(responseMessage);
            }
        }

    }

    private void showLogout(String text) {
        try {
            // A null message falls back to the general connection error text; the dialog is
            // created non-cancelable.
            String message = text == null ? getString(R.string.error_connection_general) : text;
            DialogUtil.showDialog(getActivity(), false, R.string.app_name, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CacheManager.getInstance(getContext()).logout(getContext());
                    // These flags clear the current task, so the login screen starts a fresh one
                    // and back navigation cannot return here.
                    startActivity(new Intent(getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
