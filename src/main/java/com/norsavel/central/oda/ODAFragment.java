/*
 * Shows the attention orders of the current contract in two tabs of a segmented control: pending
 * orders at position 0 and requested orders at position 1. Choosing a tab resets paging and both
 * lists, binds a new ODAAdapter to that tab's list and fetches the first page; pulling the refresh
 * layout appends the next page of ten. Every request goes through ODARestService with this
 * fragment as listener, and all results return through completed, which dispatches on the service
 * method name. The task field allows one request at a time and is released in completed.
 */
package com.norsavel.central.oda;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.logs.Log;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.appointment.SwipeToDeleteCallback;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.enums.StatusOdaDoctor;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.oda.ODARestService;
import com.norsavel.central.ws.oda.request.ChangeStateRequest;
import com.norsavel.central.ws.oda.request.GetOdaRequest;
import com.norsavel.central.ws.oda.request.RequestedOdasRequest;
import com.norsavel.central.ws.oda.response.ArrayOfOrdenAtencion;
import com.norsavel.central.ws.oda.response.ObtenerOrdenesAtencionPorCodigoContratoResponse;
import com.norsavel.central.ws.oda.response.OrdenAtencion;
import com.norsavel.central.ws.oda.response.RequestedOda;
import com.norsavel.central.ws.oda.response.RequestedOdaResponse;

import java.util.ArrayList;

/**
 * This is a view for presenting Order of attention
 *
 */
