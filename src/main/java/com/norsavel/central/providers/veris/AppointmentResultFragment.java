/*
 * Shows the details of one medical appointment, either just after it has been booked or when it is
 * opened from the history, and in the history case lets the user cancel it. The appointment code
 * and flow kind come in through the arguments from newInstance, and onCreate reads them back.
 * onActivityCreated starts the lookup, and completed fills the text views once the web service
 * returns the "ObtenerCitaMedicaPorId" result. The single task field keeps the lookup and the
 * cancel request from running at the same time, and completed clears it. Cancelling needs the
 * loaded appointmentResponse, so it can run only after a successful lookup.
 */
package com.norsavel.central.providers.veris;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.appointment.AppointmentFragment;
import com.norsavel.central.appointment.AppointmentHistoryFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.AppointmentService;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentGeneratedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentResponse;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * On confirming an appointment this fragment is presented
 * On manage history appointments this fragment is presented
 */
public class AppointmentResultFragment extends BaseFragment implements View.OnClickListener,
        OnServiceEventListener {

    /**
     * Argument keys used to pass values from newInstance to onCreate; the appointment code goes
     * under ARG_SCHEDULE despite the name.
     */
    private static final String ARG_SCHEDULE = "schedule", ARG_FLOW_APPOINTMENTS = "flow-appointments";

    private TextView txtDoctor, txtDate, txtHour, txtMedicalCenter, txtPatient, txtCost, txtStatus,
            txtSucursal, txtSpeciality, txtScheduleContact;
    private AppCompatImageView imageView;
    private Contrato contract;
    private String codeAppoinment;
    /**
     * Coordinates of the appointment's place, copied from the lookup result; they stay null until
     * that result arrives, and the directions button does nothing while they are null.
     */
    private BigDecimal latitud, longitud;
    /**
     * The service request now in flight, or null when none is running; it is set when a request
     * starts and cleared in completed and onDestroy.
     */
    private AsyncTask task;
    /**
     * Filled only by a successful lookup; cancelling reads its ids, so it must not be null when a
     * cancel is sent.
     */
    private AppointmentResponse appointmentResponse;
    /**
     * Chooses between the after-booking layout (GENERATED) and the history layout (HISTORY), and
     * what the main button does.
     */
    private FlowAppointments flowAppointments;

    public AppointmentResultFragment() {
        // Sets the analytics screen event for this fragment in the constructor, so each instance
        // reports the appointment detail screen.
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_APPOINTMENT_DETAIL);
    }

    /**
     * Reuses the caller's bundle if one is given, so any extra arguments it holds are kept, and
     * adds the code and flow kind to it; a null bundle is replaced by an empty one.
     */
    public static AppointmentResultFragment newInstance(Bundle bundle, String codeAppoinment,
                                                        FlowAppointments flowAppointments) {
        AppointmentResultFragment f = new AppointmentResultFragment();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString(ARG_SCHEDULE, codeAppoinment);
        bundle.putSerializable(ARG_FLOW_APPOINTMENTS, flowAppointments);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current contract is taken from the hosting activity, so this fragment must be
            // hosted by MainActivity; the contract is later passed to the call action.
            contract = ((MainActivity) getActivity()).getCurrentContract();
            codeAppoinment = getArguments().getString(ARG_SCHEDULE);
            flowAppointments = (FlowAppointments) getArguments().getSerializable(ARG_FLOW_APPOINTMENTS);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the after-booking flow changes the action bar title; in the history flow the title
        // stays as it was.
        switch (flowAppointments) {
            case GENERATED:
                ((AppCompatActivity) getActivity())
                        .getSupportActionBar()
                        .setTitle(R.string.title_schedule_appointment);
                break;
            case HISTORY:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_appointment_result, container, false);

        v.findViewById(R.id.btn_finalize).setOnClickListener(this);
        v.findViewById(R.id.make_call).setOnClickListener(this);
        v.findViewById(R.id.txt_schedule_success_contact).setOnClickListener(this);
        txtDoctor = (TextView) v.findViewById(R.id.txt_appointment_doctor);
        txtDate = (TextView) v.findViewById(R.id.txt_appointment_date);
        txtHour = (TextView) v.findViewById(R.id.txt_appointment_time);
        txtMedicalCenter = (TextView) v.findViewById(R.id.txt_appointment_center);
        txtPatient = (TextView) v.findViewById(R.id.txt_patient);
        txtCost = (TextView) v.findViewById(R.id.txt_appointment_cost);
        txtStatus = (TextView) v.findViewById(R.id.txt_appointment_status);
        txtSucursal = (TextView) v.findViewById(R.id.txt_appointment_sucursal);
        imageView = (AppCompatImageView) v.findViewById(R.id.img_result_appointment);
        txtSpeciality = (TextView) v.findViewById(R.id.txt_speciality_doctor);
        v.findViewById(R.id.btn_how_to_get).setOnClickListener(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same layout serves both flows, so this step shows or hides views per flow; in the
        // history flow the main button is relabelled so that it starts a cancel instead of
        // finishing.
        switch (flowAppointments) {
            case GENERATED:
                imageView.setImageResource(R.drawable.ic_done);
                view.findViewById(R.id.make_call).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txt_confirmation_email).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txt_schedule_success_contact).setVisibility(View.GONE);
                break;
            case HISTORY:
                imageView.setImageResource(R.drawable.ic_appointment_default);
                view.findViewById(R.id.row_status).setVisibility(View.VISIBLE);
                ((Button) view.findViewById(R.id.btn_finalize)).setText(getString(R.string.null_appointment));
                ((TextView) view.findViewById(R.id.txt_label_appointment)).setText(getString(R.string.appointment_info));
                view.findViewById(R.id.txt_schedule_success_contact).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txt_label_info).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup starts here, after the views exist, because completed writes straight into
        // the text views.
        attemptDetailAppointment();
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request stops a late result from writing into views of a
        // destroyed fragment.
        if (null != task) {
            task.cancel(true);
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finalize:
                switch (flowAppointments) {
                    case GENERATED:
                        // Pops everything back to and including the first back stack entry, so the
                        // booking screens are removed; this reads entry 0, so the back stack must
                        // hold at least one entry.
                        getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, AppointmentFragment.newInstance())
                                .addToBackStack(null)
                                .commit();
                        // Two transactions are committed in a row, each replacing the content area
                        // and each added to the back stack, so the history screen ends up shown
                        // with the appointment screen beneath it.
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content, AppointmentHistoryFragment.newInstance())
                                .addToBackStack(null)
                                .commit();
                        ((MainActivity) getActivity()).getNavigation().setCurrentItem(3, false);
                        break;
                    case HISTORY:
                        // The cancel runs only if the user taps yes in the confirmation dialog;
                        // tapping no just closes it.
                        DialogUtil.showDialog(
                                getContext(),
                                false,
                                R.string.appointment_cancel,
                                getString(R.string.appointment_cancel_confirmation),
                                R.string.label_yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        attemptDeleteAppointment();
                                    }
                                },
                                R.string.label_no,
                                null);
                        break;
                }
                break;
            case R.id.btn_how_to_get:
                // Until a lookup has set both coordinates, the directions tap is ignored.
                if (null == latitud || null == longitud) {
                    break;
                }
                // The coordinates are joined into a navigation URI; for example latitude 1.5 and
                // longitude 2.25 give google.navigation:q=1.5,2.25.
                String geoUriString = "google.navigation:q=" + latitud + "," + longitud;
                Uri gmmIntentUri = Uri.parse(geoUriString);
                Common.showMap(getActivity(), getContext(), gmmIntentUri);
                break;
            case R.id.make_call:
            // The call button and the contact text share one action, which places a call using the
            // current contract.
            case R.id.txt_schedule_success_contact:
                Common.callSalud(getContext(), contract);
                break;
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean isSuccess) {
        // Clearing the task first lets a new request start after any result, including a failed
        // one.
        task = null;
        if (isSuccess) {
            // Results are told apart by service method name; unsuccessful results and any other
            // names are ignored without a message.
            switch (result.methodName) {
                case "ObtenerCitaMedicaPorId":
                    ServiceResponse<AppointmentResponse> serviceResponseSelect = (ServiceResponse<AppointmentResponse>) result.result;
                    if (serviceResponseSelect.getEstado()) {
                        appointmentResponse = serviceResponseSelect.getDatos();
                        txtDoctor.setText(appointmentResponse.nombreMedico);
                        // The appointment date is reprinted with the pattern yyyy-MM-dd, that is a
                        // four-digit year, month and day joined by dashes.
                        txtDate.setText(DateTimeFormat.forPattern("yyyy-MM-dd").print(new DateTime(appointmentResponse.fecha).getMillis()));
                        // The start and end hours fill the two arguments of the hour template
                        // string.
                        txtHour.setText(getString(R.string.template_hour_appointment, appointmentResponse.hora, appointmentResponse.horaFin));
                        txtMedicalCenter.setText(appointmentResponse.nombreCentroMedico);
                        txtSucursal.setText(appointmentResponse.nombreSucursal);
                        txtPatient.setText(appointmentResponse.nombrePaciente);
                        txtCost.setText(String.valueOf(appointmentResponse.costo));
                        txtStatus.setText(appointmentResponse.descripcionEstadoAtencion);
                        txtSpeciality.setText(appointmentResponse.descripcionEspecialidad);
                        // Storing the coordinates here is what enables the directions button.
                        this.latitud = appointmentResponse.latitud;
                        this.longitud = appointmentResponse.longitud;
                    } else {
                        // When the service reports a failed state, its messages are shown in an
                        // error dialog and the views keep their layout text.
                        DialogUtil.showDialog(getContext(), R.string.error,
                                Common.showMessages(serviceResponseSelect.getMensajes(), false));
                    }
                    break;
                case "CancelarCitaMedica":
                    ServiceResponse<AppointmentGeneratedResponse> serviceResponseCancel = (ServiceResponse<AppointmentGeneratedResponse>) result.result;
                    if (serviceResponseCancel.getEstado()) {
                        // A cancel succeeds only when both the service state and the respuesta
                        // flag in its data are true; either one false shows the service messages
                        // as an error.
                        if (serviceResponseCancel.getDatos().respuesta) {
                            DialogUtil.showDialog(getContext(), false,
                                    R.string.label_appointment,
                                    Common.showMessages(serviceResponseCancel.getMensajes(), false),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Closing the success dialog pops this fragment,
                                            // returning to the screen that opened it.
                                            getFragmentManager().popBackStack();
                                        }
                                    }, false);
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.error,
                                    Common.showMessages(serviceResponseCancel.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error,
                                Common.showMessages(serviceResponseCancel.getMensajes(), false));
                    }
                    break;
            }
        }
    }

    private void attemptDetailAppointment() {
        // Returns at once if a request is already in flight, so repeated calls never start a
        // second lookup.
        if (null != task) {
            return;
        }
        task = new AppointmentService(this, getContext())
                .getAppointmentByCodeAsync(codeAppoinment);
    }

    private void attemptDeleteAppointment() {
        // Refuses to cancel while another request runs or before the lookup has loaded the
        // appointment, since the ids sent come from appointmentResponse.
        if (null != task || null == appointmentResponse) {
            return;
        }
        task = new AppointmentService(this, getContext())
                .deleteAppointmentAsync(appointmentResponse.idCitaCentroMedico, appointmentResponse.codigoCentroMedico);
    }

    /**
     * The two ways this screen is reached; it is passed as a Serializable argument, so it survives
     * recreation of the fragment.
     */
    public enum FlowAppointments {
        HISTORY, GENERATED
    }
}
