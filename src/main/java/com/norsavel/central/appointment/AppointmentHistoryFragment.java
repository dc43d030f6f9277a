/*
 * Shows the contract holder's medical appointments in one list that switches between two tabs:
 * scheduled appointments and appointment requests. Each tab change swaps in a fresh
 * AppointmentAdapter over the matching list and starts a service call. The reply comes back
 * through completed, which picks its branch by the service method name, fills the list and redraws
 * it. The task field is shared by all calls as a guard so only one request runs at a time, and
 * completed clears it before handling the reply. Swiping a scheduled appointment asks for
 * confirmation, cancels it on the server and reloads the list; tapping one opens its result screen
 * on the back stack.
 */
package com.norsavel.central.appointment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.norsavel.central.providers.veris.AppointmentResultFragment;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.enums.StatusAppointment;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.AppointmentService;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentMedicalRequest;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentRequestedHistoryRequest;
import com.norsavel.central.ws.appointmentMedical.request.HistoryAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentGeneratedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentRequested;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentRequestedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.HistoryAppointmentResponse;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppointmentHistoryFragment extends BaseFragment implements
        AppointmentAdapter.OnAppointmentClickListener, SwipyRefreshLayout.OnRefreshListener,
        OnServiceEventListener, SegmentedButtonGroup.OnClickedButtonListener {

    /**
     * Backs the scheduled tab. It is final and cleared in place so an adapter built on it keeps
     * seeing the same list, and the swipe handler tells the tabs apart by comparing the adapter's
     * list with this one by reference.
     */
    private final ArrayList<AppointmentResponse> appointments = new ArrayList<>();
    /**
     * Backs the requested tab. Its contents are replaced only when a reply with rows arrives, so
     * switching to this tab shows the previous requests until then.
     */
    private ArrayList<AppointmentRequested> appointmentsRequested = new ArrayList<>();
    private SwipyRefreshLayout refreshLayout;
    private AppointmentAdapter adapter;
    private TextView txtGenerateAvailability;
    private RecyclerView recyclerView;
    private SegmentedButtonGroup sbgTabsAppointments;

    /**
     * Contract from the hosting activity. When it is null no list request is sent, so the list
     * stays empty.
     */
    private Contrato contract;
    /**
     * The one in-flight service call. Each attempt method returns without doing anything while it
     * is set, and completed and onDestroyView reset it to null.
     */
    private AsyncTask task;
    private boolean mustClear, canLoadMore;
    /**
     * Page counter for paging. It starts at 1 and onRefresh increments it before each request, so
     * the first extra request asks for page 2.
     */
    private Integer page = 1;
    /**
     * Appointment chosen in the swipe dialog. attemptDeleteAppointment reads its ids, and it is
     * removed from the list when the cancel reply succeeds.
     */
    private AppointmentResponse appointment;
    private String codeAppointment;

    /**
     * Attaches an empty Bundle so getArguments() is non-null when onClick forwards it to the
     * result screen.
     */
    public static AppointmentHistoryFragment newInstance() {
        AppointmentHistoryFragment fragment = new AppointmentHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contract is read once here, before any view exists, so every later request uses this
        // contract.
        contract = ((MainActivity) getActivity()).getCurrentContract();
        if(getActivity() != null) {
            try {
                ((MainActivity) getActivity()).getNavigation().setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).toolbarColorBack();
            }catch (Exception e){
                // A failure to show the navigation or recolor the toolbar is only logged and does
                // not stop the fragment from being created.
                Log.e("Create navigation");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_appointment_history, container, false);
        txtGenerateAvailability = (TextView)view.findViewById(R.id.txt_appointment_generate_availability);
        sbgTabsAppointments = (SegmentedButtonGroup) view.findViewById(R.id.sbg_tabs_appointments);
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresher);
        refreshLayout.setOnRefreshListener(this);
        sbgTabsAppointments.setOnClickedButtonListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_results);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter built here is replaced right after by onClickedButton for the selected tab.
        recyclerView.setAdapter(adapter = new AppointmentAdapter(appointments, this));
        // The pull gesture is disabled here, so the user cannot start onRefresh by pulling while
        // it stays off.
        refreshLayout.setEnabled(false);
        // Loads the tab the segmented group currently shows. This starts the first request, so the
        // call in onActivityCreated is skipped while this one is still running.
        onClickedButton(sbgTabsAppointments.getPosition());


        SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(getContext()) {
            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read at swipe time, before the redraw below rebinds the rows.
                // Only scheduled appointments can be cancelled; a swiped request slides back.
                final int position = viewHolder.getAdapterPosition();
                if (adapter.getmValues() == appointments)
                    DialogUtil.showDialog(getContext(), false, R.string.appointment_cancel, getString(R.string.appointment_cancel_confirmation), R.string.label_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row is looked up only when Yes is pressed, using the position
                            // captured at swipe time.
                            appointment = appointments.get(position);
                            attemptDeleteAppointment();
                        }
                    }, R.string.label_no, null);
                adapter.notifyDataSetChanged();
            }
        };

        // Attaching the helper wires the swipe callback to every row of the list.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeHandler);
        itemTouchhelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView. The attempt returns while task is set, so this reload happens
        // only if the tab request started in onCreateView has already finished.
        attemptHistoryAppointments(StatusAppointment.ALL.getCodeStatus(), false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the pending call and dropping the reference leaves no running request tied to
        // the destroyed views, and lets a recreated view start new requests.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(AppointmentResponse item) {
        // The result screen replaces this one inside R.id.content and is put on the back stack, so
        // Back returns to this history.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content, AppointmentResultFragment.newInstance(getArguments(), String.valueOf(item.codigoCita), AppointmentResultFragment.FlowAppointments.HISTORY))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Another page is requested only when no call is running and canLoadMore is true;
        // otherwise the spinner is stopped and a no-more-results toast is shown. Example: with
        // page at 1, the request asks for page 2 with 10 rows.
        if (task == null && canLoadMore) {
            mustClear = false;
            if (contract != null) {
                HistoryAppointmentRequest historyAppointmentRequest = new HistoryAppointmentRequest(contract.Titular.TipoDocumento, contract.Titular.NumeroDocumento, StatusAppointment.ALL.getCodeStatus(), ++page, 10);
                task = new AppointmentService(this, getContext()).getHistoryMedicalAppointmentAsync(historyAppointmentRequest);
            }
        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.no_more_results, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult operationResult, boolean success) {
        // Cleared first so that follow-up calls made below, such as the reload after a cancel, are
        // not blocked by the guard.
        task = null;
        // The message view is hidden on every reply and shown again only by the branches that have
        // something to say.
        txtGenerateAvailability.setVisibility(View.GONE);
        if (success) {
            ServiceResponse serviceResponse = (ServiceResponse) operationResult.result;
            switch (operationResult.methodName) {
                case "ObtenerCitasMedicas":
                    if (serviceResponse.getEstado()) {

                        HistoryAppointmentResponse historyAppointments = (HistoryAppointmentResponse) serviceResponse.getDatos();
                        // Rows replace the list only when some arrive. A reply with no rows but a
                        // non-zero total leaves the old rows on screen.
                        if (historyAppointments.appointments != null && historyAppointments.appointments.size() > 0) {
                            appointments.clear();
                            appointments.addAll(historyAppointments.appointments);
                        }
                        // A total of zero empties the list and shows the no-scheduled-appointments
                        // message.
                        if(historyAppointments.totalRegistros == 0){
                            appointments.clear();
                            txtGenerateAvailability.setVisibility(View.VISIBLE);
                            txtGenerateAvailability.setText(getString(R.string.no_available_appointment_scheduled));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed reply stops paging and shows the server messages both in the
                        // text view and in an error dialog.
                        canLoadMore = false;
                        txtGenerateAvailability.setVisibility(View.VISIBLE);
                        txtGenerateAvailability.setText(Common.showMessages(serviceResponse.getMensajes(), false));
                        DialogUtil.showDialog(getContext(), R.string.error,
                                Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;

                case "ObtenerSolicitudesCitaMedicoDestacado":
                    if (serviceResponse.getEstado()) {
                        AppointmentRequestedResponse appointmentRequested = (AppointmentRequestedResponse) serviceResponse.getDatos();
                        // Same handling as the scheduled list, applied to the requests list. A
                        // failure here shows the messages but leaves canLoadMore unchanged.
                        if (appointmentRequested.appointmentRequestedArrayList != null && appointmentRequested.appointmentRequestedArrayList.size() > 0) {
                            appointmentsRequested.clear();
                            appointmentsRequested.addAll(appointmentRequested.appointmentRequestedArrayList);
                        }
                        if(appointmentRequested.totalRegistros == 0){
                            appointmentsRequested.clear();
                            txtGenerateAvailability.setVisibility(View.VISIBLE);
                            txtGenerateAvailability.setText(getString(R.string.no_available_appointment_requested));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        txtGenerateAvailability.setVisibility(View.VISIBLE);
                        txtGenerateAvailability.setText(Common.showMessages(serviceResponse.getMensajes(), false));
                        DialogUtil.showDialog(getContext(), R.string.error,
                                Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
                case "CancelarCitaMedica":
                    if (serviceResponse.getEstado()) {
                        AppointmentGeneratedResponse data = (AppointmentGeneratedResponse) serviceResponse.getDatos();
                        // The call can succeed and still report respuesta as false. In that case
                        // the server messages are shown as an error and the list is left as it is.
                        if(data.respuesta) {
                            // The cancelled row is removed at once, then the full list is fetched
                            // again. The reload is allowed because task was reset at the top.
                            appointments.remove(appointment);
                            adapter.notifyDataSetChanged();
                            attemptHistoryAppointments(StatusAppointment.ALL.getCodeStatus(), false);
                            DialogUtil.showDialog(getContext(), R.string.label_appointment, Common.showMessages(serviceResponse.getMensajes(), false));
                        }else {
                            DialogUtil.showDialog(getContext(), R.string.error,
                                    Common.showMessages(serviceResponse.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error,
                                Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
            }
        } else {
            // For failed calls, only this method name leads back to the previous screen; failures
            // of the other calls show nothing.
            switch (operationResult.methodName) {
                case "ObtenerCitasMedicasPorIdentificacion":
                    getFragmentManager().popBackStackImmediate();
                    break;
            }
        }
    }

    private void attemptHistoryAppointments(Integer status, Boolean mustClear) {
        if (task != null) return;
        if (contract != null) {
            AppointmentMedicalRequest appointmentMedicalRequest;
            // Asks for the contract holder's appointments from today's date, formatted as
            // yyyy-MM-dd, sorted ascending by appointment start time.
            appointmentMedicalRequest = new AppointmentMedicalRequest(0,0,contract.Titular.Numero, 0, 1, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            task = new AppointmentService(this, getContext()).postAppointmentsMedicalAsync(appointmentMedicalRequest, "Ascendente", "FechaHoraInicioCita");
        }
    }

    private void attemptHistoryAppointmentRequested() {
        if (task != null) return;
        if (contract != null) {
            // Asks for the holder's requests from today's date, in the same yyyy-MM-dd format.
            AppointmentRequestedHistoryRequest req = new AppointmentRequestedHistoryRequest(contract.Titular.Numero, 1, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            task = new AppointmentService(this, getContext()).getAppointmentDrRecommendedAsync(req);
        }
    }

    private void attemptDeleteAppointment() {
        if (task != null) return;
        // Uses the appointment stored by the swipe dialog; the reply is handled by completed.
        task = new AppointmentService(this, getContext()).deleteAppointmentAsync(appointment.idCitaCentroMedico, appointment.codigoCentroMedico);
    }

    @Override
    public void onClickedButton(int position) {
        // The scheduled list is emptied whatever tab is chosen, so returning to tab 0 shows
        // nothing until its reply arrives.
        appointments.clear();
        adapter.notifyDataSetChanged();
        // Only positions 0 and 1 start a request; any other position just leaves the emptied list.
        switch (position) {
            case 0:
                // A new adapter is built on each switch, so the swipe handler's reference check
                // sees the list the current tab shows.
                recyclerView.setAdapter(adapter = new AppointmentAdapter(appointments, this));
                attemptHistoryAppointments(StatusAppointment.ALL.getCodeStatus(), false);
                break;
            case 1:
                recyclerView.setAdapter(adapter = new AppointmentAdapter(appointmentsRequested, this));
                attemptHistoryAppointmentRequested();
                break;
        }
    }

}
