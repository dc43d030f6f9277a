/*
 * Shows how much of the deductible one beneficiary of the current contract has used, either per
 * diagnosis or per claim, depending on the mode passed in the arguments. Picking a beneficiary in
 * the first spinner starts an async REST request. The service calls back `completed`, which fills
 * the second spinner with the diagnoses or claims, keeps the response and sizes the progress bar
 * to its total. Picking an item in the second spinner then reads that kept response to set the bar
 * and the summary texts. So a response must arrive before the second spinner's selection has data
 * to read. One `task` field allows a single request in flight at a time.
 */
package com.norsavel.central.home.deducible;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.deducible.DeducibleFragment.TypeDeducible;
import com.norsavel.central.providers.FilterArrayAdapter;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.deducibles.DeducibleRestService;
import com.norsavel.central.ws.deducibles.response.DeducibleEnfermedadResponse;
import com.norsavel.central.ws.deducibles.response.Diagnostico;
import com.norsavel.central.ws.deducibles.response.Evento;
import com.norsavel.central.ws.deducibles.response.Reclamo;

import java.util.ArrayList;

public class DeducibleDeseaseEventFragment extends BaseFragment
        implements AdapterView.OnItemSelectedListener, OnServiceEventListener {

    /**
     * Bundle key under which `newInstance` stores the mode and `onCreate` reads it back.
     */
    private static final String ARG_TYPE_DEDUCIBLE = "ARG_TYPE_DEDUCIBLE";
    private Spinner spnBeneficiary;
    private Spinner spnDesease;
    private ProgressBar pbDesease;
    private ProgressBar pbDeducible;
    private TextView txtPlanDeducibleTotal;
    private TextView txtPlanDeduciblePending;
    /**
     * Last successful disease response; its totals are read when a diagnosis is selected.
     */
    private DeducibleEnfermedadResponse enfermedadResponse;
    /**
     * Non-null while a request is running. The attempt methods return early while it is set, so a
     * beneficiary picked during a request starts no new one. It is cleared in `completed` and
     * `onDestroyView`.
     */
    private AsyncTask task;
    private Contrato contract;
    /**
     * Last successful event response; its totals are read when a claim is selected.
     */
    private Evento evento;
    private LinearLayout llDeducible;

    /**
     * Decides which service call is made and how the second spinner's items are cast. It is set
     * only from the arguments in `onCreate`.
     */
    private TypeDeducible typeDeducible;

    private TextView txtPlanDeducibleName;

    public DeducibleDeseaseEventFragment() {
        // Required empty public constructor
    }

    /**
     * The mode travels in the arguments bundle, which the framework restores when it recreates the
     * fragment, rather than through a constructor parameter.
     */
    public static DeducibleDeseaseEventFragment newInstance(TypeDeducible type) {
        DeducibleDeseaseEventFragment fragment = new DeducibleDeseaseEventFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE_DEDUCIBLE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the host to be `MainActivity`. It is read here so the contract is ready before
        // `onCreateView` builds the beneficiary list from it.
        contract = ((MainActivity) getActivity()).getCurrentContract();

        if (getArguments() != null) {
            typeDeducible = (TypeDeducible) getArguments().getSerializable(ARG_TYPE_DEDUCIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_deducible_desease_event, container, false);

        spnBeneficiary = (Spinner) v.findViewById(R.id.spnBeneficiary);
        spnDesease = (Spinner) v.findViewById(R.id.spn_desease);
        pbDesease = (ProgressBar) v.findViewById(R.id.pb_desease);
        pbDeducible = (ProgressBar) v.findViewById(R.id.pb_deducible);
        txtPlanDeducibleTotal = (TextView) v.findViewById(R.id.txt_plan_deducible_total);
        txtPlanDeduciblePending = (TextView) v.findViewById(R.id.txt_plan_deducible_pending);
        llDeducible = (LinearLayout) v.findViewById(R.id.ll_deducible);

        FilterArrayAdapter<Beneficiario> beneficiarioArrayAdapter = new
                FilterArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, contract.Beneficiarios, 0);
        spnBeneficiary.setAdapter(beneficiarioArrayAdapter);
        spnBeneficiary.setOnItemSelectedListener(this);
        // Both spinners share one listener, and `onItemSelected` tells them apart by view id.
        spnDesease.setOnItemSelectedListener(this);


        // Rounded outline, radius 25 with a stroke of 2, used as the progress bar's background.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setCornerRadius(25);
        gdDefault.setStroke(2, getContext().getResources().getColor(R.color.colorPractical));

        pbDeducible.setBackgroundDrawable(gdDefault);

        // On API 21 and below, the progress drawable is tinted only when it is a `LayerDrawable`.
        // Any exception from tinting is printed and ignored, so view creation still finishes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

            if (pbDeducible.getProgressDrawable() instanceof LayerDrawable) {
                try {
                    pbDeducible.getProgressDrawable().
                            setColorFilter(getContext().getResources().getColor(R.color.colorPractical), PorterDuff.Mode.LIGHTEN);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // In event mode the second filter's label is changed to the claim-number text.
        if (typeDeducible == TypeDeducible.EVENT) {

            TextView textView = (TextView) v.findViewById(R.id.txtSecondFilter);
            textView.setText(getString(R.string.number_claim));
        }


        return v;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spnBeneficiary:

                // Loading indicator for the second spinner; `completed` hides it when a request
                // succeeds. If a request is already running, the attempt below returns early.
                pbDesease.setVisibility(View.VISIBLE);
                Beneficiario beneficiario = (Beneficiario) parent.getItemAtPosition(position);

                switch (typeDeducible) {
                    case DESEASE:

                        attemptDesease(beneficiario.NumeroPersona);

                        break;
                    case EVENT:

                        attemptEvent(beneficiario.NumeroPersona);

                        break;
                }

                break;
            case R.id.spn_desease:

                // Skips the "Sin Registros" placeholder from `arrayEmpty`, which is a String and
                // neither a `Diagnostico` nor a `Reclamo`.
                if (parent.getItemAtPosition(position) instanceof Diagnostico ||
                        parent.getItemAtPosition(position) instanceof Reclamo) {

                    switch (typeDeducible) {
                        case DESEASE:


                            // The cast relies on the adapter holding diagnoses, which is true in
                            // disease mode.
                            Diagnostico dx = (Diagnostico) parent.getItemAtPosition(position);

                            // Progress is the covered amount truncated to int, against a maximum
                            // set to the truncated total in `completed`. For example, covered
                            // 120.75 of 500 gives 120 of 500.
                            pbDeducible.setProgress(dx.montoCubierto.intValue());
                            animateProgess();

                            txtPlanDeducibleTotal.setText(getString(R.string.currency_dollar_template, enfermedadResponse.montoTotal));

                            // Remaining amount for this diagnosis; with total 500 and covered
                            // 120.75 this is 379.25.
                            double amountDisponible = enfermedadResponse.montoTotal - dx.montoCubierto;

                            // This test uses the response-wide covered amount, not the
                            // diagnosis's. When that amount is zero, the "not covered" text with
                            // the total wins. Otherwise an exact zero remainder (covered 500 of
                            // 500) shows the covered text, and anything else shows covered and
                            // remaining.
                            if (enfermedadResponse.montoCubierto == 0) {

                                txtPlanDeduciblePending.setText(getString(R.string.deducible_no_covered, enfermedadResponse.montoTotal));

                            } else if (amountDisponible == 0) {

                                txtPlanDeduciblePending.setText(R.string.deducible_covered);

                            } else {

                                txtPlanDeduciblePending.setText(getString(R.string.deducible_pending, dx.montoCubierto, amountDisponible));
                            }

                            break;
                        case EVENT:

                            // In event mode the adapter holds claims, and the claim's deductible
                            // amount plays the role of the covered amount.
                            Reclamo reclamo = (Reclamo) parent.getItemAtPosition(position);

                            pbDeducible.setProgress(reclamo.montoDeducible.intValue());
                            animateProgess();
                            txtPlanDeducibleTotal.setText(getString(R.string.currency_dollar_template, evento.montoTotal));

                            // For example, total 300 with a claim deductible of 75 leaves 225
                            // pending.
                            double amountPending = evento.montoTotal - reclamo.montoDeducible;

                            // Same order as disease mode: the event-wide covered amount being zero
                            // is checked first, then an exact zero pending amount.
                            if (evento.montoCubierto == 0) {

                                txtPlanDeduciblePending.setText(getString(R.string.deducible_no_covered, evento.montoTotal));

                            } else if (amountPending == 0) {

                                txtPlanDeduciblePending.setText(R.string.deducible_covered);

                            } else {

                                txtPlanDeduciblePending.setText(getString(R.string.deducible_pending, reclamo.montoDeducible, amountPending));
                            }

                            break;
                    }

                }

                break;
        }
    }

    /**
     * Replays the bar up from 0 to the progress just set, over 2 seconds, slowing toward the end.
     * A progress of 0 instead animates down from the maximum to 0, so a max of 500 runs 500 to 0.
     */
    private void animateProgess() {


        if (pbDeducible != null) {

            ObjectAnimator animation;

            if (pbDeducible.getProgress() > 0) {
                animation = ObjectAnimator.ofInt(pbDeducible, "progress", 0, pbDeducible.getProgress());
            } else {
                animation = ObjectAnimator.ofInt(pbDeducible, "progress", pbDeducible.getMax(), pbDeducible.getProgress());
            }
            animation.setDuration(2000); //in milliseconds
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroyView() {
        // Cancels a running request when the view goes away and clears the field, so the next view
        // can start a request.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroyView();
    }

    /**
     * The service is given this fragment as its listener, so the result comes back through
     * `completed`.
     */
    private void attemptDesease(Integer numeroPersona) {
        if (task != null) {
            return;
        }

        DeducibleRestService service = new DeducibleRestService(this, getContext());
        task = service.deducibleEnfermedadByPersonAsync(contract.Codigo, numeroPersona);
    }

    private void attemptEvent(Integer numeroPersona) {
        if (task != null) {
            return;
        }

        DeducibleRestService service = new DeducibleRestService(this, getContext());
        task = service.deducibleEventoByPersonAsync(contract.Codigo, numeroPersona);
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared before the success check so a failed request does not block the next beneficiary
        // selection.
        task = null;
        if (success) {
            // `methodName` names which service call finished, selecting how the result is cast.
            switch (result.methodName) {
                case "Enfermedad":

                    pbDesease.setVisibility(View.GONE);
                    ServiceResponse<DeducibleEnfermedadResponse> responseEnfermedad = (ServiceResponse<DeducibleEnfermedadResponse>) result.result;

                    // A false status shows the placeholder, as an empty list does.
                    if (responseEnfermedad.getEstado()) {

                        enfermedadResponse = responseEnfermedad.getDatos();

                        // Replaces any earlier list. Selecting an item in it drives the progress
                        // and the summary.
                        FilterArrayAdapter<Diagnostico> adapter = new FilterArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, enfermedadResponse.diagnosticos, 0);
                        spnDesease.setAdapter(adapter);

                        if (enfermedadResponse.diagnosticos.size() > 0) {

                            llDeducible.setVisibility(View.VISIBLE);
                            // The bar's maximum is the total truncated to int, so progress values
                            // are measured against it.
                            pbDeducible.setMax(enfermedadResponse.montoTotal.intValue());

                        } else {
                            arrayEmpty();
                        }

                    } else {
                        arrayEmpty();
                    }


                    break;

                case "Evento":

                    pbDesease.setVisibility(View.GONE);
                    ServiceResponse<Evento> responseEvent = (ServiceResponse<Evento>) result.result;

                    if (responseEvent.getEstado()) {

                        evento = responseEvent.getDatos();

                        // Claims of the event fill the second spinner the same way diagnoses do.
                        FilterArrayAdapter<Reclamo> eventoAdapter = new FilterArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, evento.reclamos, 0);
                        spnDesease.setAdapter(eventoAdapter);

                        if (evento.reclamos.size() > 0) {

                            llDeducible.setVisibility(View.VISIBLE);
                            pbDeducible.setMax(evento.montoTotal.intValue());

                        } else {
                           arrayEmpty();
                        }

                    } else {
                        arrayEmpty();
                    }


                    break;
            }
        }
    }

    /**
     * Hides the summary block and puts one placeholder item in the second spinner.
     * `onItemSelected` ignores that item because it is a String.
     */
    private void arrayEmpty() {

        llDeducible.setVisibility(View.GONE);
        ArrayList<String>list = new ArrayList<>();
        list.add("Sin Registros");

        FilterArrayAdapter<String> adapter = new FilterArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, list, 0);
        spnDesease.setAdapter(adapter);
    }
}
