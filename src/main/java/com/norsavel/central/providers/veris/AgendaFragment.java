/*
 * Shows a doctor's available appointment slots for one chosen day and lets the user move between
 * days. onCreate reads the search filters, provider, contract, beneficiary, start date and patient
 * from the arguments and builds a date picker on that date. onActivityCreated labels the day and
 * sends the first availability request. Every service call goes through the shared task field,
 * which blocks a second call until completed clears it. completed dispatches on the service method
 * name: availability results fill the grid adapter's list, booking results open a result screen or
 * a dialog, and medical-center results become radio buttons.
 */
package com.norsavel.central.providers.veris;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.model.SearchFilter;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.AppointmentService;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.request.AvailableSchesuleRequest;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentGeneratedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityDoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.DoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.GetScheduleDoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleResponse;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ValidPatientResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.veris.response.ArrayOfCentroMedico;
import com.norsavel.central.ws.veris.response.CentroMedico;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;

/**
 * The fragment registers itself as the listener for button clicks, the date picker, service
 * callbacks, the center radio group and the agenda adapter, so all user and network events come
 * back to the methods below.
 */
public class AgendaFragment extends BaseFragment
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        OnServiceEventListener, RadioGroup.OnCheckedChangeListener,
        AgendaAdapter.OnScheduleSelectedListener {

    /**
     * Bundle key under which newInstance stores the patient and onCreate reads it back.
     */
    public final static String ARG_PATIENT = "param-patient";

    private Beneficiario beneficiary;
    private Contrato contract;
    private String codePatient;
    private ArrayList<SearchFilter> filters;
    private DoctorResponse provider;
    /**
     * Date string sent with the availability request; it starts as the value passed in the
     * arguments and onDateSet rewrites it as yyyy-MM-dd.
     */
    private String fltDate;
    /**
     * Non-null while a service call is running; both attempt methods return early while it is set,
     * and completed resets it to null.
     */
    private AsyncTask task;
    /**
     * Original text of the availability label, kept so it can be restored after a service error
     * message has replaced it.
     */
    private CharSequence availabilityText;
    private DatePickerDialog datePicker;
    /**
     * The day currently shown; the next-day button advances it and the analytics date is read from
     * it.
     */
    private Calendar date;
    private Calendar now;
    private DateTime dateTime;
    private TextView txtDate;
    private TextView txtCenter;
    private TextView txtAvailability;
    private RadioGroup rgCenters;
    private RecyclerView rvAgenda;
    private CentroMedico selectedCM;
    private AgendaAdapter adapter;
    /**
     * Final list handed to the adapter; its contents are replaced in place so the adapter keeps
     * working on the same reference.
     */
    private final ArrayList<ScheduleResponse> agenda;
    private TextView text_view_date;
    private ValidPatientResponse patient;
    private ScheduleResponse selectedSchedule;


    /**
     * Turns off the color override, tags the screen with the agenda analytics event and creates
     * the empty agenda list.
     */
    public AgendaFragment() {
        super();
        setOverrideColor(false);
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_AGENDA);
        agenda = new ArrayList<>();
    }

    /**
     * Puts the patient into the given extras, or into a new Bundle when extras is null, so every
     * other key in the caller's bundle reaches onCreate unchanged.
     */
    public static AgendaFragment newInstance(Bundle extras, ValidPatientResponse patient) {
        AgendaFragment fragment = new AgendaFragment();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putParcelable(AgendaFragment.ARG_PATIENT, patient);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys read here must match those the caller put into the bundle; any missing key
            // leaves its field null.
            this.filters = getArguments().getParcelableArrayList("extra-search-filters");
            this.provider = getArguments().getParcelable("provider");
            this.contract = getArguments().getParcelable("contract");
            this.beneficiary = getArguments().getParcelable("beneficiary");
            this.fltDate = getArguments().getString("provider-central-medical-date");
            this.patient = getArguments().getParcelable(ARG_PATIENT);
        }

        if (this.contract == null) {
            // Falls back to the activity's current contract, which assumes the host activity is a
            // MainActivity.
            contract = ((MainActivity) getActivity()).getCurrentContract();
        }

        // Joda parses fltDate as an ISO date string; a null instant in Joda means the current
        // moment, so with no date in the arguments the screen starts on today.
        dateTime = new DateTime(fltDate);
        now = Calendar.getInstance();
        date = GregorianCalendar.getInstance();
        date.setTimeInMillis(dateTime.getMillis());
        datePicker = new DatePickerDialog(getContext(), R.style.DialogThemePicker, this,
                dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        // Days before the current moment cannot be chosen in the picker.
        datePicker.getDatePicker().setMinDate(now.getTimeInMillis());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View head = inflater.inflate(R.layout.fragment_agenda, parent, false);

        this.txtDate = (TextView) head.findViewById(R.id.txt_date);
        this.txtCenter = (TextView) head.findViewById(R.id.txt_medical_center);
        this.txtAvailability = (TextView) head.findViewById(R.id.txt_agenda_availability);
        this.availabilityText = this.txtAvailability.getText();
        this.rgCenters = (RadioGroup) head.findViewById(R.id.rg_centers);
        this.rvAgenda = (RecyclerView) head.findViewById(R.id.rv_agenda);
        this.text_view_date = (TextView) head.findViewById(R.id.text_view_date);

        head.findViewById(R.id.btn_calendar).setOnClickListener(this);
        head.findViewById(R.id.btn_next_day).setOnClickListener(this);
        head.findViewById(R.id.ll_date).setOnClickListener(this);

        TextView info = (TextView) head.findViewById(R.id.txt_dr_name);
        // The name template receives the two surnames first and then the two given names.
        info.setText(getString(R.string.complete_name_template, provider.primerApellido, provider.segundoApellido, provider.primerNombre, provider.segundoNombre));
        info = (TextView) head.findViewById(R.id.txt_speciality);
        info.setText(provider.especialidad);
        info = (TextView) head.findViewById(R.id.txt_sucursal);
        info.setText(getString(R.string.template_medical_center_sucursal, this.provider.nombreCentroMedico, this.provider.sucursal));

        // The adapter gets the shared agenda list and this fragment as its selection listener; the
        // layout manager is cast to GridLayoutManager and given three columns, so the layout must
        // declare a grid manager.
        this.rvAgenda.setAdapter(this.adapter = new AgendaAdapter(this.agenda, AgendaFragment.this));
        ((GridLayoutManager) this.rvAgenda.getLayoutManager()).setSpanCount(3);

        return head;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The date-only comparator ignores the time of day, so a result of 0 means the start date
        // falls on the current day and the label reads today instead of a yyyy-MM-dd date.
        DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
        int result = comparator.compare(new DateTime(now.getTimeInMillis()), dateTime);
        if (result == 0) {
            this.text_view_date.setText(R.string.today);
        } else {
            this.text_view_date.setText(DateTimeFormat.forPattern("yyyy-MM-dd").print(dateTime.getMillis()));
        }
        // First availability request for the start date, sent once the views exist so completed
        // can fill them.
        attemptGetAppointment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_day:
                // Calendar rolls over month and year, so the last day of a 31-day month plus one
                // becomes day 1 of the next month.
                date.add(GregorianCalendar.DATE, 1);
                // Updating the picker keeps it on the new day when it is next opened; it does not
                // report a date to this listener, so onDateSet is called directly afterwards.
                datePicker.getDatePicker().updateDate(date.get(GregorianCalendar.YEAR), date.get(GregorianCalendar.MONTH), date.get(GregorianCalendar.DAY_OF_MONTH));
                onDateSet(datePicker.getDatePicker(), date.get(GregorianCalendar.YEAR),
                        date.get(GregorianCalendar.MONTH), date.get(GregorianCalendar.DAY_OF_MONTH));
                break;
            case R.id.btn_calendar:
            case R.id.ll_date:
                datePicker.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
        // Only year, month and day change; date keeps its time of day.
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Compared with the current moment at day precision, so picking today shows the today
        // label again.
        int result = comparator.compare(new DateTime(date.getTimeInMillis()), new DateTime());
        if (result == 0) {
            this.text_view_date.setText(R.string.today);
        } else {
            this.text_view_date.setText(DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis()));
        }
        // Stored in yyyy-MM-dd form so attemptGetAppointment sends the newly chosen day.
        fltDate = DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis());
        // Sends only when no other request is running, as attemptGetAppointment checks task first.
        attemptGetAppointment();
    }

    /**
     * Scans the filters for city and speciality; when a type appears several times the last one
     * wins, and a speciality filter whose value is not a SpecialityAppointment resets speciality
     * to null.
     */
    private void attemptGetAppointment() {
        if (task != null) {
            return;
        }

        if (this.filters != null) {
            CitiesAppointment city = null;
            SpecialityAppointment speciality = null;

            for (SearchFilter filter : filters) {
                switch (filter.type) {
                    case CITY:
                        // Assumes a CITY filter always carries a CitiesAppointment value; any
                        // other type makes this cast throw.
                        city = (CitiesAppointment) filter.value;
                        break;
                    case SPECIALITY:
                        speciality = filter.value instanceof SpecialityAppointment ? (SpecialityAppointment) filter.value : null;
                        break;
                }
            }

            // With no city, speciality, provider or contract, nothing is sent and task stays null.
            if (city != null && speciality != null && provider != null && this.contract != null) {
                // The request combines the city and speciality from the filters, the center and
                // doctor codes from the provider, the product and plan from the contract, and the
                // current fltDate.
                AvailableSchesuleRequest availability = new AvailableSchesuleRequest(
                        city.idCiudad,
                        provider.codigoCentroMedico,
                        speciality.codigoEspecialidad,
                        this.provider.codigoMedico,
                        this.contract.Producto,
                        this.contract.CodigoPlan,
                        this.fltDate
                );

                // Keeping the returned task blocks repeated requests until the service reports
                // back through completed.
                task = new AppointmentService(AgendaFragment.this, getContext()).getAvailableSchedulesAsync(availability);
                // The analytics event gets the doctor code and the day as dd/MM/yyyy, taken from
                // date rather than from fltDate.
                AnalyticsUtil.recordEventAgenda(getContext(), AnalyticsEvent.AGENDA_GET, provider.codigoMedico, DateTimeFormat.forPattern("dd/MM/yyyy").print(date.getTimeInMillis()));
            }
        }
    }

    /**
     * Nothing is shown while a call starts.
     */
    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult operationResult, boolean processed) {
        // Cleared before the processed check, so an unprocessed or failed call still allows the
        // next request.
        task = null;
        if (processed) {
            // The service method name picks the handler: booking, doctor availability, or medical
            // centers.
            switch (operationResult.methodName) {
                case "AgendarCitaMedica":
                    ServiceResponse resultAppointment = (ServiceResponse) operationResult.result;
                    // getEstado reports whether the service call itself succeeded; success and
                    // failure are each logged with the selected slot's center, branch, doctor and
                    // slot identifiers.
                    if (resultAppointment.getEstado()) {
                        AnalyticsUtil.recordEventAppointment(getContext(), AnalyticsEvent.APPOINTMENT_SUCCESS,
                                beneficiary.NumeroPersona,
                                selectedSchedule.codigoCentroMedico,
                                selectedSchedule.codigoSucursal,
                                selectedSchedule.codigoMedico,
                                selectedSchedule.idHorarioDisponible,
                                "GuiaMedica/OptCentroMedico/BusquedaPorNombre");

                        AppointmentGeneratedResponse response = (AppointmentGeneratedResponse) resultAppointment.getDatos();

                        // respuesta is the booking outcome inside a successful call; false means
                        // the service refused the slot and its mensaje is shown.
                        if (response.respuesta) {

                            try {
                                // Opens the result screen with this fragment's arguments and the
                                // new appointment code as text, added to the back stack so back
                                // returns to the agenda.
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.content, AppointmentResultFragment.newInstance(getArguments(), String.valueOf(response.codigoCitaNorsaVel), AppointmentResultFragment.FlowAppointments.GENERATED))
                                        .addToBackStack(null)
                                        .commit();
                            } catch (Exception e) {
                                // If the transaction throws, the service messages are shown in a
                                // dialog instead of the result screen.
                                DialogUtil.showDialog(getContext(), R.string.schedule_appointment, Common.showMessages(resultAppointment.getMensajes(), false));

                            }

                        } else {
                            DialogUtil.showDialog(getContext(), R.string.schedule_appointment, response.mensaje);
                        }
                    } else {
                        AnalyticsUtil.recordEventAppointment(getContext(), AnalyticsEvent.APPOINTMENT_FAILED,
                                beneficiary.NumeroPersona,
                                selectedSchedule.codigoCentroMedico,
                                selectedSchedule.codigoSucursal,
                                selectedSchedule.codigoMedico,
                                selectedSchedule.idHorarioDisponible, "GuiaMedica/OptCentroMedico/BusquedaPorNombre");
                        DialogUtil.showDialog(getContext(), R.string.schedule_appointment, Common.showMessages(resultAppointment.getMensajes(), false));
                    }
                    break;
                // A non-empty slot list replaces the agenda and shows the grid; an empty list
                // hides the grid and restores the original availability text.
                case "ConsultarCitasDisponiblesPorMedicoFecha":
                    ServiceResponse resultScheduleDoctor = (ServiceResponse) operationResult.result;
                    if (resultScheduleDoctor.getEstado()) {
                        GetScheduleDoctorResponse response = (GetScheduleDoctorResponse) resultScheduleDoctor.getDatos();
                        ArrayList<ScheduleResponse> schedules = response.schedules;
                        if (schedules.size() > 0) {
                            this.agenda.clear();
                            this.agenda.addAll(schedules);
                            this.adapter.notifyDataSetChanged();
                            this.rvAgenda.setVisibility(View.VISIBLE);
                            this.txtAvailability.setVisibility(View.GONE);
                        } else {
                            this.rvAgenda.setVisibility(View.GONE);
                            this.txtAvailability.setVisibility(View.VISIBLE);
                            this.txtAvailability.setText(availabilityText);
                        }
                    } else {
                        // A failed call hides the grid and puts the service messages in the
                        // availability label.
                        this.rvAgenda.setVisibility(View.GONE);
                        this.txtAvailability.setVisibility(View.VISIBLE);
                        this.txtAvailability.setText(Common.showMessages(resultScheduleDoctor.getMensajes(), false));
                    }
                    break;
                // Only a successful call with at least one center builds the radio buttons.
                case "ObtenerCentroMedico":
                    ServiceResponse resultCM = (ServiceResponse) operationResult.result;
                    if (resultCM.getEstado()) {
                        ArrayOfCentroMedico medicalC = (ArrayOfCentroMedico) resultCM.getDatos();
                        if (medicalC.size() > 0) {
                            fillCenters(medicalC);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Converts dp sizes to pixels with the screen density, so at density 2.0 the 240 dp maximum
     * width becomes 480 px. Adds one radio button per center with the center object as its tag,
     * checks the first and shows its name. Any exception is printed and leaves the group as far as
     * it was built.
     */
    @SuppressLint("ResourceAsColor")
    private void fillCenters(ArrayOfCentroMedico centers) {

        try {
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
            int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            // One LayoutParams object with a right margin is shared by every button.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, margin, 0);

            for (CentroMedico cm : centers) {
                RadioButton button = new RadioButton(getActivity());
                button.setPadding(padding, padding, padding, padding);
                button.setMaxWidth(maxWidth);
                button.setMinWidth(minWidth);
                button.setText(Common.deleteCentralMedical(cm.nombreCentroMedico));
                button.setGravity(Gravity.CENTER);
                button.setTag(cm);
                button.setBackgroundColor(Color.parseColor("#7859B0"));
                // Before Android M the theme-less getColorStateList overload is used; from M on
                // the activity theme is passed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    button.setTextColor(getResources().getColorStateList(R.color.slt_text_purple));
                } else {
                    button.setTextColor(getResources().getColorStateList(R.color.slt_text_purple, getActivity().getTheme()));
                }
                this.rgCenters.addView(button, lp);
            }

            // The first center is checked and stored directly, since the change listener is not
            // attached yet.
            RadioButton firstRB = (RadioButton) this.rgCenters.getChildAt(0);
            firstRB.setChecked(true);
            selectedCM = centers.get(0);
            txtCenter.setText(getString(R.string.medical_center_template, selectedCM.nombreCentroMedico));
            // Attached after the initial check, so only later user choices go through
            // onCheckedChanged.
            this.rgCenters.setOnCheckedChangeListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag holds the CentroMedico set in fillCenters.
        RadioButton selected = (RadioButton) group.findViewById(checkedId);
        selectedCM = (CentroMedico) selected.getTag();
    }

    @Override
    public void onScheduleSelected(ScheduleAppointment scheduleAppointment, AvailabilityDoctorAppointment availability) {

    }

    /**
     * Builds a booking request from the contract holder, the patient, the beneficiary, the
     * selected slot and the speciality filter, then sends it unless another call is running.
     */
    private void attemptSetAppointment() {
        if (task != null) {
            return;
        }

        if (this.contract != null && filters != null) {
            SpecialityAppointment speciality = null;

            for (SearchFilter filter : filters) {
                switch (filter.type) {
                    case SPECIALITY:
                        if (filter.value instanceof SpecialityAppointment) {
                            speciality = (SpecialityAppointment) filter.value;
                        } else {
                            speciality = null;
                        }

                        break;
                }
            }
            // Slot length in minutes from the HH:mm start and end times; 09:00 to 09:30 differ by
            // 1,800,000 ms, which becomes 30. If parsing fails the duration stays 0.
            long duration = 0;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date d1 = sdf.parse(selectedSchedule.horaInicio);
                Date d2 = sdf.parse(selectedSchedule.horaFin);

                //in milliseconds
                long diff = d2.getTime() - d1.getTime();

                duration = diff / 1000 / 60;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A missing turn id is sent as "0"; the beneficiary name is given names and surnames
            // joined by a space.
            AppointmentRequest request = new AppointmentRequest(
                    this.contract.Titular.Numero,
                    this.contract.Codigo,
                    this.contract.Numero,
                    patient.idPersona,
                    this.beneficiary.NumeroPersona,
                    this.beneficiary.Nombres + " " + this.beneficiary.Apellidos,
                    selectedSchedule.codigoCentroMedico,
                    selectedSchedule.nombreSucursal,
                    selectedSchedule.codigoMedico,
                    selectedSchedule.nombreMedico,
                    selectedSchedule.codigoSucursal,
                    selectedSchedule.idHorarioDisponible,
                    selectedSchedule.idTurno == null ? "0" : selectedSchedule.idTurno,
                    selectedSchedule.fecha.toString(),
                    selectedSchedule.horaInicio,
                    String.valueOf(duration),
                    String.valueOf(6),
                    speciality.codigoEspecialidad,
                    selectedSchedule.costoServicio,
                    this.contract.Titular.Numero.toString(),
                    this.contract.Titular.CorreoPersonal
            );

            // The reply comes back to completed under the AgendarCitaMedica method name, where it
            // opens the result screen or a dialog.
            task = new AppointmentService(AgendaFragment.this, getContext()).setMedicalAppointmentAsync(request);
            AnalyticsUtil.recordEventAppointment(getContext(), AnalyticsEvent.APPOINTMENT_GENERATE,
                    this.beneficiary.NumeroPersona,
                    this.selectedSchedule.codigoCentroMedico,
                    selectedSchedule.codigoSucursal,
                    this.selectedSchedule.codigoMedico,
                    this.selectedSchedule.idHorarioDisponible,
                    "GuiaMedica/OptCentroMedico/BusquedaPorNombre");
        }
    }
}
