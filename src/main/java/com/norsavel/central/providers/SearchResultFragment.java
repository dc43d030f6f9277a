/*
 * Shows a list of health providers or doctor availabilities built from search results handed in
 * through the arguments, and extends it as the user pulls for more. onCreate turns the search
 * filters into typed fields, and onRefresh and callNextBefore use those fields to build paged or
 * day-stepped requests. The task field allows one service call at a time, and every reply comes
 * back through completed, which picks its handler by the operation's method name. Booking runs as
 * a chain: a schedule is picked, the patient is validated, the user confirms, and then the
 * appointment request is sent. The page, canLoadMore, isPageRequest and isNextBefore fields decide
 * whether a reply is appended, replaces the list or rolls back a page step.
 */
package com.norsavel.central.providers;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.StringUtils;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.providers.model.SearchFilter;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.providers.special.ProviderDetailFragment;
import com.norsavel.central.providers.veris.AgendaAdapter;
import com.norsavel.central.providers.veris.AppointmentResultFragment;
import com.norsavel.central.providers.veris.VerisInfoUpdateFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.AppointmentService;
import com.norsavel.central.ws.appointmentMedical.PatientService;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.request.DoctorsAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.request.ValidPatientRequest;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentGeneratedResponse;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityDoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityMedicalCenterAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.DoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.GetDoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleResponse;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.SucursalAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ValidPatientResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.dao.Provider;
import com.norsavel.central.ws.providers.ProviderCompleteRestService;
import com.norsavel.central.ws.providers.ProviderRestService;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.request.DoctorRequest;
import com.norsavel.central.ws.providers.request.ProviderSpecialRequest;
import com.norsavel.central.ws.providers.response.BeneficioPrestador;
import com.norsavel.central.ws.providers.response.CadenaPrestador;
import com.norsavel.central.ws.providers.response.Ciudad;
import com.norsavel.central.ws.providers.response.Especialidad;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresActivosPorNombreResponse;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresEspecialesActivosPorNombreResponse;
import com.norsavel.central.ws.providers.response.Prestador;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;
import com.norsavel.central.ws.providers.response.Sector;
import com.norsavel.central.ws.providers.response.TipoServicioPrestador;
import com.norsavel.central.ws.veris.response.ArrayOfEspecialidad;
import com.norsavel.central.ws.veris.response.CentroMedicoCat;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;

/**
 * Receives pull-to-refresh events, service replies, provider and schedule picks from the adapter,
 * the update-done callback from the info-update screen, and clicks on the filter button and the
 * day-step bars, all in one fragment.
 */
