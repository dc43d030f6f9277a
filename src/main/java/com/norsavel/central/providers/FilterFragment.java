/*
 * Builds a screen of search filter rows for providers such as doctors, pharmacies and
 * laboratories, or for medical appointments. It fills each row's choices from catalog web services
 * and cached catalogs, then turns the chosen values into a provider or appointment search.
 * onCreate fixes the provider and search types from the arguments or a screen flow and adds the
 * rows; onCreateView binds them to FilterAdapter; onActivityCreated starts the catalog requests.
 * Every request reports to completed(), which routes on the result's method name to refresh rows
 * or open SearchResultFragment. The filters list is shared by the adapter, CatalogReceiver and
 * attemptSearch, and task lets a search start only when no request is pending.
 */
package com.norsavel.central.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.more.promotions.PromotionsFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.providers.model.SearchFilter;
import com.norsavel.central.providers.model.SearchFilter.FilterType;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.service.CatalogsIntentService;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.FragmentUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.AppointmentService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogCityService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogSpecialityService;
import com.norsavel.central.ws.appointmentMedical.request.DoctorsAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityMedicalCenterAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.DoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.GetDoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.SucursalAppointment;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.response.ArrayOfCatalogToMobile;
import com.norsavel.central.ws.notifications.response.CatalogToMobile;
import com.norsavel.central.ws.providers.CatalogProviderService;
import com.norsavel.central.ws.providers.ProviderRestService;
import com.norsavel.central.ws.providers.request.DoctorRequest;
import com.norsavel.central.ws.providers.request.ProviderSpecialRequest;
import com.norsavel.central.ws.providers.response.ArrayOfBeneficioPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfEspecialidad;
import com.norsavel.central.ws.providers.response.ArrayOfSector;
import com.norsavel.central.ws.providers.response.ArrayOfTipoServicioPrestador;
import com.norsavel.central.ws.providers.response.BeneficioPrestador;
import com.norsavel.central.ws.providers.response.CadenaPrestador;
import com.norsavel.central.ws.providers.response.Ciudad;
import com.norsavel.central.ws.providers.response.Especialidad;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresActivosPorNombreResponse;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresEspecialesActivosPorNombreResponse;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;
import com.norsavel.central.ws.providers.response.Sector;
import com.norsavel.central.ws.providers.response.TipoServicioPrestador;
import com.norsavel.central.ws.veris.response.ArrayOfMedico;
import com.norsavel.central.ws.veris.response.CentroMedicoCat;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;

/**
 * Acts as the listener for its search button, for every service call it starts, and for
 * FilterAdapter's search and click callbacks, so all of the screen's control paths end in methods
 * of this class.
 */
public class FilterFragment extends BaseFragment implements View.OnClickListener, OnServiceEventListener, FilterAdapter.OnSearchLister, FilterAdapter.OnClickListener {

    /**
     * Argument keys that newInstance writes and onCreate reads; onSaveInstanceState and
     * onViewStateRestored reuse the same keys for the provider type, search type and screen flow.
     */
    public static final String EXTRA_PROVIDER_TYPE = "extra-provider-type";
    public static final String EXTRA_SEARCH_TYPE = "extra-search-type";
    public static final String EXTRA_FLOW_SCREEN_FILTER = "extra-flow-screen-filter";
    /**
     * Last request started here, whether catalog or search. attemptSearch returns at once while
     * this is non-null, and completed() sets it back to null, so a tap on search while a catalog
     * load is pending does nothing. When two catalog requests start in a row, only the second is
     * kept here.
     */
    private AsyncTask task;
    private FilterAdapter adapter;
    /**
     * Rows of the screen, in the order addFilters adds them. The same list object is handed to
     * FilterAdapter, walked by CatalogReceiver and completed() to refresh options, and passed on
     * to SearchResultFragment and PromotionsFragment, so it is changed in place and never
     * replaced.
     */
    private final ArrayList<SearchFilter> filters = new ArrayList<>();
    private ProviderType providerType;
    private SearchType searchType;
    /**
     * Visibility given to the date-range row of a medical-center search; 0 is View.VISIBLE, and
     * the MEDICAL_CENTER_DOCTOR flow sets View.GONE. It has to be set before addFilters runs,
     * because the row reads it when it is created.
     */
    private Integer viewFilter = 0;
    /**
     * The fields from here down hold the values attemptSearch copies out of the rows before it
     * builds a request. They keep their values between searches, and a field whose row type is not
     * on screen stays at its earlier value or null.
     */
    private String dateFlt;
    private Especialidad specialityFlt;
    private Ciudad cityFlt;
    private Sector sectorFlt;
    private int cont = 0;
    private Beneficiario beneficiary;
    private Contrato contract;
    private ScreenFlow screenFlow;
    /**
     * Appointment-side choices, read only when the search type is BY_MEDICAL_CENTER; they feed
     * DoctorsAppointmentRequest.
     */
    private CitiesAppointment citiesAppointmentFlt;
    private DoctorAppointment doctorAppointmentFlt;
    private MedicalCenter medicalCenterAppointmentFlt;
    private SpecialityAppointment specialityAppointmentFlt;
    private SucursalAppointment sucursalAppointmentFlt;
    private ProviderType labTypeFlt;
    /**
     * Two-element pairs taken from the rows. levelFlt is a lower and an upper level, only
     * costFlt's second entry is sent, and rangeDateFlt holds the start and end times in
     * milliseconds.
     */
    private Integer[] levelFlt;
    private Integer[] costFlt;
    private CentroMedicoCat medicalCenterFlt;
    private Long[] rangeDateFlt;
    private BeneficioPrestador benefitsFlt;
    private TipoServicioPrestador serviceTypeFlt;
    private String nameFlt;
    private CadenaPrestador brandFlt;
    /**
     * Set to true in onCreate for the recommended-doctors flow and overwritten by the checkbox row
     * when that row exists. It can stay null and is passed to DoctorRequest as it is.
     */
    private Boolean recommendedFlt;
    /**
     * Provider handed in through the "provider" argument. When present, its city and
     * medical-center chain replace the city row's choice and the medical center of an appointment
     * search.
     */
    private PrestadorEspecial provider;
    private ArrayList<SearchFilter> filtersOtherFlow;
    private CatalogToMobile categoryFlt;
    private CatalogReceiver receiver;

    public FilterFragment() {
        setOverrideAnalytics(true);
    }

