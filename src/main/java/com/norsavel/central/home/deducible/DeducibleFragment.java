/*
 * Shows the deductibles of the current contract, with a layout that depends on the contract's
 * product code. For "COR" it requests the contract's deductible kinds and, for each code returned,
 * reveals a button and shows either the recycler list or a `DeducibleDeseaseEventFragment` in the
 * content container. For "IND" it hides that section and shows the recycler list directly. The
 * buttons then switch between the list and the disease or event child. A `task` field keeps one
 * request in flight and is cancelled in `onDestroyView`. The file also declares the mode enum the
 * child fragment reads.
 */
package com.norsavel.central.home.deducible;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.deducibles.DeducibleRestService;
import com.norsavel.central.ws.deducibles.response.ArrayOfDeducibleContract;
import com.norsavel.central.ws.deducibles.response.DeducibleContractResponse;

import java.util.ArrayList;

public class DeducibleFragment extends BaseFragment implements DeducibleAdapter.OnDeducibleSelectedListener,
        OnServiceEventListener, View.OnClickListener {

    /**
     * Bundle keys for the beneficiary list and the deductible total.
     */
    private static final String ARG_BENEFICIARY = "beneficiary";
    private static final String ARG_DEDUCIBLE_TOTAL = "deducible-total";

    private DeducibleAdapter adapter;

    private AsyncTask task;
    private ArrayList<Beneficiario> beneficiaries;
    private Contrato contract;
    private ProgressBar pbDeducible;
    private Button btnAnual;
    private Button btnDesease;
    private Button btnEvent;
    private RecyclerView rv;
    /**
     * Total handed to the adapter when the view is built.
     */
    private float deducibleTotal;

    public DeducibleFragment() {
        // Sets the analytics screen event that `BaseFragment` reports for this screen.
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_DEDUCIBLE);
    }


    /**
     * Beneficiaries go into the arguments as a parcelable list and the total as a float.
     * `onCreate` reads both back.
     */
    public static DeducibleFragment newInstance(ArrayList<Beneficiario> beneficiaries, float deducibleTotal) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_BENEFICIARY, beneficiaries);
        args.putFloat(ARG_DEDUCIBLE_TOTAL, deducibleTotal);

        DeducibleFragment fragment = new DeducibleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the beneficiaries stay null and the total stays 0.
        if (getArguments() != null) {
            this.beneficiaries = getArguments().getParcelableArrayList(ARG_BENEFICIARY);
            this.deducibleTotal = getArguments().getFloat(ARG_DEDUCIBLE_TOTAL);
        }

        // Requires the host to be `MainActivity`; the contract is needed in `onCreateView`.
        contract = ((MainActivity) getActivity()).getCurrentContract();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_deducible, container, false);

        pbDeducible = (ProgressBar) v.findViewById(R.id.progressBarDeducible);
        btnAnual = (Button) v.findViewById(R.id.btn_anual);
        btnDesease = (Button) v.findViewById(R.id.btn_desease);
        btnEvent = (Button) v.findViewById(R.id.btn_event);

        btnAnual.setOnClickListener(this);
        btnDesease.setOnClickListener(this);
        btnEvent.setOnClickListener(this);

        rv = (RecyclerView) v.findViewById(R.id.rcv_deducible);
        rv.setLayoutManager(new LinearLayoutManager(v.getContext()));
        // The adapter gets the contract, the total and this fragment as its listener. The list
        // stays hidden until a product branch or a button shows it.
        rv.setAdapter(adapter = new DeducibleAdapter(contract, deducibleTotal, this));
        rv.setVisibility(View.GONE);

        // Any product code other than "COR" and "IND" matches no branch, so no request is made and
        // the list stays hidden.
        switch (contract.Producto) {
            case "COR":

                attemptDeducibleContract();

                v.findViewById(R.id.content_deducible).setVisibility(View.VISIBLE);

                break;
            case "IND":

                v.findViewById(R.id.ll_smart).setVisibility(View.GONE);
                pbDeducible.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);

                break;
        }

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_info:

                // Shows the same info dialog as `onDeducibleInfo`.
                DialogUtil.newInstance().setTitle(R.string.deducible_info_title)
                        .setMessage(R.string.deducible_info_message).show(getFragmentManager(), null);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDeducibleInfo() {

        DialogUtil.newInstance().setTitle(R.string.deducible_info_title).setMessage(R.string.deducible_info_message)
                .show(getFragmentManager(), null);
    }

    @Override
    public void onDestroyView() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns early while a request is running, so the contract is never requested twice at once.
     */
    private void attemptDeducibleContract() {
        if (task != null) {
            return;
        }

        DeducibleRestService service = new DeducibleRestService(DeducibleFragment.this, getContext());
        task = service.deducibleByContractAsync(contract.Codigo);
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared, and the bar hidden, before the success check, so a failed request neither blocks
        // later attempts nor leaves the bar spinning.
        task = null;
        pbDeducible.setVisibility(View.GONE);
        if (success) {
            switch (result.methodName) {
                case "Contrato":

                    ServiceResponse<ArrayOfDeducibleContract> responseController = (ServiceResponse<ArrayOfDeducibleContract>) result.result;

                    if (responseController.getEstado()) {

                        ArrayOfDeducibleContract deducibles = responseController.getDatos();

                        // Codes are handled in the order returned, and their visibility changes
                        // add up. So the last code decides whether the list is shown, and the last
                        // "INC" or "EVE" decides the child. For example, ["PER","INC"] shows both
                        // buttons, hides the list and shows the disease child, while ["INC","PER"]
                        // ends with the list visible as well.
                        if (deducibles.size() > 0) {

                            for (DeducibleContractResponse deducible : deducibles) {

                                // Codes other than "PER", "INC" and "EVE" change nothing.
                                switch (deducible.codigo) {
                                    case "PER":

                                        btnAnual.setVisibility(View.VISIBLE);
                                        rv.setVisibility(View.VISIBLE);


                                        break;
                                    case "INC":

                                        btnDesease.setVisibility(View.VISIBLE);

                                        rv.setVisibility(View.GONE);

                                        // This runs from an async callback.
                                        // `commitAllowingStateLoss` does not throw if the state
                                        // has already been saved, as `commit` would; the
                                        // transaction may then be lost.
                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.content_deducible, DeducibleDeseaseEventFragment.newInstance(TypeDeducible.DESEASE))
                                                .commitAllowingStateLoss();


                                        break;
                                    case "EVE":

                                        btnEvent.setVisibility(View.VISIBLE);

                                        rv.setVisibility(View.GONE);

                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.content_deducible, DeducibleDeseaseEventFragment.newInstance(TypeDeducible.EVENT))
                                                .commitAllowingStateLoss();

                                        break;
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_anual:


                // Shows the list and refreshes the adapter. Any child fragment in the content
                // container is left in place.
                rv.setVisibility(View.VISIBLE);


                adapter.notifyDataSetChanged();

                break;
            case R.id.btn_desease:

                rv.setVisibility(View.GONE);

                // Each click builds a fresh child in disease mode, which replaces the current one
                // and starts its own requests.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_deducible, DeducibleDeseaseEventFragment.newInstance(TypeDeducible.DESEASE))
                        .commit();

                break;
            case R.id.btn_event:

                rv.setVisibility(View.GONE);

                getFragmentManager().beginTransaction()
                        .replace(R.id.content_deducible, DeducibleDeseaseEventFragment.newInstance(TypeDeducible.EVENT))
                        .commit();

                break;
        }
    }


    /**
     * Passed to the child through its arguments as a `Serializable`. It selects the service call,
     * the item types and the label there.
     */
    public enum TypeDeducible {
        DESEASE, EVENT;
    }
}