public class SearchResultFragment extends BaseFragment implements
        SwipyRefreshLayout.OnRefreshListener,
        OnServiceEventListener,
        SearchResultAdapter.OnProviderSelectedListener,
        AgendaAdapter.OnScheduleSelectedListener,
        VerisInfoUpdateFragment.InfoUpdateListener, View.OnClickListener {

    /**
     * Argument key for the providers found by the search; newInstance writes it and onCreate and
     * onSaveInstanceState use the same key.
     */
    public static final String EXTRA_SEARCH_RESULT = "extra-search-result";
    /**
     * Argument key for the SearchFilter list that onCreate unpacks into the typed *Flt fields.
     */
    public static final String EXTRA_SEARCH_FILTERS = "extra-search-filters";

    private ProviderType providerType;
    private SearchType searchType;
    private ArrayList<SearchFilter> filters;
    private Contrato contract;
    private Beneficiario beneficiary;
    private Provider provider;
    private ScreenFlow screenFlow;
    /**
     * Holds the service call in progress; completed clears it, and onRefresh and the attempt*
     * methods return early while it is set.
     */
    private AsyncTask task;

    private TextView txtDayAppointment;
    private TextView txtDateAppointment;
    private TextView txtResponseService;
    private LinearLayout llBeforeAppointment;
    private LinearLayout llNextAppointment;

    /**
     * Slot chosen in onScheduleSelected, kept until the ValidarPaciente reply so
     * agendarAppointment can book it.
     */
    private ScheduleAppointment scheduleAppointment;
    /**
     * Doctor availability matching scheduleAppointment, kept for the same reply and passed on to
     * the info-update screen.
     */
    private AvailabilityDoctorAppointment availabilityDoctorAppointment;

    /**
     * Day bounds read from the "preference-filter-range-date" preference: index 0 is the earliest
     * day onCreate filters on and onClick can step back to, and index 1 is the latest day onClick
     * can step forward to.
     */
    private Long[] rangeDateFltCache;
    /**
     * Index 0 is the day shown in the header and sent as fechaCita and fechaDesde; onClick changes
     * it in place by one day at a time.
     */
    private Long[] rangeDateFlt;
    private String nameFlt;
    private Ciudad cityFlt;
    private Sector sectorFlt;
    private Especialidad specialityFlt;
    /**
     * Index 0 is sent as the minimum level and index 1 as the maximum; when null, requests use 2
     * and 8.
     */
    private Integer[] levelFlt;
    /**
     * Only index 1 is used, as the coverage value of doctor requests; when null, coverage is 100.
     */
    private Integer[] costFlt;
    private CentroMedicoCat medicalCenterFlt;
    private String dateFlt;
    private Boolean recommendedFlt;
    private TipoServicioPrestador serviceTypeFlt;
    private ProviderType labTypeFlt;
    private CadenaPrestador brandFlt;
    private BeneficioPrestador benefitsFlt;
    // AppointmentVeris Filter
    private CitiesAppointment citiesAppointmentFlt;
    private SpecialityAppointment specialityAppointmentFlt;
    private MedicalCenter medicalCenterAppointmentFlt;
    private SucursalAppointment sucursalAppointmentFlt;
    private DoctorAppointment doctorAppointmentFlt;

    private SwipyRefreshLayout refreshLayout;

    private SearchResultAdapter adapter;
    /**
     * Set by callNextBefore so the next ObtenerDisponibilidadCM reply replaces the list instead of
     * being appended.
     */
    private Boolean isNextBefore = false;
    /**
     * Set in onCreate once any availability entry falls on the first cached day; onCreateView
     * empties an availability list when it is still false.
     */
    private Boolean isDoctorsFrom = false;
    /**
     * Current rows; it starts with the passed results, service replies add to it or clear it, and
     * the adapter is notified after each change.
     */
    private final ArrayList<Provider> results = new ArrayList<>();
    /**
     * Starts at 1 because the passed results count as the first page; each page request increments
     * it before it is sent.
     */
    private int page = 1;
    /**
     * Cleared when a list reply reports failure, or when its totalRegistros is no larger than the
     * rows held; while false, onRefresh only shows the no-more-results toast.
     */
    private boolean canLoadMore = true;
    /**
     * True while the tracked call is a page request, so that a failure undoes only its page step.
     */
    private boolean isPageRequest = false;

    /**
     * Uses the caller's bundle when given, so keys already in it, such as "beneficiary" and
     * "extra-flow-screen-filter" that onCreate reads, are kept next to the four written here.
     */
    public static SearchResultFragment newInstance(Bundle args,
                                                   ProviderType providerType,
                                                   SearchType searchType,
                                                   ArrayList<? extends Provider> results,
                                                   ArrayList<SearchFilter> filters) {
        SearchResultFragment fragment = new SearchResultFragment();

        if (args == null) {
            args = new Bundle();
        }

        args.putSerializable("extra-provider-type", providerType);
        args.putSerializable("extra-search-type", searchType);
        args.putParcelableArrayList(EXTRA_SEARCH_RESULT, results);
        args.putParcelableArrayList(EXTRA_SEARCH_FILTERS, filters);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the analytics screen event for this list through the BaseFragment setter.
     */
    public SearchResultFragment(){
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_RESULT_LIST);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contract = ((MainActivity) getActivity()).getCurrentContract();

        Log.d("*** Search Result");

        if (getArguments() != null) {
            filters = getArguments().getParcelableArrayList(EXTRA_SEARCH_FILTERS);
            providerType = (ProviderType) getArguments().getSerializable("extra-provider-type");
            searchType = (SearchType) getArguments().getSerializable("extra-search-type");
            beneficiary = getArguments().getParcelable("beneficiary");
            screenFlow = (ScreenFlow) getArguments().getSerializable("extra-flow-screen-filter");
            ArrayList<? extends Provider> results = getArguments().getParcelableArrayList(EXTRA_SEARCH_RESULT);

            // Each filter sets at most one field; CITY, SPECIALITY and MEDICAL_CENTER go to the
            // appointment-specific fields only for BY_MEDICAL_CENTER searches.
            for (SearchFilter filter : filters) {
                switch (filter.type) {
                    case CITY:
                        switch (searchType) {
                            case BY_MEDICAL_CENTER:
                                citiesAppointmentFlt = (CitiesAppointment) filter.value;
                                break;

                            default:
                                cityFlt = (Ciudad) filter.value;
                                break;
                        }
                        break;
                    case BENEFITS:
                        benefitsFlt = (BeneficioPrestador) filter.value;
                        break;
                    case SPECIALITY:
                        switch (searchType) {
                            case BY_MEDICAL_CENTER:
                                // The instanceof checks turn a value of another type into null
                                // instead of a ClassCastException.
                                specialityAppointmentFlt = filter.value instanceof SpecialityAppointment ? (SpecialityAppointment) filter.value : null;
                                break;
                            default:
                                specialityFlt = filter.value instanceof Especialidad ? (Especialidad) filter.value : null;
                                break;
                        }
                        break;
                    case CALENDAR:
                        // Converts the millisecond value to a day string in the "yyyy-MM-dd"
                        // pattern, using the default time zone.
                        dateFlt = DateTimeFormat.forPattern("yyyy-MM-dd").print((Long) filter.value);

                        break;
                    case COST:
                        costFlt = filter.value != null ? (Integer[]) filter.value : null;
                        break;
                    case DOCTOR:
                        // Only a default branch exists, so the doctor filter is read the same way
                        // for every search type.
                        switch (searchType) {
                            default:
                                doctorAppointmentFlt = filter.value instanceof DoctorAppointment ? (DoctorAppointment) filter.value : null;
                        }
                        break;
                    case BRAND:
                        brandFlt = (CadenaPrestador) filter.value;
                        break;
                    case LEVEL:
                        // A value that is not an Integer[] throws a ClassCastException here; the
                        // catch leaves levelFlt null, so requests fall back to levels 2 to 8.
                        try {
                            levelFlt = filter.value != null ? (Integer[]) filter.value : null;
                        } catch (Exception e) {
                            levelFlt = null;
                        }
                        break;
                    case LAB_TYPE:
                        labTypeFlt = (ProviderType) filter.value;
                        break;
                    case MEDICAL_CENTER:
                        switch (searchType) {
                            case BY_MEDICAL_CENTER:
                                medicalCenterAppointmentFlt = filter.value instanceof MedicalCenter ? (MedicalCenter) filter.value : null;
                                break;
                            default:
                                medicalCenterFlt = filter.value instanceof CentroMedicoCat ? (CentroMedicoCat) filter.value : null;
                        }
                        break;
                    case MEDICAL_RECOMMENDED:
                        recommendedFlt = (Boolean) filter.value;
                        break;
                    case NAME:
                        nameFlt = (String) filter.value;
                        break;
                    case SECTOR:
                        sectorFlt = (Sector) filter.value;
                        break;
                    case SERVICE_TYPE:
                        serviceTypeFlt = (TipoServicioPrestador) filter.value;
                        break;
                    case SUCURSAL:
                        sucursalAppointmentFlt = filter.value instanceof SucursalAppointment ? (SucursalAppointment) filter.value : null;
                        break;
                    case RANGE_DATE:
                        try {
                            // A null value or one that is not a Long[] gives a two-element array
                            // with both entries set to now, so the header and requests use today.
                            rangeDateFlt = filter.value != null && filter.value instanceof Long[] ? (Long[]) filter.value : new Long[]{new DateTime().getMillis(), new DateTime().getMillis()};
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            // Loaded before the result check because the availability filter below compares
            // against index 0.
            rangeDateFltCache = CacheManager.getInstance(getContext()).getPreference("preference-filter-range-date", Long[].class);
            if (results != null) {
                this.results.clear();
                this.results.addAll(results);
                // The first row decides the type: when it is an availability entry, the whole list
                // is cast and filtered as availability entries.
                if (!results.isEmpty() && results.get(0) instanceof AvailabilityDoctorAppointment) {
                    // Keep only the doctors with availability on the first day of the cached range
                    ArrayList<AvailabilityDoctorAppointment> resultsAvail = new ArrayList<>();
                    for (AvailabilityDoctorAppointment a : (ArrayList<AvailabilityDoctorAppointment>) results) {
                        // The date-only comparator ignores the time of day, so an entry at 15:00
                        // on the same calendar day as a cached bound at 00:00 compares as 0 and
                        // counts as a match.
                        for (AvailabilityAppointment av : a.disponibilidad) {
                            if (DateTimeComparator.getDateOnlyInstance().compare(new DateTime(av.fechaDisponibilidad), new DateTime(rangeDateFltCache[0])) == 0) {
                                isDoctorsFrom = true;
                                resultsAvail.add(a);
                            }
                        }
                    }
                    // Swaps the copied rows for the filtered ones; when nothing matched, the list
                    // ends up empty and isDoctorsFrom stays false.
                    this.results.clear();
                    this.results.addAll(resultsAvail);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.srl_result);
        refreshLayout.setOnRefreshListener(this);
        rootView.findViewById(R.id.btn_filter).setOnClickListener(this);
        txtDayAppointment = (TextView) rootView.findViewById(R.id.txt_day_appointment);
        txtDateAppointment = (TextView) rootView.findViewById(R.id.txt_date_appointment);
        llBeforeAppointment = (LinearLayout) rootView.findViewById(R.id.ll_before_appointment);
        llNextAppointment = (LinearLayout) rootView.findViewById(R.id.ll_next_appointment);
        txtResponseService = (TextView) rootView.findViewById(R.id.txt_response_service);
        llBeforeAppointment.setOnClickListener(this);
        llNextAppointment.setOnClickListener(this);
        // "EEEE" gives the full weekday name and "MMM dd" the short month with a two-digit day,
        // both in the device's default locale.
        if (rangeDateFlt != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.getDefault());
            String day = format.format(rangeDateFlt[0]);
            txtDayAppointment.setText(day);
            SimpleDateFormat format2 = new SimpleDateFormat("MMM dd", Locale.getDefault());
            String date = format2.format(rangeDateFlt[0]);
            txtDateAppointment.setText(date);
        }
        // Covers an availability list that still has rows although onCreate found none on the
        // first cached day, for example after day-step results were added and the view was created
        // again; the rows are cleared before the adapter sees them.
        if (results != null && results.size() > 0 && results.get(0) instanceof AvailabilityDoctorAppointment && !isDoctorsFrom) {
            results.clear();
            txtResponseService.setVisibility(View.VISIBLE);
            txtResponseService.setText(getString(R.string.appointment_no_results));
        }
        if (results == null || results.size() <= 0) {
            txtResponseService.setVisibility(View.VISIBLE);
            txtResponseService.setText(getString(R.string.appointment_no_results));
        }
        RecyclerView rvResults = (RecyclerView) rootView.findViewById(R.id.rv_results);
        rvResults.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        // BY_MEDICAL_CENTER keeps the day-step bar and hides the filter button; recommended and
        // by-name searches hide both; all other searches hide only the day-step bar.
        if (searchType != null) {
            switch (searchType) {
                case BY_MEDICAL_CENTER:
                    rootView.findViewById(R.id.btn_filter).setVisibility(View.GONE);
                    break;

                case APPOINTMENT_BY_RECOMMENDED:
                case BY_NAME:
                    rootView.findViewById(R.id.btn_filter).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_search_appointment).setVisibility(View.GONE);
                    break;

                default:
                    rootView.findViewById(R.id.ll_search_appointment).setVisibility(View.GONE);
                    break;
            }
            // The adapter is created only when a search type is known.
            rvResults.setAdapter(adapter = new SearchResultAdapter(providerType, results, this, screenFlow, this));
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("extra-provider-type", providerType);
        outState.putSerializable("extra-search-type", searchType);
        outState.putParcelableArrayList(EXTRA_SEARCH_RESULT, results);
        outState.putParcelableArrayList(EXTRA_SEARCH_FILTERS, filters);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (searchType != null) {
            switch (searchType) {
                case BY_MEDICAL_CENTER:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.results_doctor_veris);

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.menu_map:
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                                    R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                            .replace(R.id.content, SearchResultMapFragment.newInstance(getArguments(), results))
                            .addToBackStack(null).commit();

                    return true;
                case R.id.menu_filter:
                    ((MainActivity) getActivity()).setGoback(true);
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStackImmediate();
                    }
                    return true;

                default:
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.menu_map);
        if (menuItem != null && searchType != null) {
            if (searchType == SearchType.BY_MEDICAL_CENTER) {
                menuItem.setVisible(false);
            }

            final MenuItem menuItemFilter = menu.findItem(R.id.menu_filter);
            if (menuItemFilter != null && searchType != null) {
                menuItemFilter.setVisible(false);
                if (searchType == SearchType.BY_MEDICAL_CENTER) {
                    menuItemFilter.setVisible(false);
                }
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (task == null && canLoadMore) {
            if (searchType != null) {
                switch (searchType) {
                    case BY_MEDICAL_CENTER:
                        // Missing appointment filters default to city 0 and an empty specialty
                        // code, and both date fields come from rangeDateFlt[0]; contract and
                        // beneficiary are dereferenced, so both must be set.
                        Integer idCiudad = citiesAppointmentFlt == null ? 0 : citiesAppointmentFlt.idCiudad.intValue();
                        String codigoEspecialidad = specialityAppointmentFlt == null ? "" : specialityAppointmentFlt.codigoEspecialidad;
                        String fechaCita = rangeDateFlt == null ? "" : DateTimeFormat.forPattern("yyyy-MM-dd").print(rangeDateFlt[0]);
                        String producto = contract.Producto;
                        String codigoPlan = contract.CodigoPlan;
                        // The pre-increment asks for the next page: after the first page, page
                        // goes from 1 to 2 and page 2 is requested, ten rows per page.
                        Integer numeroPagina = ++page;
                        Integer numeroRegistros = 10;
                        String fechaNacimiento = beneficiary.FechaNacimiento.toString("yyyy-MM-dd");
                        String sexo = beneficiary.Genero;
                        Integer idMedico = medicalCenterAppointmentFlt == null ? null : medicalCenterAppointmentFlt.idCentroMedico;
                        String idSucursal = sucursalAppointmentFlt == null ? null : sucursalAppointmentFlt.idSucursal;
                        Integer codigoMedico = doctorAppointmentFlt == null ? null : Integer.valueOf(doctorAppointmentFlt.idMedico);
                        Integer nivelOriginal = contract.Nivel;
                        String fechaDesde = rangeDateFlt == null ? "" : DateTimeFormat.forPattern("yyyy-MM-dd").print(rangeDateFlt[0]);
                        Integer orientacionBusqueda = 1;
                        Integer idContrato = contract.Codigo;
                        Integer numeroPersona = beneficiary.NumeroPersona;

                        DoctorsAppointmentRequest request = new DoctorsAppointmentRequest(
                                idCiudad,
                                codigoEspecialidad,
                                fechaCita,
                                producto,
                                codigoPlan,
                                numeroPagina,
                                numeroRegistros,
                                fechaNacimiento,
                                sexo,
                                idMedico,
                                idSucursal,
                                codigoMedico,
                                nivelOriginal,
                                fechaDesde,
                                orientacionBusqueda,
                                idContrato,
                                numeroPersona);
                        AppointmentService service = new AppointmentService(this, getContext());
                        task = service.getAvialavilityMedicalCenterAsync(request);

                        break;
                    case APPOINTMENT_BY_RECOMMENDED:
                    default:
                        // With no provider type, no call starts, task stays null and isPageRequest
                        // below ends false.
                        if (providerType != null) {
                            switch (providerType) {
                                case DOCTOR:
                                    // Cleared so that a later availability reply is appended
                                    // rather than replacing the list.
                                    isNextBefore = false;
                                    Integer tipoCliente = ((MainActivity) getActivity()).getTypeClient();
                                    Integer idCiudad2 = cityFlt == null ? 0 : cityFlt.Codigo.intValue();
                                    // Filter defaults: city 0, levels 2 to 8, coverage 100. With
                                    // costFlt {0, 80}, for example, cobertura is 80.
                                    Integer nivelMinimo = levelFlt == null ? 2 : levelFlt[0];
                                    Integer nivelMaximo = levelFlt == null ? 8 : levelFlt[1];
                                    BigDecimal cobertura = costFlt == null ? BigDecimal.valueOf(100) : BigDecimal.valueOf(costFlt[1]);
                                    // A null contract gives contract id 0 here.
                                    Long idContrato2 = (long) (contract == null ? 0 : contract.Codigo);
                                    Integer numeroPersona2 = beneficiary.NumeroPersona == null ? 0 : beneficiary.NumeroPersona;
                                    Integer numeroPagina2 = ++page;
                                    Integer numeroRegistros2 = 10;
                                    String nombrePrestador = nameFlt == null ? "" : nameFlt;
                                    String sector = sectorFlt == null ? "" : sectorFlt.Nombre;
                                    String especialidades = specialityFlt == null ? "" : specialityFlt.Codigo;
                                    String patologias = "";
                                    Boolean obtenerObservaciones = recommendedFlt;
                                    Boolean esConsulta = false;

                                    DoctorRequest drequest = new DoctorRequest(
                                            tipoCliente,
                                            idCiudad2,
                                            nivelMinimo,
                                            nivelMaximo,
                                            cobertura,
                                            idContrato2,
                                            numeroPersona2,
                                            numeroPagina2,
                                            numeroRegistros2,
                                            nombrePrestador,
                                            sector,
                                            especialidades,
                                            patologias,
                                            obtenerObservaciones,
                                            esConsulta);
                                    // Recommended searches replace the request with one that sets
                                    // obtenerObservaciones and esConsulta to true and reads page
                                    // without incrementing it again; starting from page 1, both
                                    // builds use page 2, so a pull steps one page.
                                    if (searchType.equals(SearchType.APPOINTMENT_BY_RECOMMENDED)) {
                                        Integer tipoCliente2 = ((MainActivity) getActivity()).getTypeClient();
                                        Integer idCiudad3 = cityFlt == null ? 0 : cityFlt.Codigo.intValue();
                                        Integer nivelMinimo2 = levelFlt == null ? 2 : levelFlt[0];
                                        Integer nivelMaximo2 = levelFlt == null ? 8 : levelFlt[1];
                                        BigDecimal cobertura2 = BigDecimal.valueOf(costFlt == null ? 100 : costFlt[1]);
                                        Long idContrato3 = (long) (contract == null ? 0 : contract.Codigo);
                                        Integer numeroPersona3 = beneficiary.NumeroPersona == null ? 0 : beneficiary.NumeroPersona;
                                        Integer numeroPagina3 = page;
                                        Integer numeroRegistros3 = 10;
                                        String nombrePrestador2 = nameFlt == null ? "" : nameFlt;
                                        String sector2 = sectorFlt == null ? "" : sectorFlt.Nombre;
                                        String especialidades2 = specialityFlt == null ? "" : specialityFlt.Codigo;
                                        String patologias2 = "";
                                        Boolean obtenerObservaciones2 = true;
                                        Boolean esConsulta2 = true;

                                        drequest = new DoctorRequest(
                                                tipoCliente2,
                                                idCiudad3,
                                                nivelMinimo2,
                                                nivelMaximo2,
                                                cobertura2,
                                                idContrato3,
                                                numeroPersona3,
                                                numeroPagina3,
                                                numeroRegistros3,
                                                nombrePrestador2,
                                                sector2,
                                                especialidades2,
                                                patologias2,
                                                obtenerObservaciones2,
                                                esConsulta2);
                                    }

                                    // The request starts asynchronously and its reply reaches
                                    // completed, because this fragment is passed as the listener.
                                    ProviderRestService drestService = new ProviderRestService(this, getContext(), ServiceBaseRest.DialogType.TOAST);
                                    task = drestService.getProviderActiveByNameAsync(drequest);
                                    break;

                                default:
                                    // The service type string comes from providerType, except that
                                    // a laboratory search with a lab-type filter uses the filter's
                                    // value.
                                    String type = providerType.getValue();
                                    if (providerType == ProviderType.LABORATORIES && labTypeFlt != null) {
                                        type = labTypeFlt.getValue();
                                    }

                                    Integer tipoCliente3 = ((MainActivity) getActivity()).getTypeClient();
                                    // Missing brand, city, benefit and service-type filters are
                                    // sent as id 0, and levels default to 2 and 8 as in the doctor
                                    // request.
                                    Integer idCadenaPrestador2 = brandFlt == null ? 0 : brandFlt.IdCadenaPrestador.intValue();
                                    Integer idCiudad4 = cityFlt == null ? 0 : cityFlt.Codigo.intValue();
                                    Integer nivelMinimo3 = levelFlt == null ? 2 : levelFlt[0];
                                    Integer nivelMaximo3 = levelFlt == null ? 8 : levelFlt[1];
                                    Integer idBeneficioPrestador = benefitsFlt == null ? 0 : benefitsFlt.IdBeneficioPrestador.intValue();
                                    Integer idTipoServicioPrestador = serviceTypeFlt == null ? 0 : serviceTypeFlt.IdTipoServicioPrestador.intValue();
                                    Integer numeroPagina4 = ++page;
                                    Integer numeroRegistros4 = 10;
                                    String nombrePrestador3 = nameFlt == null ? "" : nameFlt;
                                    String sector3 = sectorFlt == null ? "" : sectorFlt.Nombre;
                                    ProviderSpecialRequest esrequest = new ProviderSpecialRequest(
                                            tipoCliente3,
                                            type,
                                            idCadenaPrestador2,
                                            idCiudad4,
                                            nivelMinimo3,
                                            nivelMaximo3,
                                            idBeneficioPrestador,
                                            idTipoServicioPrestador,
                                            numeroPagina4,
                                            numeroRegistros4,
                                            nombrePrestador3,
                                            sector3);

                                    ProviderRestService esrestService = new ProviderRestService(this, getContext(), ServiceBaseRest.DialogType.TOAST);
                                    task = esrestService.getProviderSpecialAsync(esrequest);
                                    break;
                            }
                        }
                        break;
                }
            }
            // Set only when a call actually started, so completed undoes the page step only for
            // these requests and not for detail, patient or booking calls.
            isPageRequest = task != null;
        } else {
            // Also reached while an earlier call is still running, in which case the same
            // no-more-results toast is shown.
            refreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.no_more_results, Toast.LENGTH_SHORT).show();
        }


    }

    @SuppressWarnings("unchecked")
    @Override
    public void completed(OperationResult operationResult, boolean isSuccess) {
        task = null;
        boolean pageRequest = isPageRequest;
        isPageRequest = false;
        refreshLayout.setRefreshing(false);

        if (isSuccess) {
            ServiceResponse response;

            switch (operationResult.methodName) {
                // Appends the page and stops paging once the total reported by the server is
                // reached: with totalRegistros 23, pages of 10, 10 and 3 bring the list to 23 rows
                // and clear canLoadMore.
                case "Medicos":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        ObtenerPrestadoresActivosPorNombreResponse data = (ObtenerPrestadoresActivosPorNombreResponse) response.getDatos();
                        if (data.ObtenerPrestadoresActivosPorNombreResult != null && !data.ObtenerPrestadoresActivosPorNombreResult.isEmpty()) {
                            results.addAll(data.ObtenerPrestadoresActivosPorNombreResult);
                            adapter.notifyDataSetChanged();
                        }

                        if (data.totalRegistros <= results.size()) {
                            canLoadMore = false;
                        }
                    } else {
                        canLoadMore = false;
                    }
                    break;

                // Same paging rule as the doctor list, applied to the special-provider reply.
                case "Especiales":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        ObtenerPrestadoresEspecialesActivosPorNombreResponse data = (ObtenerPrestadoresEspecialesActivosPorNombreResponse) response.getDatos();
                        if (data.ObtenerPrestadoresEspecialesActivosPorNombreResult != null && !data.ObtenerPrestadoresEspecialesActivosPorNombreResult.isEmpty()) {
                            results.addAll(data.ObtenerPrestadoresEspecialesActivosPorNombreResult);
                            adapter.notifyDataSetChanged();
                        }

                        if (data.totalRegistros <= results.size()) {
                            canLoadMore = false;
                        }
                    } else {
                        canLoadMore = false;
                    }

                    break;

                // Opens the doctor detail screen with the complete provider; a failed cast or
                // fragment transaction shows the server's messages in an error dialog instead.
                case "Prestadores":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        try {
                            PrestadorCompleto provider = (PrestadorCompleto) response.getDatos();
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.content, DoctorDetailFragment.newInstance(getArguments(), provider))
                                    .addToBackStack(null).commit();
                        } catch (Exception e) {
                            DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(response.getMensajes(), false));
                        }
                    }

                    break;

                case "ObtenerEspecialidad":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        ArrayOfEspecialidad data = (ArrayOfEspecialidad) response.getDatos();
                        if (data != null && data.size() > 0) {
                            data.get(0).nombreEspecialidad = specialityFlt.Nombre;
                        }
                    }
                    break;

                // Same append-and-stop rule as the other list replies, applied to the doctor list
                // in this reply.
                case "ConsultarMedicosPorEspecialidadFecha":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        GetDoctorResponse data = (GetDoctorResponse) response.getDatos();
                        if (data.doctors != null && data.doctors.size() > 0) {
                            results.addAll(data.doctors);
                            adapter.notifyDataSetChanged();
                        }

                        if (data.totalRegistros <= results.size()) {
                            canLoadMore = false;
                        }
                    } else {
                        canLoadMore = false;
                    }

                    break;

                case "ConsultarCitasDisponiblesPorMedicoFecha":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        ScheduleResponse data = (ScheduleResponse) response.getDatos();
                    }
                    break;

                // Decides the next booking step: with no idPersona the user is offered
                // registration on the info-update screen with no patient data; with
                // requiereActualizar the same screen opens with the reply data; otherwise booking
                // goes on to the confirmation dialog. A state of false shows the server's
                // messages.
                case "ValidarPaciente":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        final ValidPatientResponse data = (ValidPatientResponse) response.getDatos();
                        if (StringUtils.isEmpty(data.idPersona)) {
                            DialogUtil.showDialog(getContext(),
                                    false,
                                    R.string.user_no_register,
                                    R.string.body_user_no_register,
                                    android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Replaces android.R.id.content, the activity's root
                                            // content view, and passes this fragment as the
                                            // listener so onUpdateDone can pop the screen.
                                            getFragmentManager().beginTransaction()
                                                    .replace(android.R.id.content, VerisInfoUpdateFragment.newInstance(getArguments(), null, availabilityDoctorAppointment, SearchResultFragment.this))
                                                    .addToBackStack(null).commit();
                                        }
                                    },
                                    android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {
                            if (data.requiereActualizar) {
                                DialogUtil.showDialog(getContext(),
                                        false,
                                        R.string.user_no_update,
                                        R.string.body_user_no_update,
                                        android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getFragmentManager().beginTransaction()
                                                        .replace(android.R.id.content, VerisInfoUpdateFragment.newInstance(getArguments(), data, availabilityDoctorAppointment, SearchResultFragment.this))
                                                        .addToBackStack(null).commit();
                                            }
                                        },
                                        android.R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            } else {
                                // Uses the slot and availability stored by onScheduleSelected,
                                // which the validation request did not carry.
                                agendarAppointment(data, scheduleAppointment, availabilityDoctorAppointment);
                            }
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.app_name, Common.showMessages(response.getMensajes(), false));
                    }

                    break;

                // A positive respuesta opens the result screen with the new appointment code as a
                // string and the GENERATED flow; a negative respuesta shows the reply's own
                // mensaje; a state of false shows the server's messages.
                case "AgendarCitaMedica":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        AppointmentGeneratedResponse data = (AppointmentGeneratedResponse) response.getDatos();
                        if (data.respuesta) {
                            try {
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.content, AppointmentResultFragment.newInstance(getArguments(),
                                                String.valueOf(data.codigoCitaNorsaVel),
                                                AppointmentResultFragment.FlowAppointments.GENERATED))
                                        .addToBackStack(null).commit();
                            } catch (Exception e) {
                                DialogUtil.showDialog(getContext(), R.string.schedule_appointment, Common.showMessages(response.getMensajes(), false));
                            }
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.schedule_appointment, data.mensaje);
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.schedule_appointment, Common.showMessages(response.getMensajes(), false));
                    }

                    break;
                case "ObtenerDisponibilidadCM":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado()) {
                        // Hidden on a successful response, and shown again below if the list is
                        // left empty.
                        txtResponseService.setVisibility(View.INVISIBLE);
                        AvailabilityMedicalCenterAppointmentResponse data = (AvailabilityMedicalCenterAppointmentResponse) response.getDatos();
                        // A day step clears the rows before the new day's page is added, while a
                        // pull for more pages appends to them. This reply does not change
                        // canLoadMore.
                        if (isNextBefore) {
                            results.clear();
                        }
                        if (data.availabilityDoctorAppointments != null && !data.availabilityDoctorAppointments.isEmpty()) {
                            results.addAll(data.availabilityDoctorAppointments);
                        }
                        adapter.notifyDataSetChanged();
                        if (results.isEmpty()) {
                            txtResponseService.setVisibility(View.VISIBLE);
                            txtResponseService.setText(getString(R.string.appointment_no_results));
                        }
                        isNextBefore = false;
                    } else {
                        // On a failed state, the messages are shown both in a dialog and in the
                        // label, and the list is emptied.
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(response.getMensajes(), false));
                        results.clear();
                        adapter.notifyDataSetChanged();
                        txtResponseService.setVisibility(View.VISIBLE);
                        txtResponseService.setText(Common.showMessages(response.getMensajes(), false));

                    }
                    break;

            }
        } else {
            // For a failed page request, undoes the ++page done when the request was built, so the
            // next pull asks for the same page again. For example, page 1, a request for page 2
            // fails, page goes back to 1, and the next pull requests page 2 again.
            if (pageRequest) {
                page--;
            }
        }
    }

    @Override
    public void onProviderSelected(Provider provider) {
        this.provider = provider;
        switch (provider.getType()) {
            case SALUD:
                if (provider instanceof Prestador) {
                    attemptGetProvider();
                } else if (provider instanceof PrestadorEspecial) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content,
                                    ProviderDetailFragment.newInstance(getArguments(), (PrestadorEspecial) provider))
                            .addToBackStack(null).commit();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Builds the complete-doctor request from the selected provider's Numero, the client type, the
     * contract code and the beneficiary's person number; without a beneficiary it shows the
     * general connection-error dialog.
     */
    private void attemptGetProvider() {
        if (task != null) {
            return;
        }

        if (beneficiary != null) {
            DoctorCompleteRequest request = new DoctorCompleteRequest(
                    ((Prestador) provider).Numero,
                    ((MainActivity) getActivity()).getTypeClient(),
                    (long) contract.Codigo,
                    beneficiary.NumeroPersona);

            ProviderCompleteRestService service = new ProviderCompleteRestService(this, getContext());
            task = service.getDoctorCompleteByIdAsync(request);
        } else {
            DialogUtil.showDialog(getContext(), R.string.app_name, R.string.error_connection_general);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                ((MainActivity) getActivity()).setGoback(true);
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
                break;
            case R.id.ll_before_appointment:
                // Steps back only while the shown day is after cache[0]: when the shown day equals
                // cache[0], the comparison gives 0 and nothing happens.
                if (DateTimeComparator.getDateOnlyInstance().compare(new DateTime(rangeDateFlt[0]), new DateTime(rangeDateFltCache[0])) > 0) {
                    rangeDateFlt[0] = new DateTime(rangeDateFlt[0]).minusDays(1).getMillis();
                    callNextBefore();
                }
                break;

            case R.id.ll_next_appointment:
                // Steps forward only while the shown day is before cache[1]: one day before the
                // bound it moves onto cache[1], and further presses do nothing.
                if (DateTimeComparator.getDateOnlyInstance().compare(new DateTime(rangeDateFlt[0]), new DateTime(rangeDateFltCache[1])) < 0) {
                    rangeDateFlt[0] = new DateTime(rangeDateFlt[0]).plusDays(1).getMillis();
                    callNextBefore();
                }
                break;
        }
    }

    /**
     * Reloads page 1 of the medical-center availability for the day in rangeDateFlt[0] and updates
     * the header right away, before the reply arrives. The page reset and isNextBefore make
     * completed replace the list.
     */
    private void callNextBefore() {
        if (rangeDateFlt != null) {
            page = 1;
            isNextBefore = true;
            Integer idCiudad = citiesAppointmentFlt == null ? 0 : citiesAppointmentFlt.idCiudad.intValue();
            String codigoEspecialidad = specialityAppointmentFlt == null ? "" : specialityAppointmentFlt.codigoEspecialidad;
            String fechaCita = rangeDateFlt == null ? "" : DateTimeFormat.forPattern("yyyy-MM-dd").print(rangeDateFlt[0]);
            String producto = contract.Producto;
            String codigoPlan = contract.CodigoPlan;
            // Fixed at 1 to match the page reset above, so a later pull asks for page 2.
            Integer numeroPagina = 1;
            Integer numeroRegistros = 10;
            String fechaNacimiento = beneficiary.FechaNacimiento.toString("yyyy-MM-dd");
            String sexo = beneficiary.Genero;
            Integer idMedico = medicalCenterAppointmentFlt == null ? null : medicalCenterAppointmentFlt.idCentroMedico;
            String idSucursal = sucursalAppointmentFlt == null ? null : sucursalAppointmentFlt.idSucursal;
            Integer codigoMedico = doctorAppointmentFlt == null ? null : Integer.valueOf(doctorAppointmentFlt.idMedico);
            Integer nivelOriginal = contract.Nivel;
            String fechaDesde = rangeDateFlt == null ? "" : DateTimeFormat.forPattern("yyyy-MM-dd").print(rangeDateFlt[0]);
            Integer orientacionBusqueda = 1;
            Integer idContrato = contract.Codigo;
            Integer numeroPersona = beneficiary.NumeroPersona;

            DoctorsAppointmentRequest request = new DoctorsAppointmentRequest(
                    idCiudad,
                    codigoEspecialidad,
                    fechaCita,
                    producto,
                    codigoPlan,
                    numeroPagina,
                    numeroRegistros,
                    fechaNacimiento,
                    sexo,
                    idMedico,
                    idSucursal,
                    codigoMedico,
                    nivelOriginal,
                    fechaDesde,
                    orientacionBusqueda,
                    idContrato,
                    numeroPersona);
            AppointmentService service = new AppointmentService(this, getContext());
            task = service.getAvialavilityMedicalCenterAsync(request);
            // Marked as a page request, so completed takes one page step back if this call fails.
            isPageRequest = true;
            SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.getDefault());
            String day = format.format(rangeDateFlt[0]);
            txtDayAppointment.setText(day);
            SimpleDateFormat format2 = new SimpleDateFormat("MMM dd", Locale.getDefault());
            String date = format2.format(rangeDateFlt[0]);
            txtDateAppointment.setText(date);
        }
    }

    @Override
    public void onScheduleSelected(ScheduleAppointment scheduleAppointment, final AvailabilityDoctorAppointment availabilityDoctorAppointment) {
        this.scheduleAppointment = scheduleAppointment;
        this.availabilityDoctorAppointment = availabilityDoctorAppointment;
        attemptGetPatient(availabilityDoctorAppointment);
    }

    /**
     * Validates the beneficiary at the slot's medical center using their document type and number;
     * without a beneficiary it shows the general connection-error dialog.
     */
    private void attemptGetPatient(AvailabilityDoctorAppointment availabilityDoctorAppointment) {
        if (task != null) {
            return;
        }

        if (beneficiary != null) {
            ValidPatientRequest request = new ValidPatientRequest(
                    availabilityDoctorAppointment.idCentroMedico, beneficiary.TipoDocumento, beneficiary.NumeroDocumento);

            PatientService service = new PatientService(this, getContext());
            task = service.getValidPatientAsync(request);
        } else {
            DialogUtil.showDialog(getContext(), R.string.app_name, R.string.error_connection_general);
        }
    }

    /**
     * Nothing is done when a service call starts; progress shows only through the refresh spinner
     * and the handlers in completed.
     */
    @Override
    public void starting() {

    }

    @Override
    public void onUpdateDone(ValidPatientResponse response) {
        getFragmentManager().popBackStack();
    }

    /**
     * Asks the user to confirm; only OK goes on to attemptSetAppointment, and Cancel closes the
     * dialog without a request.
     */
    private void agendarAppointment(final ValidPatientResponse patient, final ScheduleAppointment scheduleAppointment, final AvailabilityDoctorAppointment availabilityDoctorAppointment) {
        DialogUtil.showDialog(getContext(),
                false,
                R.string.schedule_appointment,
                R.string.schedule_appointment_confimartion,
                android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        attemptSetAppointment(patient, scheduleAppointment, availabilityDoctorAppointment);
                    }
                },
                android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Returns early while another call runs and does nothing without a contract. It sends the
     * booking request and records the analytics event; specialityAppointmentFlt and beneficiary
     * are dereferenced, so both must be set.
     */
    private void attemptSetAppointment(ValidPatientResponse patient, ScheduleAppointment scheduleAppointment, AvailabilityDoctorAppointment availabilityDoctorAppointment) {
        if (task != null) {
            return;
        }

        if (contract != null) {
            long diferencer = 0;
            // The duration in minutes is the difference between the "HH:mm" end and start times:
            // "09:00" to "09:30" gives 1,800,000 ms, which divided by 60,000 is 30. If either time
            // fails to parse, the duration stays 0 and the request is still sent.
            try {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date d1 = format.parse(scheduleAppointment.horaInicio);
                Date d2 = format.parse(scheduleAppointment.horaFin);

                //in milliseconds
                long diff = d2.getTime() - d1.getTime();
                diferencer = diff / (1000 * 60);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The appointment date is taken from the first availability entry; an empty idTurno is
            // sent as "0".
            AppointmentRequest request = new AppointmentRequest(
                    contract.Titular.Numero,
                    contract.Codigo,
                    contract.Numero,
                    patient.idPersona,
                    beneficiary.NumeroPersona,
                    beneficiary.Nombres + " " + beneficiary.Apellidos,
                    availabilityDoctorAppointment.idCentroMedico,
                    availabilityDoctorAppointment.sucursal,
                    availabilityDoctorAppointment.codigoMedico,
                    availabilityDoctorAppointment.nombreMedico,
                    availabilityDoctorAppointment.codigoSucursalCentroMedico,
                    scheduleAppointment.idHorarioDisponible,
                    StringUtils.isEmpty(scheduleAppointment.idTurno) ? "0" : scheduleAppointment.idTurno,
                    availabilityDoctorAppointment.disponibilidad.get(0).fechaDisponibilidad,
                    scheduleAppointment.horaInicio,
                    String.valueOf(diferencer),
                    String.valueOf(6),
                    specialityAppointmentFlt.codigoEspecialidad,
                    availabilityDoctorAppointment.valorCopago,
                    contract.Titular.Numero.toString(),
                    contract.Titular.CorreoPersonal
            );

            AppointmentService service = new AppointmentService(this, getContext());
            task = service.setMedicalAppointmentAsync(request);


            // Recorded as soon as the request starts, whatever its outcome, with a fixed
            // screen-path label.
            AnalyticsUtil.recordEventAppointment(
                    getContext(),
                    AnalyticsEvent.APPOINTMENT_GENERATE,
                    beneficiary.NumeroPersona,
                    availabilityDoctorAppointment.idCentroMedico,
                    availabilityDoctorAppointment.codigoSucursalCentroMedico,
                    availabilityDoctorAppointment.codigoMedico,
                    scheduleAppointment.idHorarioDisponible,
                    "GuiaMedica/OptCentroMedico/BusquedaPorNombre");
        }
    }
}