    /**
     * Stores the provider and search type in the caller's bundle, or in a new one when none is
     * given. Other entries the caller put there, such as a provider, therefore also reach
     * onCreate.
     */
    public static FilterFragment newInstance(Bundle args, ProviderType providerType, SearchType searchType) {
        FilterFragment fragment = new FilterFragment();
        if (args == null) args = new Bundle();
        args.putSerializable(EXTRA_PROVIDER_TYPE, providerType);
        args.putSerializable(EXTRA_SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by screen flows: no provider or search type is stored, and onCreate derives both from
     * the flow.
     */
    public static FilterFragment newInstance(Bundle args, Beneficiario beneficiary, ScreenFlow screenFlow) {
        FilterFragment fragment = new FilterFragment();
        if (args == null) args = new Bundle();
        args.putParcelable("beneficiary", beneficiary);
        args.putSerializable(EXTRA_FLOW_SCREEN_FILTER, screenFlow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works in a fixed order: read the arguments, let a screen flow override the types, pick the
     * dedicated analytics event before super.onCreate runs, then read the contract and build the
     * rows, and last listen for catalog broadcasts. The rows must exist before onCreateView hands
     * the list to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            providerType = (ProviderType) getArguments().getSerializable(EXTRA_PROVIDER_TYPE);
            searchType = (SearchType) getArguments().getSerializable(EXTRA_SEARCH_TYPE);
            beneficiary = getArguments().getParcelable("beneficiary");
            screenFlow = (ScreenFlow) getArguments().getSerializable(EXTRA_FLOW_SCREEN_FILTER);
            // getParcelable gives null when the key is absent, and the instanceof test is false
            // for null, so provider stays null unless a PrestadorEspecial was passed.
            if (getArguments().getParcelable("provider") instanceof PrestadorEspecial) {
                provider = getArguments().getParcelable("provider");
            }

            // A screen flow always means a doctor search, whatever provider type came in. For
            // example MEDICAL_CENTER_DOCTOR yields BY_MEDICAL_CENTER with the date-range row
            // hidden, and HOME_BENEFICIARY_MEDICAL_RECOMMENDED also presets recommendedFlt to
            // true.
            if (screenFlow != null) {
                providerType = ProviderType.DOCTOR;
                switch (screenFlow) {
                    case HOME_BENEFICIARY_MEDICAL_CENTER:
                        searchType = SearchType.BY_MEDICAL_CENTER;
                        break;
                    case HOME_BENEFICIARY_MEDICAL_RECOMMENDED:
                        searchType = SearchType.BY_RECOMMENDED;
                        recommendedFlt = true;
                        break;
                    case MEDICAL_CENTER_DOCTOR:
                        searchType = SearchType.BY_MEDICAL_CENTER;
                        viewFilter = View.GONE;
                        break;
                    case HOME_BENEFICIARY_APPOINTMENT_MEDICAL_RECOMMENDED:
                        searchType = SearchType.APPOINTMENT_BY_RECOMMENDED;
                        break;
                }
            }
        }

        // Only doctor searches get a dedicated screen event; other provider types set none here.
        if (providerType != null && providerType == ProviderType.DOCTOR) {
            switch (searchType) {
                case BY_NAME:
                    setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_SEARCH_BY_NAME);
                    break;
                case BY_MEDICAL_CENTER:
                    setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_SEARCH_BY_MEDICAL_CENTER);
                    break;
                case ADVANCED:
                    setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_SEARCH_ADVANCED);
                    break;
                case BY_RECOMMENDED:
                case APPOINTMENT_BY_RECOMMENDED:
                    setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_SEARCH_RECOMMENDED);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        // The contract is read first because addFilters adds LEVEL rows only when a contract
        // exists and seeds them with its Nivel. Clearing the list first keeps a repeated onCreate
        // from doubling the rows.
        if (searchType != null) {
            AnalyticsUtil.recordScreenView(this, searchType);
            contract = ((MainActivity) getActivity()).getCurrentContract();

            filters.clear();
            addFilters();
        }
        // The catalogs load at most once a day; their rows are rebuilt from the cache when a load ends.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver = new CatalogReceiver(), new IntentFilter(CatalogsIntentService.ACTION_FETCH_CATALOGS));
        // The receiver is registered before the fetch starts, so a broadcast from this fetch
        // cannot arrive unheard.
        CatalogsIntentService.startActionFetchCatalogs(getContext());
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate, so no broadcast reaches the rows after
        // the fragment is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate has built the rows, so restored types change later menu, search and
        // result handling but not the rows themselves. When a state bundle lacks a key, the getter
        // gives null and the field is cleared.
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            providerType = (ProviderType) savedInstanceState.getSerializable(EXTRA_PROVIDER_TYPE);
            searchType = (SearchType) savedInstanceState.getSerializable(EXTRA_SEARCH_TYPE);
            beneficiary = savedInstanceState.getParcelable("beneficiary");
            screenFlow = (ScreenFlow) savedInstanceState.getSerializable(EXTRA_FLOW_SCREEN_FILTER);
        }
    }

    /**
     * Titles the action bar by search type; the filter item stays in the menu only for searches by
     * name.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (searchType != null) {
            switch (searchType) {
                case BY_NAME:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.search_by_name);
                    break;
                case BY_MEDICAL_CENTER:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.search_by_medical_center);
                    break;
                case ADVANCED:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.advanced_search);
                    break;
                case BY_RECOMMENDED:
                case APPOINTMENT_BY_RECOMMENDED:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.recommended_search);
                    break;
            }
            if (searchType != SearchType.BY_NAME) {
                menu.removeItem(R.id.menu_filter);
            }
        }
    }

    /**
     * Binds the shared filter list to a vertical RecyclerView through FilterAdapter and registers
     * this fragment for the adapter's search and click callbacks. Promotion searches get a search
     * button with a fixed background colour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_filters);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new FilterAdapter(filters, providerType);
        recyclerView.setAdapter(adapter);

        adapter.setLister(this);
        adapter.setClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);

        if (providerType != null && providerType.equals(ProviderType.PROMOTION)) {
            view.findViewById(R.id.btn_search).setBackgroundColor(Color.parseColor("#0C98D6"));
        }

        return view;
    }

    /**
     * Starts the catalog requests each search type needs, and their results come back through
     * completed(). For example an ADVANCED pharmacy search asks for benefits and then for cities
     * by provider type, and a search by medical center asks for appointment cities.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (searchType != null) {
            switch (searchType) {
                case ADVANCED:
                    switch (providerType) {
                        case DOCTOR:
                            attemptCatalogsCities(CitiesType.COMPANY);
                            attemptCatalogSpeciality();
                            break;
                        case PHARMACY:
                            attemptBenefits();
                            attemptCatalogsCities(CitiesType.TYPE_PROVIDER);
                            break;
                        case LABORATORIES:
                            attemptBenefits();
                            break;
                        case SPECIAL:
                            attemptCatalogsCities(CitiesType.TYPE_PROVIDER);
                            attemptTypeService();
                            break;
                        case PROMOTION:
                            attemptCatalogsCities(CitiesType.COMPANY);
                            attemptCategory();
                            break;
                        default:
                            attemptCatalogsCities(CitiesType.TYPE_PROVIDER);
                            break;
                    }
                    break;
                case BY_RECOMMENDED:
                    attemptCatalogSpeciality();
                    break;
                case BY_MEDICAL_CENTER:
                    attemptCatalogsCities(CitiesType.MEDICAL_CENTER);
                    // In the MEDICAL_CENTER_DOCTOR flow the city row is preset and its
                    // specialities are requested at once. A given provider fixes the row's city
                    // and the medical center. Otherwise a row already holding an appointment city
                    // is used, and anything else falls back to city id 1. The speciality request
                    // replaces the cities request in task.
                    if (screenFlow != null && screenFlow == ScreenFlow.MEDICAL_CENTER_DOCTOR) {
                        filtersOtherFlow = getArguments().getParcelableArrayList("extra-search-filters");
                        for (SearchFilter filter : filters) {
                            if (filter != null) {
                                switch (filter.type) {
                                    case CITY:
                                        switch (searchType) {
                                            case BY_MEDICAL_CENTER:
                                                if (provider != null) {
                                                    citiesAppointmentFlt = new CitiesAppointment(provider.CodigoCiudad, provider.Ciudad);
                                                    filter.value = citiesAppointmentFlt;
                                                    medicalCenterAppointmentFlt = new MedicalCenter(provider.CodigoCadenaCentroMedico);
                                                }
                                                citiesAppointmentFlt = filter.value instanceof CitiesAppointment ? (CitiesAppointment) filter.value : new CitiesAppointment(1, "Quito");
                                                task = new CatalogSpecialityService(this, getContext()).getSpecialitiesAppointmentByCityAsync(citiesAppointmentFlt.idCiudad);
                                                break;
                                            default:
                                                cityFlt = (Ciudad) filter.value;
                                                break;
                                        }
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
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.menu_info) != null && searchType != null) {
            MenuItem item = menu.findItem(R.id.menu_info);
            if (item != null && searchType != null) {
                item.setVisible(false);
                if (searchType == SearchType.BY_NAME) {
                    item.setVisible(true);
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.menu_info:
                    DialogUtil.newInstance(this.getArguments(), true)
                            .setTitle(R.string.filter_info_title)
                            .setMessage(R.string.filter_info_description).show(getFragmentManager(), null);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        if (((MainActivity) getActivity()).isGoback()) {
            for (SearchFilter filter : filters) {
                if (filter.visible == View.GONE) {
                    filter.visible = View.VISIBLE;
                }
            }
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (providerType != null && searchType != null) {
            outState.putSerializable(EXTRA_PROVIDER_TYPE, providerType);
            outState.putSerializable(EXTRA_SEARCH_TYPE, searchType);
        }

        if (beneficiary != null && screenFlow != null) {
            outState.putParcelable("beneficiary", beneficiary);
            outState.putSerializable(EXTRA_FLOW_SCREEN_FILTER, screenFlow);
        }

    }

    /**
     * Adds the rows for the current search type, and for ADVANCED also by provider type, in
     * display order. onCreate calls this only with a search type set. Rows added as View.GONE are
     * secondary, and LEVEL is added only when a contract is known. A search by medical center adds
     * seven rows, and its SPECIALITY row also receives the provider.
     */
    public void addFilters() {
        switch (searchType) {
            case BY_NAME:
                filters.add(new SearchFilter(getContext(), FilterType.NAME, searchType, View.VISIBLE));
                break;
            case BY_MEDICAL_CENTER:
                filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                filters.add(new SearchFilter(getContext(), FilterType.SPECIALITY, searchType, providerType, null, View.VISIBLE, provider));
                filters.add(new SearchFilter(getContext(), FilterType.MEDICAL_CENTER, searchType, View.VISIBLE));
                filters.add(new SearchFilter(getContext(), FilterType.RANGE_DATE, searchType, viewFilter));
                filters.add(new SearchFilter(getContext(), FilterType.CUSTOM, searchType, View.VISIBLE));
                filters.add(new SearchFilter(getContext(), FilterType.SUCURSAL, searchType, View.VISIBLE));
                filters.add(new SearchFilter(getContext(), FilterType.DOCTOR, searchType, View.VISIBLE));
                break;
            case ADVANCED:
                switch (providerType) {
                    case DOCTOR:
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SPECIALITY, searchType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                        if (contract != null)
                            filters.add(new SearchFilter(getContext(), FilterType.LEVEL, searchType, contract.Nivel, View.GONE));
                        filters.add(new SearchFilter(getContext(), FilterType.MEDICAL_RECOMMENDED, searchType, View.GONE));
                        break;
                    case PHARMACY:
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.BENEFITS, searchType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                        filters.add(new SearchFilter(getContext(), FilterType.BRAND, searchType, providerType, View.GONE));
                        break;
                    case CLINIC_HOSPITAL:
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                        if (contract != null)
                            filters.add(new SearchFilter(getContext(), FilterType.LEVEL, searchType, contract.Nivel, View.GONE));
                        break;
                    case LABORATORIES:
                        filters.add(new SearchFilter(getContext(), FilterType.LAB_TYPE, searchType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.BENEFITS, searchType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                        if (contract != null)
                            filters.add(new SearchFilter(getContext(), FilterType.LEVEL, searchType, contract.Nivel, View.GONE));
                        filters.add(new SearchFilter(getContext(), FilterType.BRAND, searchType, providerType, View.GONE));
                        break;
                    case MEDICAL_CENTER:
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.BRAND, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                        if (contract != null)
                            filters.add(new SearchFilter(getContext(), FilterType.LEVEL, searchType, contract.Nivel, View.GONE));
                        break;
                    case SPECIAL:
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SERVICE_TYPE, searchType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                        if (contract != null)
                            filters.add(new SearchFilter(getContext(), FilterType.LEVEL, searchType, contract.Nivel, View.GONE));
                        break;
                    case PROMOTION:
                        filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                        filters.add(new SearchFilter(getContext(), FilterType.CATEGORY_PROMOTIONS, searchType, View.VISIBLE));
                        break;
                }
                break;
            case BY_RECOMMENDED:
                filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                filters.add(new SearchFilter(getContext(), FilterType.SPECIALITY, searchType, View.VISIBLE));
                filters.add(new SearchFilter(getContext(), FilterType.SECTOR, searchType, View.GONE));
                if (contract != null)
                    filters.add(new SearchFilter(getContext(), FilterType.LEVEL, searchType, contract.Nivel, View.GONE));
                break;
            case APPOINTMENT_BY_RECOMMENDED:
                filters.add(new SearchFilter(getContext(), FilterType.CITY, searchType, providerType, View.VISIBLE));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (providerType != null && filters != null) {
            switch (providerType) {
                case PROMOTION:
                    for (SearchFilter filter : filters) {
                        if (filter != null) {
                            if (filter.type == FilterType.CITY) {
                                cityFlt = (Ciudad) filter.value;
                            }
                            if (filter.type == FilterType.CATEGORY_PROMOTIONS) {
                                categoryFlt = (CatalogToMobile) filter.value;
                            }
                        }
                    }
                    // FragmentUtil trims the back stack before the promotions screen is pushed,
                    // and the new screen is added to the back stack so back returns here.
                    FragmentUtil.cleanFragmentStackNumberEntry(getFragmentManager(), 1);
                    getFragmentManager().beginTransaction().replace(R.id.content, PromotionsFragment.newInstance(cityFlt, categoryFlt, filters)).addToBackStack(null).commit();
                    break;
                default:
                    attemptSearch();
                    break;

            }
        }
    }

    @Override
    public void completed(OperationResult result, boolean hasSuccessResponse) {
        task = null;

        if (searchType.equals(SearchType.BY_NAME)) {
            Common.hideKeyboard(getContext(), getActivity());
        }

        if (hasSuccessResponse) {
            switch (result.methodName) {
                case "Empresa":
                case "TipoPrestador":
                case "Especialidades":
                case "Sectores":
                case "ObtenerCiudades":
                case "Beneficios":
                case "TiposServicio":
                case "ObtenerCatalogo":
                case "ObtenerEspecialidadesPorCiudad":
                    // All catalog responses share this branch. Each row is updated only when the
                    // response data is of the type that row lists, so one response leaves
                    // unrelated rows alone. For example an ArrayOfCiudad response rebuilds every
                    // CITY row as the select-city prompt followed by the cities, and leaves the
                    // speciality row untouched.
                    ServiceResponse serviceResponse = (ServiceResponse) result.result;
                    if (serviceResponse.getEstado()) {
                        for (SearchFilter filter : filters) {
                            switch (filter.type) {
                                case CITY:
                                    // A city row takes either provider cities or appointment
                                    // cities; both are rebuilt behind the same prompt at index 0.
                                    if ((serviceResponse.getDatos() instanceof ArrayOfCiudad)) {
                                        filter.options.clear();
                                        filter.options.add(0, getContext().getString(R.string.select_city));
                                        filter.options.addAll((ArrayOfCiudad) serviceResponse.getDatos());
                                        filter.adapter.notifyDataSetChanged();
                                    } else if ((serviceResponse.getDatos() instanceof CitiesAppointmentResponse)) {
                                        filter.options.clear();
                                        filter.options.add(0, getContext().getString(R.string.select_city));
                                        CitiesAppointmentResponse datos = (CitiesAppointmentResponse) serviceResponse.getDatos();
                                        filter.options.addAll(datos.appointmentArrayList);
                                        filter.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                // Medical-center speciality options are appended without clearing;
                                // the catalog's specialities replace those behind the prompt.
                                case SPECIALITY:
                                    switch (searchType) {
                                        case BY_MEDICAL_CENTER:
                                            if ((serviceResponse.getDatos() instanceof SpecialityAppointmentResponse)) {
                                                SpecialityAppointmentResponse datos = (SpecialityAppointmentResponse) serviceResponse.getDatos();
                                                filter.options.addAll(datos.specialityAppointments);
                                                filter.adapter.notifyDataSetChanged();
                                            }
                                            break;
                                        default:
                                            if ((serviceResponse.getDatos() instanceof ArrayOfEspecialidad)) {
                                                filter.options.clear();
                                                filter.options.add(0, getContext().getString(R.string.select_speciality));
                                                filter.options.addAll((ArrayOfEspecialidad) serviceResponse.getDatos());
                                                filter.adapter.notifyDataSetChanged();
                                            }
                                            break;
                                    }
                                    break;
                                case SECTOR:
                                    // Sectors are kept only when their Ciudad equals the chosen
                                    // appointment city's name, and they are appended without
                                    // clearing and without a prompt. When no appointment city is
                                    // chosen, the row gets nothing from this response.
                                    if ((serviceResponse.getDatos() instanceof ArrayOfSector) && citiesAppointmentFlt != null) {
                                        ArrayOfSector sectors = (ArrayOfSector) serviceResponse.getDatos();
                                        ArrayOfSector sectorsTmp = new ArrayOfSector();
                                        for (int i = 0; i < sectors.size(); i++) {
                                            if (sectors.get(i).Ciudad.equals(citiesAppointmentFlt.nombreCiudad)) {
                                                sectorsTmp.add(sectors.get(i));
                                            }
                                        }
                                        filter.options.addAll(sectorsTmp);
                                        filter.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case BENEFITS:
                                    if ((serviceResponse.getDatos() instanceof ArrayOfBeneficioPrestador)) {
                                        // Benefits, service types and promotion categories follow
                                        // the city pattern: clear the row, add the prompt first,
                                        // then add the catalog.
                                        filter.options.clear();
                                        filter.options.add(getContext().getString(R.string.select_benefit));
                                        filter.options.addAll((ArrayOfBeneficioPrestador) serviceResponse.getDatos());
                                        filter.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case SERVICE_TYPE:
                                    if ((serviceResponse.getDatos() instanceof ArrayOfTipoServicioPrestador)) {
                                        filter.options.clear();
                                        filter.options.add(getContext().getString(R.string.select_laboratory_type));
                                        filter.options.addAll((ArrayOfTipoServicioPrestador) serviceResponse.getDatos());
                                        filter.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case CATEGORY_PROMOTIONS:
                                    if ((serviceResponse.getDatos() instanceof ArrayOfCatalogToMobile)) {
                                        filter.options.clear();
                                        filter.options.add(getContext().getString(R.string.select_category));
                                        filter.options.addAll((ArrayOfCatalogToMobile) serviceResponse.getDatos());
                                        filter.adapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                // A doctor search result. A non-empty list opens SearchResultFragment with the
                // same arguments, types and filter rows. A negative totalRegistros is shown as an
                // internal service error, and any other empty result shows the server's messages.
                case "Medicos":
                    serviceResponse = (ServiceResponse) result.result;
                    if (serviceResponse.getEstado()) {
                        ObtenerPrestadoresActivosPorNombreResponse datos = (ObtenerPrestadoresActivosPorNombreResponse) serviceResponse.getDatos();
                        if (datos.ObtenerPrestadoresActivosPorNombreResult != null && datos.ObtenerPrestadoresActivosPorNombreResult.size() > 0) {
                            // A failing fragment transaction is shown as an internal service error
                            // instead of reaching the caller.
                            try {
                                getFragmentManager().beginTransaction().replace(R.id.content, SearchResultFragment.newInstance(getArguments(), providerType, searchType, datos.ObtenerPrestadoresActivosPorNombreResult, filters)).addToBackStack(null).commit();
                            } catch (Exception e) {
                                DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                            }
                        } else if (datos.totalRegistros < 0) {
                            DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
                // Non-doctor provider searches are handled the same way as doctor searches, on
                // their own result type.
                case "Especiales":
                    serviceResponse = (ServiceResponse) result.result;
                    if (serviceResponse.getEstado()) {
                        ObtenerPrestadoresEspecialesActivosPorNombreResponse datos = (ObtenerPrestadoresEspecialesActivosPorNombreResponse) serviceResponse.getDatos();
                        if (datos.ObtenerPrestadoresEspecialesActivosPorNombreResult != null && datos.ObtenerPrestadoresEspecialesActivosPorNombreResult.size() > 0) {
                            try {
                                getFragmentManager().beginTransaction().replace(R.id.content, SearchResultFragment.newInstance(getArguments(), providerType, searchType, datos.ObtenerPrestadoresEspecialesActivosPorNombreResult, filters)).addToBackStack(null).commit();
                            } catch (Exception e) {
                                DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                            }
                        } else if (datos.totalRegistros < 0) {
                            DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
                // This branch has no totalRegistros check: an empty list shows the server's
                // messages.
                case "ObtenerMedico":
                    serviceResponse = (ServiceResponse) result.result;
                    if (serviceResponse.getEstado()) {
                        ArrayOfMedico datos = (ArrayOfMedico) serviceResponse.getDatos();
                        if (datos.size() > 0) {
                            getFragmentManager().beginTransaction().replace(R.id.content, SearchResultFragment.newInstance(getArguments(), providerType, searchType, datos, filters)).addToBackStack(null).commit();
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
                // Doctors by speciality and date are handled like the provider searches, with the
                // doctors read from GetDoctorResponse.
                case "ConsultarMedicosPorEspecialidadFecha":
                    serviceResponse = (ServiceResponse) result.result;
                    if (serviceResponse.getEstado()) {
                        GetDoctorResponse datos = (GetDoctorResponse) serviceResponse.getDatos();
                        if (datos.doctors != null && datos.doctors.size() > 0) {
                            getFragmentManager().beginTransaction().replace(R.id.content, SearchResultFragment.newInstance(getArguments(), providerType, searchType, datos.doctors, filters)).addToBackStack(null).commit();
                        } else if (datos.totalRegistros < 0) {
                            DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
                // Medical-center availability is the answer to the request built for
                // BY_MEDICAL_CENTER in attemptSearch. A non-empty list opens the results, and
                // empty or failed answers show an error dialog.
                case "ObtenerDisponibilidadCM":
                    serviceResponse = (ServiceResponse) result.result;
                    if (serviceResponse.getEstado()) {
                        AvailabilityMedicalCenterAppointmentResponse datos = (AvailabilityMedicalCenterAppointmentResponse) serviceResponse.getDatos();
                        if (datos.availabilityDoctorAppointments != null && datos.availabilityDoctorAppointments.size() > 0) {
                            try {
                                getFragmentManager().beginTransaction().replace(R.id.content, SearchResultFragment.newInstance(getArguments(), providerType, searchType, datos.availabilityDoctorAppointments, filters)).addToBackStack(null).commit();
                            } catch (Exception e) {
                                DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                            }
                        } else if (datos.totalRegistros < 0) {
                            DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                        } else {
                            DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
            }
        }
    }

    @Override
    public void starting() {

    }

    public enum SpecialitiesType {
        DOCTOR, MEDICAL_CENTER
    }

    /**
     * Selects which cities catalog attemptCatalogsCities asks for: by company, by provider type,
     * or appointment cities.
     */
    public enum CitiesType {
        COMPANY, TYPE_PROVIDER, MEDICAL_CENTER
    }

    /**
     * Reads every row into its field, validates the choices for the search type, and starts one
     * request whose answer comes back to completed(). Returns at once while any request is
     * pending. A failed check shows a dialog and sends nothing.
     */
    private void attemptSearch() {
        if (task != null) {
            return;
        }
        // Provider type code sent with non-doctor searches; a laboratory search replaces it with
        // the chosen laboratory type's code.
        String typeProvider = providerType.getValue();
        boolean hasFilters = false;
        for (SearchFilter filter : filters) {
            if (filter != null) {
                switch (filter.type) {
                    case CITY:
                        switch (searchType) {
                            case BY_MEDICAL_CENTER:
                                if (provider != null) {
                                    citiesAppointmentFlt = new CitiesAppointment(provider.CodigoCiudad, provider.Ciudad);
                                    filter.value = citiesAppointmentFlt;
                                }
                                // Casts guarded by instanceof give null when the row holds
                                // something else, such as its prompt string, so a row left at its
                                // prompt reads as no choice.
                                citiesAppointmentFlt = filter.value instanceof CitiesAppointment ? (CitiesAppointment) filter.value : null;
                                break;
                            default:
                                cityFlt = (Ciudad) filter.value;
                                break;
                        }
                        break;
                    case SPECIALITY:
                        switch (searchType) {
                            case BY_MEDICAL_CENTER:
                                specialityAppointmentFlt = filter.value instanceof SpecialityAppointment ? (SpecialityAppointment) filter.value : null;
                                break;
                            default:
                                specialityFlt = filter.value instanceof Especialidad ? (Especialidad) filter.value : null;
                                break;
                        }
                        break;
                    case SECTOR:
                        sectorFlt = (Sector) filter.value;
                        break;
                    case MEDICAL_CENTER:
                        switch (searchType) {
                            case BY_MEDICAL_CENTER:
                                medicalCenterAppointmentFlt = filter.value instanceof MedicalCenter ? (MedicalCenter) filter.value : null;
                                break;
                            default:
                                medicalCenterFlt = filter.value instanceof CentroMedicoCat ? (CentroMedicoCat) filter.value : null;
                                break;
                        }
                        break;
                    case BENEFITS:
                        benefitsFlt = (BeneficioPrestador) filter.value;
                        break;
                    case SERVICE_TYPE:
                        serviceTypeFlt = (TipoServicioPrestador) filter.value;
                        break;
                    case LEVEL:
                        try {
                            levelFlt = filter.value != null && filter.value instanceof Integer[] ? (Integer[]) filter.value : null;
                        } catch (Exception e) {
                            levelFlt = null;
                        }
                        break;
                    case COST:
                        costFlt = filter.value != null ? (Integer[]) filter.value : null;
                        break;
                    case BRAND:
                        brandFlt = (CadenaPrestador) filter.value;
                        break;
                    case LAB_TYPE:
                        labTypeFlt = (ProviderType) filter.value;
                        if (providerType == ProviderType.LABORATORIES && labTypeFlt != null) {
                            typeProvider = labTypeFlt.getValue();
                        }
                        break;
                    case MEDICAL_RECOMMENDED:
                        if (filter.view != null) {
                            // The checkbox is read at search time and its state is stored back in
                            // the row. An unchecked box still stores false, which is non-null and
                            // so counts as a filter for hasFilters.
                            filter.value = ((CheckBox) filter.view).isChecked();
                            recommendedFlt = (Boolean) filter.value;
                        }
                        break;
                    case NAME:
                        nameFlt = (String) filter.value;
                        CommonUtils.hideSoftKeyboard(filter.view);
                        break;
                    case CALENDAR:
                        try {
                            // Formats the chosen time in milliseconds as yyyy-MM-dd in the default
                            // time zone. A null or non-Long value throws, is printed, and leaves
                            // dateFlt at its earlier value.
                            dateFlt = DateTimeFormat.forPattern("yyyy-MM-dd").print((Long) filter.value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RANGE_DATE:
                        try {
                            rangeDateFlt = filter.value != null && filter.value instanceof Long[] ? (Long[]) filter.value : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SUCURSAL:
                        sucursalAppointmentFlt = filter.value instanceof SucursalAppointment ? (SucursalAppointment) filter.value : null;
                        break;
                    case DOCTOR:
                        doctorAppointmentFlt = filter.value instanceof DoctorAppointment ? (DoctorAppointment) filter.value : null;
                        break;

                }
                // Any non-null row value, of whatever type, marks the search as having filters.
                if (filter.value != null)
                    hasFilters = true;
            }
        }

        // Runs after the loop, so a given provider's city and medical-center chain win over
        // whatever the rows hold.
        if (provider != null) {
            citiesAppointmentFlt = new CitiesAppointment(provider.CodigoCiudad, provider.Ciudad);
            medicalCenterAppointmentFlt = new MedicalCenter(provider.CodigoCadenaCentroMedico);
        }

        // Only the first failing rule of the chain shows its dialog. Laboratories need a lab type,
        // then a city. Other types need a provider city unless searching by medical center, a
        // speciality for doctors, and for medical-center searches an appointment city and
        // speciality; the last rule asks for at least one filter.
        boolean hasError = false;
        switch (searchType) {
            case BY_NAME:
                if (nameFlt == null) {
                    hasError = true;
                    DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_name);
                }
                break;
            case ADVANCED:
            case BY_RECOMMENDED:
            case BY_MEDICAL_CENTER:
                switch (providerType) {
                    case LABORATORIES:
                        if (labTypeFlt == null) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_laboratory_type);
                        } else if (cityFlt == null) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_city);
                        }
                        break;
                    default:
                        if (cityFlt == null && searchType != SearchType.BY_MEDICAL_CENTER) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_city);
                        } else if (providerType == ProviderType.DOCTOR && specialityFlt == null && searchType != SearchType.BY_MEDICAL_CENTER) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_speciality);
                        } else if (searchType == SearchType.BY_MEDICAL_CENTER && citiesAppointmentFlt == null) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_city);
                        } else if (searchType == SearchType.BY_MEDICAL_CENTER && specialityAppointmentFlt == null) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_speciality);
                        } else if (!hasFilters) {
                            hasError = true;
                            DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_filters);
                        }
                        break;
                }

                // The date range is checked apart from the chain above, comparing calendar days
                // only. A start after the end is refused, and the end must fall before the start
                // plus five days. From day 1, an end on day 5 passes and one on day 6 is refused,
                // so a range spans at most five days.
                if (searchType.equals(SearchType.BY_MEDICAL_CENTER) && rangeDateFlt != null) {
                    DateTime dateFrom = new DateTime(rangeDateFlt[0]);
                    DateTime dateTo = new DateTime(rangeDateFlt[1]);
                    DateTime dateValid = new DateTime(rangeDateFlt[0]).plusDays(5);

                    if (DateTimeComparator.getDateOnlyInstance().compare(dateFrom, dateTo) > 0) {
                        hasError = true;
                        DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_range_date_from_to);
                    } else if (DateTimeComparator.getDateOnlyInstance().compare(dateTo, dateValid) >= 0) {
                        hasError = true;
                        DialogUtil.showDialog(getContext(), R.string.title_appointment_search, R.string.error_range_date);
                    }
                }
                break;
            case APPOINTMENT_BY_RECOMMENDED:
                if (cityFlt == null) {
                    hasError = true;
                    DialogUtil.showDialog(getContext(), R.string.title_providers, R.string.error_no_city);
                }
                break;
        }

        if (!hasError) {

            // Recommended and medical-center searches are both logged under the medical-center
            // search event. Each carries the provider-side city, speciality, sector, level bounds
            // and medical center, each null when unset.
            if (searchType.equals(SearchType.BY_MEDICAL_CENTER)) {
                AnalyticsUtil.recordEventSearchProvider((getContext()),
                        AnalyticsEvent.BTN_SEARCH_MEDICAL_CENTER,
                        cityFlt == null ? null : cityFlt.Nombre,
                        specialityFlt == null ? null : specialityFlt.Nombre,
                        sectorFlt == null ? null : sectorFlt.Nombre,
                        levelFlt == null ? null : levelFlt[0],
                        levelFlt == null ? null : levelFlt[1],
                        medicalCenterFlt == null ? null : medicalCenterFlt.nombreCentroMedico);
            } else if (searchType.equals(SearchType.BY_RECOMMENDED)) {
                AnalyticsUtil.recordEventSearchProvider((getContext()),
                        AnalyticsEvent.BTN_SEARCH_MEDICAL_CENTER,
                        cityFlt == null ? null : cityFlt.Nombre,
                        specialityFlt == null ? null : specialityFlt.Nombre,
                        sectorFlt == null ? null : sectorFlt.Nombre,
                        levelFlt == null ? null : levelFlt[0],
                        levelFlt == null ? null : levelFlt[1],
                        medicalCenterFlt == null ? null : medicalCenterFlt.nombreCentroMedico);
            }

            switch (searchType) {
                case BY_MEDICAL_CENTER:
                    // With no range chosen the search covers today only, with start and end both
                    // set to now. The range used is saved in the cache under a fixed preference
                    // key.
                    if (rangeDateFlt == null) {
                        rangeDateFlt = new Long[]{new DateTime().getMillis(), new DateTime().getMillis()};
                    }

                    CacheManager.getInstance(getContext()).savePreference("preference-filter-range-date", rangeDateFlt);
                    // Dereferences contract and beneficiary directly, so without either one an
                    // error is shown instead. Both dates are sent as yyyy-MM-dd.
                    if (contract == null || beneficiary == null) {
                        DialogUtil.showDialog(getContext(), R.string.error, R.string.error_service_internal);
                        break;
                    }
                    // Unchosen appointment filters go out as 0 for the city, an empty speciality
                    // code, and null medical center, branch and doctor. The doctor id is converted
                    // with Integer.valueOf.
                    DoctorsAppointmentRequest request = new DoctorsAppointmentRequest(
                            citiesAppointmentFlt == null ? 0 : citiesAppointmentFlt.idCiudad,
                            specialityAppointmentFlt == null ? "" : specialityAppointmentFlt.codigoEspecialidad,
                            DateTimeFormat.forPattern("yyyy-MM-dd").print(rangeDateFlt[0]),
                            contract.Producto,
                            contract.CodigoPlan,
                            1,
                            10,
                            beneficiary.FechaNacimiento.toString("yyyy-MM-dd"),
                            beneficiary.Genero,
                            medicalCenterAppointmentFlt == null ? null : medicalCenterAppointmentFlt.idCentroMedico,
                            sucursalAppointmentFlt == null ? null : sucursalAppointmentFlt.idSucursal,
                            doctorAppointmentFlt == null ? null : Integer.valueOf(doctorAppointmentFlt.idMedico),
                            contract.Nivel,
                            DateTimeFormat.forPattern("yyyy-MM-dd").print(rangeDateFlt[1]),
                            1,
                            contract.Codigo,
                            beneficiary.NumeroPersona
                    );
                    task = new AppointmentService(this, getContext()).getAvialavilityMedicalCenterAsync(request);
                    break;
                default:
                    switch (providerType) {
                        case DOCTOR:
                            // Missing choices become defaults: city 0, levels 2 to 8, cost 100 or
                            // else the second entry of the cost pair, contract and person 0, and
                            // empty strings for name, sector and speciality. recommendedFlt is
                            // passed as it is, so it can be null.
                            DoctorRequest doctorRequest = new DoctorRequest(
                                    ((MainActivity) getActivity()).getTypeClient(),
                                    cityFlt == null ? 0 : cityFlt.Codigo,
                                    levelFlt == null ? 2 : levelFlt[0],
                                    levelFlt == null ? 8 : levelFlt[1],
                                    costFlt == null ? BigDecimal.valueOf(100) : BigDecimal.valueOf(costFlt[1]),
                                    (long) (contract == null ? 0 : contract.Codigo),
                                    beneficiary == null ? 0 : beneficiary.NumeroPersona,
                                    1,
                                    10,
                                    nameFlt == null ? "" : nameFlt,
                                    sectorFlt == null ? "" : sectorFlt.Nombre,
                                    specialityFlt == null ? "" : specialityFlt.Codigo,
                                    "",
                                    recommendedFlt,
                                    false
                            );
                            // A recommended appointment search rebuilds the request with both
                            // trailing flags true, whatever the recommended checkbox held.
                            if (searchType.equals(SearchType.APPOINTMENT_BY_RECOMMENDED)) {
                                doctorRequest = new DoctorRequest(
                                        ((MainActivity) getActivity()).getTypeClient(),
                                        cityFlt == null ? 0 : cityFlt.Codigo,
                                        levelFlt == null ? 2 : levelFlt[0],
                                        levelFlt == null ? 8 : levelFlt[1],
                                        BigDecimal.valueOf(costFlt == null ? 100 : costFlt[1]),
                                        (long) (contract == null ? 0 : contract.Codigo),
                                        beneficiary != null ? beneficiary.NumeroPersona : 0,
                                        1,
                                        10,
                                        nameFlt == null ? "" : nameFlt,
                                        sectorFlt == null ? "" : sectorFlt.Nombre,
                                        specialityFlt == null ? "" : specialityFlt.Codigo,
                                        "",
                                        true, true
                                );
                            }
                            task = new ProviderRestService(this, getContext()).getProviderActiveByNameAsync(doctorRequest);
                            break;
                        default:
                            // Non-doctor providers use the same level defaults and 0 for an
                            // unchosen chain, city, benefit or service type. They send
                            // typeProvider, which is the lab type for laboratory searches.
                            ProviderSpecialRequest specialRequest = new ProviderSpecialRequest(
                                    ((MainActivity) getActivity()).getTypeClient(),
                                    typeProvider,
                                    brandFlt == null ? 0 : brandFlt.IdCadenaPrestador,
                                    cityFlt == null ? 0 : cityFlt.Codigo,
                                    levelFlt != null ? levelFlt[0] : 2,
                                    levelFlt == null ? 8 : levelFlt[1],
                                    benefitsFlt == null ? 0 : benefitsFlt.IdBeneficioPrestador,
                                    serviceTypeFlt != null ? serviceTypeFlt.IdTipoServicioPrestador : 0,
                                    1,
                                    10,
                                    nameFlt == null ? "" : nameFlt,
                                    sectorFlt == null ? "" : sectorFlt.Nombre);
                            task = new ProviderRestService(this, getContext()).getProviderSpecialAsync(specialRequest);
                            break;
                    }
                    break;
            }


        }
    }

    /**
     * Each choice starts one cities request and stores it in task; the provider-type variant sends
     * the current provider type's code.
     */
    private void attemptCatalogsCities(CitiesType citiesType) {
        switch (citiesType) {
            case COMPANY:
                task = new CatalogProviderService(this, getContext()).getCitiesByCompanyAsync(1, CatalogsIntentService.BusinessType.NORSAVEL.name());
                break;
            case TYPE_PROVIDER:
                task = new CatalogProviderService(this, getContext()).getCitiesByTypeProviderAsync(1, providerType.getValue());
                break;
            case MEDICAL_CENTER:
                task = new CatalogCityService(this, getContext()).getCitiesAppointmentAsync();
                break;
        }
    }

    /**
     * The catalog requests here each replace task. Their answers return to completed() under their
     * own method names, where rows of the matching type are refilled.
     */
    private void attemptCatalogSpeciality() {
        task = new ProviderRestService(this, getContext()).getSpecialitiesAsync(1, false);
    }

    private void attemptBenefits() {
        task = new ProviderRestService(this, getContext()).getBenefitsAsync(1);
    }

    private void attemptTypeService() {
        task = new ProviderRestService(this, getContext()).getTypeServiceAsync(1);
    }

    private void attemptCategory() {
        task = new NotificationsRestService(this, getContext()).getCatalogPromotionAsync(1, CatalogsIntentService.CatalogCode.CAT_PROM.name());
    }

    /**
     * Rebuilds each row's options from cached catalogs behind the row's prompt. A missing cache
     * entry leaves only the prompt. Medical-center searches keep their rows, which hold the
     * appointment catalogs' own types.
     */
    private class CatalogReceiver extends BroadcastReceiver {
        /**
         * Runs on each catalog broadcast. For every row it keeps the prompt, reloads the row's
         * catalog type from the cache, puts the prompt back in front, and matches an earlier
         * choice to the new entry that has the same class and the same text.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (searchType == SearchType.BY_MEDICAL_CENTER)
                return;
            for (SearchFilter filter : filters) {
                // The prompt string at index 0 means "nothing chosen", as completed() puts it.
                Object prompt = !filter.options.isEmpty() && filter.options.get(0) instanceof String ? filter.options.get(0) : null;
                switch (filter.type) {
                    case CITY:
                        filter.options.clear();
                        ArrayOfCiudad ciudades;
                        // Cities come from a different cache per search type: Common.loadCities()
                        // for recommended searches, and the other business type otherwise.
                        switch (searchType) {
                            case BY_RECOMMENDED:
                                ciudades = Common.loadCities();
                                break;
                            default:
                                ciudades = CacheManager.getInstance(context).getPreference(CatalogsIntentService.BusinessType.NORSAVEL.name(), ArrayOfCiudad.class);
                                break;
                        }
                        // A missing cities cache gives an empty list, which leaves the row with
                        // only its prompt.
                        filter.options.addAll(ciudades == null ? new ArrayOfCiudad() : ciudades);
                        break;
                    case SPECIALITY:
                        filter.options.clear();
                        ArrayOfEspecialidad especialidades = CacheManager.getInstance(context).getPreference("preference-catalog-specialities", ArrayOfEspecialidad.class);
                        if (especialidades != null)
                            filter.options.addAll(especialidades);
                        break;
                    case SECTOR:
                        ArrayOfSector sectores = CacheManager.getInstance(context).getPreference("preference-catalog-sectors", ArrayOfSector.class);
                        filter.options.clear();
                        if (sectores != null)
                            filter.options.addAll(sectores);
                        break;
                    case BENEFITS:
                        filter.options.clear();
                        ArrayOfBeneficioPrestador beneficios = CacheManager.getInstance(context).getPreference("preference-provider-benefits", ArrayOfBeneficioPrestador.class);
                        if (beneficios != null)
                            filter.options.addAll(beneficios);
                        break;
                    case CATEGORY_PROMOTIONS:
                        filter.options.clear();
                        ArrayOfCatalogToMobile categories = CacheManager.getInstance(context).getPreference(CatalogsIntentService.CatalogCode.CAT_PROM.name(), ArrayOfCatalogToMobile.class);
                        if (categories != null)
                            filter.options.addAll(categories);
                        break;
                    case BRAND:
                        filter.options.clear();
                        // Brand chains are cached under the current provider type's code, so each
                        // provider type has its own brand list.
                        ArrayOfCadenaPrestador cadenas = CacheManager.getInstance(context).getPreference(providerType.getValue(), ArrayOfCadenaPrestador.class);
                        if (cadenas != null)
                            filter.options.addAll(cadenas);
                        break;
                }
                // The prompt goes back to index 0 unless that slot already holds the same object;
                // the test is by identity. For example a city row holding the prompt, with three
                // cities cached, ends as the prompt followed by those three cities.
                if (prompt != null && (filter.options.isEmpty() || filter.options.get(0) != prompt))
                    filter.options.add(0, prompt);
                // A choice made before the load stays chosen, as the refilled entry that shows it.
                for (Object option : filter.options)
                    if (filter.value != null && option.getClass() == filter.value.getClass() && option.toString().equals(filter.value.toString()))
                        filter.value = option;
                // A row's own option adapter can be null; only the existing ones are redrawn.
                if (filter.adapter != null)
                    filter.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * FilterAdapter's search callback runs the same path as the search button, except that
     * promotions are not handled separately here.
     */
    @Override
    public void doSearch() {
        attemptSearch();
    }

    @Override
    public boolean onClickCustom() {
        for (SearchFilter filter : filters) {
            if (filter != null) {
                switch (filter.type) {
                }
            }
        }
        return false;
    }

}