public class ODAFragment extends BaseFragment implements ODAAdapter.OnODAClickListener, OnServiceEventListener,
        SwipyRefreshLayout.OnRefreshListener, SegmentedButtonGroup.OnClickedButtonListener {

    private RecyclerView recyclerView;
    private SwipyRefreshLayout refreshLayout;
    private TextView txt_oda_generate_availability;
    private View indicator;
    private ODAAdapter adapter;
    /**
     * Its selected position decides which list is shown, which request onRefresh pages through and
     * whether a swipe can annul an order.
     */
    private SegmentedButtonGroup sbdStateOda;
    private StatusOdaDoctor statusOdaDoctor;

    private SwipeToDeleteCallback swipeToDeleteCallback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Handle of the request in flight; while non-null, onRefresh and the attempt methods start
     * nothing, and completed sets it back to null.
     */
    private AsyncTask task;
    /**
     * Read once in onCreate; requests are skipped while it, its code or its number is null.
     */
    private Contrato contract;

    /**
     * Both lists are final and changed in place, so the same instances handed to ODAAdapter in
     * onClickedButton are the ones filled and cleared in completed.
     */
    private final ArrayOfOrdenAtencion odas = new ArrayOfOrdenAtencion();
    private final ArrayList<RequestedOda> requestedOdas = new ArrayList<>();
    /**
     * Order picked for annulment; set when the swipe dialog is confirmed and read again in
     * completed to name it and remove it from odas.
     */
    private OrdenAtencion odaDetail;

    /**
     * Last page requested; onClickedButton resets it to 1, onRefresh increments it before asking,
     * and a failed list request steps it back. Example: after the first load it is 1, a pull asks
     * for page 2, and if that fails it returns to 1.
     */
    private int pageGenerated = 1;
    /**
     * Whether a pull may fetch another page; set true on each tab change, false once the loaded
     * count reaches the reported total or the service reports an error.
     */
    private boolean canLoadMore;
    /**
     * True for a first-page load so completed replaces the list; onRefresh sets it false so later
     * pages are appended.
     */
    private boolean mustClear;

    /**
     * The argument bundle is empty; nothing is read from it in this class.
     */
    public static ODAFragment newInstance() {
        ODAFragment fragment = new ODAFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be MainActivity; the contract read here supplies the code and
        // number used by every request.
        contract = ((MainActivity) getActivity()).getCurrentContract();
        ((MainActivity) getActivity()).navigationView.setVisibility(View.GONE);
        ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        ((MainActivity) getActivity()).showNavigation(true);
        ((MainActivity) getActivity()).toolbar.setBackground(new ColorDrawable(Color.parseColor("#7859B0")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_odas, container, false);

        refreshLayout = (SwipyRefreshLayout) v.findViewById(R.id.refresher);
        refreshLayout.setOnRefreshListener(this);

        sbdStateOda = (SegmentedButtonGroup) v.findViewById(R.id.sbg_tabs_odas);
        sbdStateOda.setOnClickedButtonListener(this);

        txt_oda_generate_availability = (TextView) v.findViewById(R.id.txt_oda_generate_availability);
        indicator = v.findViewById(R.id.txt_update);

        //RecyclerView
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
        recyclerView.setAdapter(adapter = new ODAAdapter(odas, this));

        // Loads whichever tab the control is already on; this also resets paging and replaces the
        // adapter bound just above.
        onClickedButton(sbdStateOda.getPosition());

        swipeToDeleteCallback = new SwipeToDeleteCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // Only pending orders (position 0) can be annulled; in the other tab the swipe is
                // undone by rebinding the list.
                if (sbdStateOda.getPosition() != 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                DialogUtil.showDialog(ODAFragment.this.getContext(),
                        true, R.string.oda_null,
                        R.string.oda_null_confirmation,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The row position is read when the dialog is confirmed, not when
                                // the swipe happened, so the order taken is whatever sits at that
                                // row then.
                                odaDetail = odas.get(viewHolder.getAdapterPosition());
                                attemptAnnulment();
                            }
                        }, true);
                // Rebinds at once so the swiped row is redrawn while the dialog is open; the order
                // leaves the list only after a successful state change.
                adapter.notifyDataSetChanged();
            }
        };


        itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return v;
    }

    @Override
    public void onClick(Object model) {
        // Only pending orders open the detail screen; RequestedOda items from the other tab are
        // ignored.
        if (model instanceof OrdenAtencion) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.content,
                            ODADetailFragment.newInstance(
                                    (OrdenAtencion) model))
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean isSuccess) {
        // Released before anything else so a new request can start whatever the outcome.
        task = null;
        indicator.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);

        if (isSuccess) {
            switch (result.methodName) {
                case "ObtenerOrdenAtencion":
                    txt_oda_generate_availability.setVisibility(View.GONE);
                    ServiceResponse responseGetAllOdas = (ServiceResponse) result.result;
                    // A false state is the service's own failure, handled in the else branch by
                    // showing its messages.
                    if (responseGetAllOdas.getEstado()) {
                        ObtenerOrdenesAtencionPorCodigoContratoResponse response = (ObtenerOrdenesAtencionPorCodigoContratoResponse) responseGetAllOdas.getDatos();

                        if (response.ObtenerOrdenesAtencionPorCodigoContratoResult != null &&
                                response.ObtenerOrdenesAtencionPorCodigoContratoResult.size() > 0) {
                            // Items are added only for a non-empty page; a first-page load
                            // replaces the list and later pages append.
                            if (mustClear) {
                                odas.clear();
                            }
                            odas.addAll(response.ObtenerOrdenesAtencionPorCodigoContratoResult);
                        }

                        // A total of zero empties the list even when appending, and shows the
                        // empty-state text.
                        if (response.totalRegistros == 0) {
                            odas.clear();
                            txt_oda_generate_availability.setVisibility(View.VISIBLE);
                        }

                        // Paging stops once everything reported is loaded. Example: total 25 with
                        // pages of 10 gives 10, then 20 (more allowed), then 25, which ends
                        // paging.
                        if (response.totalRegistros <= odas.size()) {
                            canLoadMore = false;
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        canLoadMore = false;
                        DialogUtil.showDialog(getContext(),
                                getString(R.string.error),
                                Common.showMessages(responseGetAllOdas.getMensajes(), false));
                        txt_oda_generate_availability.setVisibility(View.VISIBLE);
                    }
                    break;

                case "CambiarEstadoOda":
                    ServiceResponse responseCancel = (ServiceResponse) result.result;
                    if (responseCancel.getEstado()) {
                        // The payload is a boolean telling whether the state change was applied.
                        boolean isCancelled = (boolean) responseCancel.getDatos();

                        if (isCancelled)
                            DialogUtil.showDialog(getContext(),
                                    false, R.string.title_attention_orders,
                                    getString(R.string.oda_cancelled_success, odaDetail.NumeroOrdenAtencion),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The order is removed only when the user closes the
                                            // success dialog.
                                            odas.remove(odaDetail);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }, false);
                        else
                            DialogUtil.showDialog(getContext(),
                                    R.string.title_attention_orders,
                                    getString(R.string.oda_cancelled_error, odaDetail.NumeroOrdenAtencion));
                    }
                    break;

                // Same handling as the pending list, applied to requestedOdas.
                case "ObtenerSolicitudODA":
                    txt_oda_generate_availability.setVisibility(View.GONE);
                    ServiceResponse responseGetRequestedOdas = (ServiceResponse) result.result;
                    if (responseGetRequestedOdas.getEstado()) {
                        RequestedOdaResponse response = (RequestedOdaResponse) responseGetRequestedOdas.getDatos();

                        if (response.requestedOdas != null &&
                                response.requestedOdas.size() > 0) {
                            if (mustClear) {
                                requestedOdas.clear();
                            }
                            requestedOdas.addAll(response.requestedOdas);
                        }

                        if (response.totalRegistros == 0) {
                            requestedOdas.clear();
                            txt_oda_generate_availability.setVisibility(View.VISIBLE);
                        }

                        if (response.totalRegistros <= requestedOdas.size()) {
                            canLoadMore = false;
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        canLoadMore = false;
                        DialogUtil.showDialog(getContext(),
                                getString(R.string.error),
                                Common.showMessages(responseGetRequestedOdas.getMensajes(), false));
                        txt_oda_generate_availability.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            // A failed list request undoes the page increment and leaves this screen through the
            // back stack; any exception from popping is only logged. A failed state change does
            // nothing here.
            switch (result.methodName) {
                case "ObtenerOrdenAtencion":
                case "ObtenerSolicitudODA":
                    pageGenerated--;
                    try {
                        getFragmentManager().popBackStackImmediate();
                    } catch (Exception e) {
                        Log.e("Back ODAFragment");
                    }
            }
        } // End isSuccess else option


    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Runs only with no request in flight and more pages to fetch; otherwise the spinner stops
        // and a no-more-results toast is shown.
        if (task == null && canLoadMore) {
            mustClear = false;
            switch (sbdStateOda.getPosition()) {
                case 0:
                    if (this.contract == null || this.contract.Codigo == null) {
                        return;
                    }
                    GetOdaRequest mdl = new GetOdaRequest(((MainActivity) getActivity()).getTypeClient(),
                            this.contract.Codigo.longValue(), StatusOdaDoctor.PENDING.getCodeStatus(),
                            ++pageGenerated, 10);
                    task = new ODARestService(this, getContext()).getOdaAsync(mdl);
                    break;
                case 1:
                    if (this.contract == null || this.contract.Numero == null) {
                        return;
                    }
                    RequestedOdasRequest mdlRequest = new RequestedOdasRequest(contract.Numero, 0, ++pageGenerated,
                            10);
                    task = new ODARestService(this, getContext()).getRequestOdaAsync(mdlRequest);
            }

        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.no_more_results, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the first-page load of orders with the given status code at the current page, 1 after
     * onClickedButton; does nothing while a request runs or the contract has no code.
     */
    private void attemptGetOdas(int selectedState) {
        if (task != null) {
            return;
        }

        if (this.contract == null || this.contract.Codigo == null) {
            return;
        }

        mustClear = true;

        GetOdaRequest mdl = new GetOdaRequest(((MainActivity) getActivity()).getTypeClient(),
                this.contract.Codigo.longValue(), selectedState, pageGenerated, 10);
        task = new ODARestService(this, getContext()).getOdaAsync(mdl);
    }

    /**
     * Starts page 1 of 10 of requested orders under the same guards, checking the contract number
     * instead of the code.
     */
    private void attemptRequestOda() {
        if (task != null) {
            return;
        }

        if (this.contract == null || this.contract.Numero == null) {
            return;
        }

        mustClear = true;

        RequestedOdasRequest mdl = new RequestedOdasRequest(contract.Numero, 0, 1,
                10);
        task = new ODARestService(this, getContext()).getRequestOdaAsync(mdl);
    }

    /**
     * Sends state code 2 for odaDetail under the contract code; if another request is running, the
     * confirmed annulment is dropped.
     */
    private void attemptAnnulment() {
        if (task != null) {
            return;
        }

        ChangeStateRequest mdl = new ChangeStateRequest(((MainActivity) getActivity()).getTypeClient(),
                odaDetail.NumeroOrdenAtencion, 2,
                this.contract.Codigo.longValue());
        task = new ODARestService(this, getContext()).changeStateOdaAsync(mdl);
    }

    /**
     * Each tab change drops both lists, allows paging again and restarts from page 1 before the
     * first fetch.
     */
    @Override
    public void onClickedButton(int position) {
        canLoadMore = true;
        odas.clear();
        requestedOdas.clear();
        pageGenerated = 1;

        switch (position) {
            case 0:
                // Pull-to-load is enabled only for pending orders.
                refreshLayout.setEnabled(true);
                // A new adapter is bound over the chosen tab's list, so the view shows only that
                // tab's items.
                recyclerView.setAdapter(adapter = new ODAAdapter(odas, this));
                statusOdaDoctor = StatusOdaDoctor.PENDING;
                attemptGetOdas(statusOdaDoctor.getCodeStatus());
                break;
            case 1:
                refreshLayout.setEnabled(false);
                recyclerView.setAdapter(adapter = new ODAAdapter(requestedOdas, this));
                attemptRequestOda();
                break;
        }
        adapter.notifyDataSetChanged();
    }
}
