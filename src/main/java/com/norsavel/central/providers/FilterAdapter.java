/*
 * Drives a RecyclerView of search filters: each SearchFilter in the shared list is drawn as a
 * search box, spinner, range seek bar, checkbox, single date or date range, and the user's input
 * is written back into that filter's value field. Spinner choices arrive in onItemSelected, which
 * resets and reseeds the option lists of the filters that depend on them (CITY to SPECIALITY to
 * MEDICAL_CENTER to SUCURSAL to DOCTOR, or LAB_TYPE to CITY to SECTOR and BRAND) and starts
 * catalog service calls. Results come back through completed, which appends the returned items to
 * the matching filter's options and refreshes its spinner adapter. Selections made earlier in a
 * cascade are kept in fields and supply the ids for the next request down.
 */
package com.norsavel.central.providers;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.R;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.SearchFilter;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.ui.RangeSeekBar;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogMedicalCenterFiltersService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogSpecialityService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogSucursalService;
import com.norsavel.central.ws.appointmentMedical.request.SucursalDoctorAppointmentRequest;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.DoctorAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenterResponse;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.SucursalAppointment;
import com.norsavel.central.ws.appointmentMedical.response.SucursalAppointmentResponse;
import com.norsavel.central.ws.providers.CatalogProviderService;
import com.norsavel.central.ws.providers.ProviderRestService;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfSector;
import com.norsavel.central.ws.providers.response.Ciudad;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder>
        implements AdapterView.OnItemSelectedListener, OnServiceEventListener {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder, where
     * each one picks a layout, or a SearchView built in code for TYPE_INPUT_TEXT.
     */
    private static final int TYPE_INPUT_TEXT = 0;
    private static final int TYPE_SPINNER = 1;
    private static final int TYPE_RANGE_SEEK_BAR = 2;
    private static final int TYPE_CHECKBOX = 3;
    private static final int TYPE_CALENDAR = 4;
    private static final int TYPE_RANGE = 5;
    private static final int TYPE_CUSTOM = 6;
    private static final int TYPE_SPINNER_CUSTOM = 7;

    /**
     * Set to true when the LAB_TYPE spinner goes back to its prompt. A later prompt selection on
     * BRAND under LABORATORIES reads it and sets it back to false.
     */
    private Boolean ban = false;

    /**
     * Tells calendarDatePicker where a picked day goes. ONLY stores one Long, while FROM and TO
     * write slots 0 and 1 of a Long[2].
     */
    private enum TypeDate{ONLY,FROM,TO}
    private ViewHolder holder;
    /**
     * Held by reference. Adapter positions index it directly, and the adapter changes each
     * filter's value, view, options and adapter in place.
     */
    private final List<SearchFilter> mValues;
    /**
     * Day/month/year pattern in the default locale, used for every date text this adapter writes.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Reassigned on every bind of a calendar row and on every calendarDatePicker call. The
     * date-set listeners read these fields when they fire, not a copy taken at creation.
     */
    private DatePickerDialog datePicker;
    private Calendar date;
    /**
     * Called when the custom row is tapped. It is used without a null check, so it must be set
     * before such a row can be clicked.
     */
    private OnClickListener clickListener;
    /**
     * Told to search when a non-blank query is submitted. A null lister means a submit does
     * nothing.
     */
    private OnSearchLister lister;
    /**
     * Fixed at construction. It chooses the SearchView hint, the brand prompt text, and whether
     * brands are requested when a city is picked.
     */
    private ProviderType providerType;
    /**
     * The ProviderType last picked in the LAB_TYPE spinner. When non-null, its value replaces
     * providerType's in the brands request.
     */
    private ProviderType providerTypeService;
    /**
     * Last Ciudad picked. completed keeps only the sectors whose Ciudad equals its Nombre.
     */
    private Ciudad city;
    /**
     * Selections of the appointment cascade. Each later request is built from the ids of the ones
     * chosen before it.
     */
    private CitiesAppointment citiesAppointment;
    private SpecialityAppointment specialityAppointment;
    private MedicalCenter medicalCenter;
    /**
     * The most recent service call started. completed sets it back to null.
     */
    private AsyncTask task;

    /**
     * Keeps the caller's list itself, so changes made here show in the caller's list and the
     * reverse.
     */
    FilterAdapter(List<SearchFilter> items, ProviderType providerType) {
        mValues = items;
        this.providerType = providerType;
    }

    public OnSearchLister getLister() {
        return this.lister;
    }

    /**
     * Package-private setter for the listener notified when a search query is submitted.
     */
    void setLister(OnSearchLister onSearchLister) {
        this.lister = onSearchLister;
    }

    public OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Replaces the listener called by the custom row. The custom row's click handler reads this
     * field when tapped, so the latest value set is the one used.
     */
    public void setClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Finds the filter that owns the spinner through FilterArrayAdapter.getParentPosition, the
     * adapter position given when that row was bound. Index 0 of every option list is a prompt
     * string. A real choice cascades into the dependent filters and then becomes the filter's
     * value, while the prompt clears the value and puts "select first ..." prompts into the
     * dependents. Any exception is logged and dropped, so a cascade that throws leaves the lists
     * it had already changed as they are.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The spinner's adapter is always the FilterArrayAdapter set in onBindViewHolder,
            // which carries the owning row's position.
            FilterArrayAdapter fAdapter = (FilterArrayAdapter) parent.getAdapter();
            Object selected = parent.getItemAtPosition(position);
            // Position 0 is the prompt seeded at index 0 of each option list, so only a position
            // above 0 is a real choice.
            if (position > 0) {
                switch (this.mValues.get(fAdapter.getParentPosition()).type){
                    case BRAND:
                        break;
                    // Two city classes share the CITY filter type: appointment cities and provider
                    // Ciudad items. The branch is chosen by the runtime class of the selected
                    // item.
                    case CITY:
                        if(selected instanceof CitiesAppointment){
                            citiesAppointment = (CitiesAppointment) selected;

                            // Every other spinner goes back to its prompt. The SPECIALITY list is
                            // cut down to its prompt and the specialities of this city are
                            // requested, and completed appends them when they arrive.
                            for (SearchFilter filter : this.mValues){
                                if (filter.view != null
                                        && filter.view instanceof Spinner
                                        &&  filter.type != SearchFilter.FilterType.CITY) {
                                    ((Spinner) filter.view).setSelection(0);
                                }

                                if(filter.type == SearchFilter.FilterType.SPECIALITY ){
                                    // filter.view is set only when the row is bound, so the
                                    // SPECIALITY row must have been bound before a city is chosen.
                                    task =new CatalogSpecialityService(this,filter.view.getContext()).getSpecialitiesAppointmentByCityAsync(citiesAppointment.idCiudad);
                                    filter.options.clear();
                                    filter.options.add(0,parent.getContext().getString(R.string.select_speciality));
                                }
                            }
                        }else if (selected instanceof Ciudad) {
                            // Requests sectors and, for some provider types, brands. Each of those
                            // spinners is reset to a single prompt until the results arrive.
                            city = (Ciudad) selected;
                            for (SearchFilter filter : this.mValues) {
                                if (filter.type == SearchFilter.FilterType.SECTOR) {
                                    // The sector request does not carry the city. completed
                                    // filters the sectors it gets back by city.Nombre instead.
                                    task = new CatalogProviderService(this, filter.view.getContext()).getSectorsAsync(1);
                                    filter.options.clear();
                                    filter.options.add(0, parent.getContext().getString(R.string.select_sector));
                                    ((AppCompatSpinner) filter.view).setSelection(0);
                                }
                                if (filter.type == SearchFilter.FilterType.BRAND) {
                                    // Brands are requested only for these five provider types. For
                                    // example, with providerType LABORATORIES and LABORATORY_IMAGE
                                    // picked under LAB_TYPE, the request sends LABORATORY_IMAGE's
                                    // value together with city.Codigo.
                                    switch (providerType){
                                        case LABORATORIES:
                                        case LABORATORY_CLINICAL:
                                        case LABORATORY_IMAGE:
                                        case MEDICAL_CENTER:
                                        case PHARMACY:
                                            task = new ProviderRestService(this, filter.view.getContext()).getBrandsAsync(1, (providerTypeService !=null?providerTypeService: providerType).getValue(), city.Codigo);
                                            break;
                                    }
                                    if (filter.options != null) {
                                        filter.options.clear();
                                        // A prompt is added only for PHARMACY, MEDICAL_CENTER and
                                        // LABORATORIES. For the other types, the brand list stays
                                        // empty until completed fills it.
                                        if (providerType != null) {
                                            switch (providerType) {
                                                case PHARMACY:
                                                    filter.options.add(0, parent.getContext().getString(R.string.select_brand_pharmacy));
                                                    break;
                                                case MEDICAL_CENTER:
                                                    filter.options.add(0, parent.getContext().getString(R.string.select_brand_medical_center));
                                                    break;
                                                case LABORATORIES:
                                                    filter.options.add(0, parent.getContext().getString(R.string.select_brand_laboratory));
                                                    break;
                                            }
                                        }
                                    }
                                    ((AppCompatSpinner) filter.view).setSelection(0);
                                }
                            }
                        }
                        break;
                    case COST:
                        break;
                    case SECTOR:
                        break;
                    case RANKING:
                        break;
                    case OPEN_NOW:
                        break;
                    case LEVEL:
                        break;
                    case LAB_TYPE:
                        // LAB_TYPE options are ProviderType values, so the item is cast directly.
                        // BRAND falls back to the "select first city" prompt, and the city list is
                        // requested again for the chosen type.
                        providerTypeService = (ProviderType) selected;
                        for (SearchFilter filter : this.mValues) {
                            if(filter.type == SearchFilter.FilterType.BRAND && filter.options!=null){
                                filter.options.clear();
                                filter.options.add(0, parent.getContext().getString(R.string.select_first_city));
                                // A row that has not been bound yet has no adapter, hence the null
                                // check.
                                if(filter.adapter!=null)
                                    filter.adapter.notifyDataSetChanged();
                            }
                            if (filter.type == SearchFilter.FilterType.CITY) {
                                // The new cities are appended by completed to the CITY list, which
                                // this loop has cut down to its prompt.
                                task = new CatalogProviderService(this, filter.view.getContext()).getCitiesByTypeProviderAsync(1, providerTypeService.getValue());
                                filter.options.clear();
                                filter.options.add(0,filter.view.getContext().getString(R.string.select_city));
                            }
                        }
                        break;
                    case SPECIALITY:
                        // Resets every spinner below CITY and SPECIALITY. Medical centers are
                        // requested only once an appointment city has been chosen, because the
                        // request needs its idCiudad.
                        if(selected instanceof SpecialityAppointment){
                            specialityAppointment = (SpecialityAppointment) selected;

                            for (SearchFilter filter : this.mValues){
                                if (filter.view != null
                                        && filter.view instanceof Spinner
                                        &&  filter.type != SearchFilter.FilterType.CITY
                                        && filter.type != SearchFilter.FilterType.SPECIALITY) {
                                    ((Spinner) filter.view).setSelection(0);
                                }

                                if(filter.type == SearchFilter.FilterType.MEDICAL_CENTER && citiesAppointment!=null){
                                    task = new CatalogMedicalCenterFiltersService(this,filter.view.getContext()).getMedicalCenterByCitySpecialityAsync(citiesAppointment.idCiudad, specialityAppointment.codigoEspecialidad);
                                    filter.options.clear();
                                    filter.options.add(0,parent.getContext().getString(R.string.select_medical_center));
                                }
                            }
                        }
                        break;
                    case MEDICAL_CENTER:
                        // Reads citiesAppointment and specialityAppointment, which the CITY and
                        // SPECIALITY steps set earlier. It then requests the sucursal list for the
                        // three ids.
                        if(selected instanceof MedicalCenter){
                            medicalCenter = (MedicalCenter) selected;

                            for (SearchFilter filter : this.mValues){
                                if (filter.view != null
                                        && filter.view instanceof Spinner
                                        &&  filter.type != SearchFilter.FilterType.CITY
                                        && filter.type != SearchFilter.FilterType.SPECIALITY
                                        && filter.type != SearchFilter.FilterType.MEDICAL_CENTER) {
                                    ((Spinner) filter.view).setSelection(0);
                                }

                                if(filter.type == SearchFilter.FilterType.SUCURSAL){
                                    // The sucursal level is not chosen yet, so its id is passed as
                                    // an empty string.
                                    SucursalDoctorAppointmentRequest request = new SucursalDoctorAppointmentRequest(citiesAppointment.idCiudad, medicalCenter.idCentroMedico, specialityAppointment.codigoEspecialidad,"");
                                    task = new CatalogSucursalService(this, filter.view.getContext()).getSucursalAppointmentByCitySpecialityMedicalCenterAsync(request);
                                    filter.options.clear();
                                    filter.options.add(0, parent.getContext().getString(R.string.select_sucursal));
                                }
                            }
                        }
                        break;
                    case SUCURSAL:
                        // Resets the spinners below SUCURSAL and requests doctors using all four
                        // ids picked along the cascade.
                        if(selected instanceof SucursalAppointment){
                            SucursalAppointment sucursalAppointment = (SucursalAppointment) selected;

                            for (SearchFilter filter : this.mValues){
                                if (filter.view != null
                                        && filter.view instanceof Spinner
                                        &&  filter.type != SearchFilter.FilterType.CITY
                                        && filter.type != SearchFilter.FilterType.SPECIALITY
                                        && filter.type != SearchFilter.FilterType.MEDICAL_CENTER
                                        && filter.type != SearchFilter.FilterType.SUCURSAL) {
                                    ((Spinner) filter.view).setSelection(0);
                                }

                                if(filter.type == SearchFilter.FilterType.DOCTOR){
                                    SucursalDoctorAppointmentRequest request = new SucursalDoctorAppointmentRequest(citiesAppointment.idCiudad, medicalCenter.idCentroMedico, specialityAppointment.codigoEspecialidad,sucursalAppointment.idSucursal);
                                    task = new CatalogSucursalService(this, filter.view.getContext()).getDoctorbyCitySpecialityMCSucursalAsync(request);
                                    filter.options.clear();
                                    filter.options.add(0, parent.getContext().getString(R.string.select_doctor));
                                }
                            }
                        }
                        break;
                    case DOCTOR:
                        break;
                }
                // The value is stored after the cascade, so a real choice leaves the selected
                // object itself in the filter.
                this.mValues.get(fAdapter.getParentPosition()).value = selected;
            } else {
                // Prompt selected: the filter has no value. From here on, dependents are reset
                // without any request being made.
                this.mValues.get(fAdapter.getParentPosition()).value = null;
                // Marks that LAB_TYPE was reset, so the BRAND case below can swap in the lab-type
                // prompt.
                if(this.mValues.get(fAdapter.getParentPosition()).type.equals(SearchFilter.FilterType.LAB_TYPE))
                    ban = true;
                switch (this.mValues.get(fAdapter.getParentPosition()).type) {
                    case BRAND:
                        // Runs only once per LAB_TYPE reset, and only when the screen is for
                        // LABORATORIES. It replaces the BRAND prompt with "select first laboratory
                        // type" and clears ban.
                        if(ban && providerType.equals(ProviderType.LABORATORIES)) {
                            ban=false;
                            for (SearchFilter filter : this.mValues) {
                                if (filter.options != null && filter.type == SearchFilter.FilterType.BRAND && selected instanceof String) {
                                    filter.options.remove(0);
                                    filter.options.add(0, parent.getContext().getString(R.string.select_first_laboratory_type));
                                    ((AppCompatSpinner) filter.view).setSelection(0);
                                    if(filter.adapter!=null)
                                        filter.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case CITY:
                        // hasSpecialities turns true at the first filter whose second option is a
                        // CitiesAppointment and stays true for the rest of the loop. So SPECIALITY
                        // is reset only when it comes after that filter. Example: in a list [CITY,
                        // SPECIALITY], CITY sets the flag, and SPECIALITY is then cut down to the
                        // "select first city" prompt.
                        boolean hasSpecialities = false;
                        for (SearchFilter filter : this.mValues) {
                            if ((filter.type == SearchFilter.FilterType.SECTOR || filter.type == SearchFilter.FilterType.BRAND) && filter.options != null && selected instanceof String) {
                                filter.options.clear();
                                filter.options.add(0, view.getContext().getString(R.string.select_first_city));
                            }

                            if (filter.options != null && filter.options.size() > 1 && filter.options.get(1) instanceof CitiesAppointment) {
                                hasSpecialities = true;
                            }

                            if (hasSpecialities && filter.type == SearchFilter.FilterType.SPECIALITY && filter.options != null) {
                                filter.options.clear();
                                filter.options.add(0, view.getContext().getString(R.string.select_first_city));
                            }

                            // Every filter with an adapter is refreshed, including those this loop
                            // left unchanged.
                            if (filter.adapter != null)
                                filter.adapter.notifyDataSetChanged();
                        }
                        break;
                    case COST:
                        break;
                    case SECTOR:
                        break;
                    case RANKING:
                        break;
                    case OPEN_NOW:
                        break;
                    case LEVEL:
                        break;
                    case LAB_TYPE:
                        // BRAND and CITY both wait on a lab type, so each gets that prompt. SECTOR
                        // waits on a city, so it gets the city prompt.
                        for (SearchFilter filter:this.mValues){
                            if(filter.type==SearchFilter.FilterType.BRAND || filter.type==SearchFilter.FilterType.CITY) {
                                if (filter.options != null) {
                                    filter.options.clear();
                                    filter.options.add(0, view.getContext().getString(R.string.select_first_laboratory_type));
                                }
                                if(filter.adapter!=null)
                                    filter.adapter.notifyDataSetChanged();
                            }else{
                                if(filter.options != null && filter.type == SearchFilter.FilterType.SECTOR){
                                    filter.options.clear();
                                    filter.options.add(0, view.getContext().getString(R.string.select_first_city));
                                    if(filter.adapter!=null)
                                        filter.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case SPECIALITY:
                        break;
                    case MEDICAL_CENTER:
                        // Turns true only when a SPECIALITY filter that holds a value appears in
                        // the list before MEDICAL_CENTER, so list order decides the outcome.
                        boolean hasselectSpeciality = false;
                        for (SearchFilter filter : this.mValues){
                            if (filter.options != null) {
                                switch (filter.type) {
                                    case SPECIALITY:
                                        if(filter.value!=null)
                                            hasselectSpeciality = true;
                                        break;
                                    case MEDICAL_CENTER:
                                        // With no speciality chosen, the medical-center list is
                                        // cut down to a prompt asking for one. With a speciality
                                        // chosen, its loaded items are kept.
                                        if(!hasselectSpeciality) {
                                            filter.options.clear();
                                            filter.options.add(0, view.getContext().getString(R.string.select_first_speciality));
                                        }
                                        break;
                                    case SUCURSAL:
                                        // SUCURSAL is always cut down to its prompt here, while
                                        // DOCTOR is left untouched.
                                        filter.options.clear();
                                        filter.options.add(0,view.getContext().getString(R.string.select_first_medical_center));
                                        break;
                                    case DOCTOR:
                                        break;
                                }
                                if(filter.adapter!=null)
                                    filter.adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case SUCURSAL:
                        // Only DOCTOR depends on SUCURSAL, so it alone gets the "select first
                        // sucursal" prompt.
                        for (SearchFilter filter : this.mValues) {
                            if (filter.options != null) {
                                switch (filter.type) {
                                    case DOCTOR:
                                        filter.options.clear();
                                        filter.options.add(0,view.getContext().getString(R.string.select_first_sucursal));
                                        break;
                                }
                                if(filter.adapter!=null)
                                    filter.adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case DOCTOR:
                        break;

                }

            }
        }catch (Exception e){
            // Any exception thrown during the cascade ends up here, and only its message is
            // logged.
            Log.d("Error FilterAdapter-->"+e.getMessage());
        }
    }

    /**
     * Nothing to do when the selection disappears. Values change only in onItemSelected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Maps each filter's type to a view-type code. Any type not listed here, such as CITY, BRAND
     * or SPECIALITY, keeps the default TYPE_SPINNER.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_SPINNER;
        switch (this.mValues.get(position).type) {
            case CALENDAR:
                type = TYPE_CALENDAR;
                break;
            case RANGE_DATE:
                type = TYPE_RANGE;
                break;
            case NAME:
                type = TYPE_INPUT_TEXT;
                break;
            case COST:
            case LEVEL:
                type = TYPE_RANGE_SEEK_BAR;
                break;
            case MEDICAL_RECOMMENDED:
                type = TYPE_CHECKBOX;
                break;
            case CUSTOM:
                type = TYPE_CUSTOM;
                break;
            // DOCTOR and SUCURSAL still act as spinners. They differ only in using the gray
            // layout.
            case DOCTOR:
            case SUCURSAL:
                type = TYPE_SPINNER_CUSTOM;
                break;
        }
        return type;
    }

    /**
     * Builds one row per view type. Only TYPE_INPUT_TEXT is created in code, and its hint depends
     * on providerType; any provider type not listed gets no hint.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View res = null;
        switch (viewType) {
            case TYPE_CALENDAR:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_calendar, parent, false);
                break;
            case TYPE_RANGE:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_date_range, parent, false);
                break;
            case TYPE_INPUT_TEXT:
                // Shown expanded, so the text field is visible at once instead of a search icon.
                SearchView searchView = new SearchView(parent.getContext());
                res = searchView;
                searchView.setIconified(false);
                switch (providerType){
                    case MEDICAL_CENTER:
                        searchView.setQueryHint(parent.getResources().getString(R.string.medical_center_name));
                        break;
                    case CLINIC_HOSPITAL:
                        searchView.setQueryHint(parent.getResources().getString(R.string.clinic_name));
                        break;
                    case LABORATORIES:
                        searchView.setQueryHint(parent.getResources().getString(R.string.laboratory_name));
                        break;
                    case PHARMACY:
                        searchView.setQueryHint(parent.getResources().getString(R.string.pharmacy_name));
                        break;
                    case SPECIAL:
                        searchView.setQueryHint(parent.getResources().getString(R.string.provider_name));
                        break;
                    case DOCTOR:
                        searchView.setQueryHint(parent.getResources().getString(R.string.search_name_and_last_name));
                        break;
                }
                ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // margins = 0,0,0,10dp
                int b = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics()));
                // Example: on a screen with density 1.5, 10dp converts to 15 pixels of bottom
                // margin.
                params.setMargins(0, 0, 0, b);
                searchView.setLayoutParams(params);
                break;
            case TYPE_SPINNER:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_spinner, parent, false);
                break;
            case TYPE_SPINNER_CUSTOM:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_spinner_gray, parent, false);
                break;
            case TYPE_RANGE_SEEK_BAR:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_rangeseekbar, parent, false);
                break;
            case TYPE_CHECKBOX:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_checkbox, parent, false);
                break;
            case TYPE_CUSTOM:
                res = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filter_custom, parent, false);
                // The custom row's title is set once here, when the row is created, not on each
                // bind.
                TextView t = (TextView) res.findViewById(R.id.filter_tv_custom);
                t.setText(parent.getResources().getString(R.string.title_custom));
                break;
        }
        // The ViewHolder looks up every id in whatever layout was built. Ids missing from that
        // layout leave null fields, so each bind branch touches only the fields of its own layout.
        return new ViewHolder(res);
    }

    /**
     * Links the row to its filter both ways: holder.filter points to this position's filter, and
     * filter.view points to this row's live widget. onItemSelected and completed reach the widget,
     * and a Context, through filter.view.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SearchFilter filter = this.mValues.get(position);
        holder.filter = filter;

        switch (getItemViewType(position)) {
            case TYPE_INPUT_TEXT:
                // For text filters, value is a trimmed String or null.
                holder.filter.view = holder.view;
                // A value already present is put back into the box, and false means the listener
                // is not triggered for it.
                if (holder.filter.value != null)
                    ((SearchView) holder.view).setQuery((String) holder.filter.value, false);
                ((SearchView) holder.view).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A blank query, or a missing lister, returns false and leaves the submit
                        // to the SearchView's own handling.
                        if (query != null && query.trim().length() > 0 && lister != null) {
                            lister.doSearch();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Keeps the value in step with each keystroke, so a later search reads the
                        // current text without a submit.
                        if (newText != null && newText.trim().length() > 0) {
                            holder.filter.value = newText.trim();
                        } else {
                            holder.filter.value = null;
                        }
                        return false;
                    }
                });
                break;
            case TYPE_SPINNER:
            case TYPE_SPINNER_CUSTOM:
                holder.filter.view = holder.spnOpts;

                // Option lists start with a prompt. Once a list has any entry, the progress bar is
                // hidden and the spinner shown.
                if (filter.options != null && filter.options.size() > 0) {
                    holder.pb.setVisibility(ProgressBar.GONE);
                    holder.spnOpts.setVisibility(Spinner.VISIBLE);
                }
                // The filter's visible setting is applied only once loading is over, which is
                // marked by the bar being GONE.
                if (holder.pb.getVisibility() == ProgressBar.GONE) {
                    holder.filter.view.setVisibility(holder.filter.visible);
                    holder.txtName.setVisibility(holder.filter.visible);
                }
                // name is used as a string resource id, here and in setPrompt below.
                holder.txtName.setText(mValues.get(position).name);
                // A new adapter is made on every bind, wrapping the filter's own options list.
                // Later clear and addAll calls in onItemSelected and completed therefore show
                // after notifyDataSetChanged. The position is passed so onItemSelected can find
                // this filter.
                filter.adapter = new FilterArrayAdapter(holder.view.getContext(), android.R.layout.simple_spinner_dropdown_item, mValues.get(position).options, position);
                holder.spnOpts.setPrompt(holder.view.getContext().getString(mValues.get(position).name));
                holder.spnOpts.setAdapter(filter.adapter);
                holder.spnOpts.setOnItemSelectedListener(this);
                // A stored value is saved to CacheManager under its toString key, which completed
                // checks for CITY. The spinner is then moved to the item equal to it.
                if (holder.filter.value != null) {
                    CacheManager.getInstance(holder.view.getContext()).savePreference(holder.filter.value.toString(), holder.filter.value);
                    holder.spnOpts.setSelection(holder.filter.options.indexOf(holder.filter.value));
                } else {
                    holder.spnOpts.setSelection(0);
                }
                break;
            case TYPE_RANGE_SEEK_BAR:
                holder.filter.view = holder.rsb;
                holder.txtName.setText(mValues.get(position).name);
                holder.filter.view.setVisibility(holder.filter.visible);
                holder.txtName.setVisibility(holder.filter.visible);
                switch (holder.filter.type) {
                    case COST:
                        // COST uses one thumb on a 1 to 100 scale. A null value becomes {0, 100}.
                        // A lone Integer sets the thumb and is widened into an array: for example,
                        // 40 gives value {0, 40}.
                        holder.rsb.setRangeValues(1, 100, 1);
                        holder.rsb.setSingleThumb(true);
                        if (holder.filter.value == null) {
                            holder.filter.value = new Integer[]{0, 100};
                        } else if (Integer.class.isInstance(holder.filter.value)) {
                            holder.rsb.setSelectedMinValue((Integer) holder.filter.value);
                            holder.filter.value = new Integer[]{0, (Integer) holder.filter.value};
                        } else if (Integer[].class.isInstance(holder.filter.value)) {
                            holder.rsb.setSelectedMinValue(((Integer[]) holder.filter.value)[0]);
                            holder.rsb.setSelectedMaxValue(((Integer[]) holder.filter.value)[1]);
                        }
                        break;
                    case LEVEL:
                        // LEVEL uses a 2 to 8 scale. A lone Integer becomes the upper end: for
                        // example, 5 sets the max thumb and gives value {2, 5}.
                        holder.rsb.setRangeValues(2, 8, 1);
                        if (holder.filter.value == null) {
                            holder.filter.value = new Integer[]{2, 8};
                        } else if (Integer.class.isInstance(holder.filter.value)) {
                            holder.rsb.setSelectedMaxValue((Integer) holder.filter.value);
                            holder.filter.value = new Integer[]{2, (Integer) holder.filter.value};
                        } else if (Integer[].class.isInstance(holder.filter.value)) {
                            holder.rsb.setSelectedMinValue(((Integer[]) holder.filter.value)[0]);
                            holder.rsb.setSelectedMaxValue(((Integer[]) holder.filter.value)[1]);
                        }
                        break;
                }
                // Writes both ends into the stored Integer[] in place. The branches above turn a
                // null or lone Integer value into that array before this listener can fire.
                holder.rsb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar<Integer> bar, Integer minValue, Integer maxValue) {
                        ((Integer[]) holder.filter.value)[0] = minValue;
                        ((Integer[]) holder.filter.value)[1] = maxValue;
                    }
                });

                break;
            case TYPE_CHECKBOX:
                // The checkbox value is a Boolean and is read back only when it is non-null.
                holder.filter.view = holder.checkBox;
                holder.filter.view.setVisibility(holder.filter.visible);
                holder.txtNameChbx.setVisibility(holder.filter.visible);
                holder.txtNameChbx.setText(mValues.get(position).name);
                if (holder.filter.value != null)
                    holder.checkBox.setChecked((Boolean) holder.filter.value);
                break;
            case TYPE_CUSTOM:
                holder.filter.view = holder.txtCustom;

                // The return value of onClickCustom is not used.
                holder.txtCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClickCustom();
                    }
                });
                break;
            case TYPE_CALENDAR:
                holder.filter.view = holder.view;
                // Starts at the current moment. The same Calendar fixes the picker's initial day
                // and its minimum date.
                date = GregorianCalendar.getInstance();
                datePicker = new DatePickerDialog(holder.view.getContext(),R.style.DialogThemePicker, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        date.set(Calendar.YEAR, year);
                        date.set(Calendar.MONTH, month);
                        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Compares only the day part with now. A pick of the current day shows the
                        // "today" text, and any other day is shown formatted.
                        if(DateTimeComparator.getDateOnlyInstance().compare(new DateTime(date.getTimeInMillis()),new DateTime())==0){
                            holder.txtDate.setText(R.string.today);
                        }else
                            holder.txtDate.setText(dateFormat.format(date.getTimeInMillis()));
                        // The value is stored as epoch milliseconds.
                        holder.filter.value = date.getTimeInMillis();
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                // Days before today cannot be chosen.
                datePicker.getDatePicker().setMinDate(date.getTimeInMillis());

                // With no stored value, today's milliseconds are stored, and the text keeps
                // whatever its layout holds.
                if(holder.filter.value!=null) {
                    holder.txtDate.setText(dateFormat.format(holder.filter.value));
                }else
                    holder.filter.value = date.getTimeInMillis();

                holder.viewDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joda months run 1 to 12 while the picker's run 0 to 11, hence the minus
                        // one. For example, March is 3 in Joda and 2 in the picker.
                        if(holder.filter.value!=null){
                            DateTime dateSelected = new DateTime(holder.filter.value);
                            datePicker.getDatePicker().updateDate(dateSelected.getYear(), dateSelected.getMonthOfYear()-1, dateSelected.getDayOfMonth());
                        }
                        datePicker.show();
                    }
                });
                break;
            case TYPE_RANGE:
                holder.filter.view = holder.view;

                // The FROM call runs first. Finding no value, it creates the Long[2] range that
                // the TO call and both click handlers then read.
                final DatePickerDialog datePickerDialogFrom = calendarDatePicker(holder.viewDateFrom.getContext(),holder,holder.txtDateFrom,TypeDate.FROM);
                holder.viewDateFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the picker at the stored start so it shows the current choice.
                        if(((Long[]) holder.filter.value)[0]!=null){
                            DateTime dateFrom = new DateTime(((Long[]) holder.filter.value)[0]);
                            datePickerDialogFrom.getDatePicker().updateDate(dateFrom.getYear(), dateFrom.getMonthOfYear()-1, dateFrom.getDayOfMonth());
                        }
                        datePickerDialogFrom.show();
                    }
                });

                // By now value is a Long[], so this call fills both date texts from it.
                final DatePickerDialog datePickerDialogTo = calendarDatePicker(holder.viewDateTo.getContext(),holder,holder.txtDateTo,TypeDate.TO);
                holder.viewDateTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(((Long[]) holder.filter.value)[1]!=null){
                            DateTime dateTo = new DateTime(((Long[]) holder.filter.value)[1]);
                            datePickerDialogTo.getDatePicker().updateDate(dateTo.getYear(), dateTo.getMonthOfYear()-1, dateTo.getDayOfMonth());
                        }
                        datePickerDialogTo.show();
                    }
                });
                break;
        }

    }

    /**
     * Makes one DatePickerDialog starting at now, with now as its minimum date. Picking a day
     * writes the slot chosen by typeDate and updates txtDate. The method also puts the filter's
     * current value into the texts, or creates a default value when there is none.
     */
    private DatePickerDialog calendarDatePicker(Context context, final ViewHolder holder, final TextView txtDate, final TypeDate typeDate){
        // Replaces the shared date field each call, so the listener below works on this call's
        // Calendar.
        date = GregorianCalendar.getInstance();
        datePicker = new DatePickerDialog(context,R.style.DialogThemePicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date.set(Calendar.YEAR, year);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                txtDate.setText(dateFormat.format(date.getTimeInMillis()));
                switch (typeDate){
                    // Example: with a stored range of the 10th to the 14th, picking the 20th as
                    // start also moves the end to the 20th and updates its text.
                    case FROM:
                        ((Long[]) holder.filter.value)[0] = date.getTimeInMillis();
                        date.setTimeInMillis(((Long[]) holder.filter.value)[0]);
                        Calendar dateTemp = GregorianCalendar.getInstance();
                        dateTemp.setTimeInMillis(((Long[]) holder.filter.value)[1]);
                        // keep the end date from falling before the start date
                        if (date.getTimeInMillis() > dateTemp.getTimeInMillis()) {
                            ((Long[]) holder.filter.value)[1] = date.getTimeInMillis();
                            holder.txtDateTo.setText(dateFormat.format(((Long[]) holder.filter.value)[1]));
                        }
                        break;
                    // Picking an end writes slot 1 only.
                    case TO:
                        ((Long[]) holder.filter.value)[1] = date.getTimeInMillis();
                        break;
                    case ONLY:
                        holder.filter.value = date.getTimeInMillis();
                        break;
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Days before the moment this dialog was built cannot be chosen.
        datePicker.getDatePicker().setMinDate(date.getTimeInMillis());

        // A Long[] value fills both the start and end texts, whichever of FROM or TO is being
        // built. It also moves the shared date to the start.
        if(holder.filter.value!=null) {
            switch (typeDate){
                case FROM:
                case TO:
                    if(Long[].class.isInstance(holder.filter.value)){
                        holder.txtDateFrom.setText(dateFormat.format(((Long[]) holder.filter.value)[0]));
                        date.setTimeInMillis(((Long[]) holder.filter.value)[0]);
                        holder.txtDateTo.setText(dateFormat.format(((Long[]) holder.filter.value)[1]));
                    }
                    break;
                case ONLY:
                    txtDate.setText(dateFormat.format(holder.filter.value));
                    break;
            }
        }else{
            switch (typeDate){
                case FROM:
                case TO:
                    // The first of the two calls made per bind lands here and stores the end four
                    // days after the start. For example, a start on the 10th of a month gives an
                    // end on the 14th.
                    Calendar dateEnd = (Calendar) date.clone();
                    dateEnd.add(Calendar.DAY_OF_MONTH, 4);
                    holder.filter.value=new Long[]{date.getTimeInMillis(),dateEnd.getTimeInMillis()};
                    break;
                case ONLY:
                    holder.filter.value =date.getTimeInMillis();
                    break;
            }
        }

        // The caller keeps this dialog and shows it on click. The shared datePicker field also
        // points to it until the next call.
        return datePicker;
    }

    @Override
    public int getItemCount() {
        return this.mValues.size();
    }

    /**
     * Handles every service reply. Only successful calls to the listed method names, with a true
     * estado, are read. Their data is appended after the prompt left by onItemSelected, and each
     * filter takes only data of the class it expects. Each filter in the list is checked, so two
     * filters of one type would both receive the items.
     */
    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared before the success check, so a failed call also clears it.
        task=null;
        if (success) {
            ServiceResponse response;
            switch (result.methodName) {
                case "ObtenerEspecialidadesPorCiudad":
                case "ObtenerCentrosMedicosPorCiudadEspecialidad":
                case "Sectores":
                case "Cadenas":
                case "TipoPrestador":
                case "ObtenerSucursalesPorCiudadEspecialidadCentroMedico":
                case "ObtenerMedicosPorCiudadEspecialidadSucursal":
                    response = (ServiceResponse) result.result;
                    // A reply whose estado is false adds nothing, and the lists keep only their
                    // prompts.
                    if (response.getEstado()) {
                        for (SearchFilter f : this.mValues) {
                            switch (f.type) {
                                case CITY:
                                    if (response.getDatos() instanceof ArrayOfCiudad) {
                                        // For CITY, a value already held is looked up in
                                        // CacheManager by its toString key, and what is found is
                                        // only logged.
                                        f.options.addAll((ArrayOfCiudad) response.getDatos());
                                        f.adapter.notifyDataSetChanged();
                                        if (f.value != null && CacheManager.getInstance(f.view.getContext()).hasData(f.value.toString())) {
                                            Log.i("VALUE-->" + CacheManager.getInstance(f.view.getContext()).getPreference(f.value.toString(), Ciudad.class));
                                        }
                                    }
                                    break;
                                case SPECIALITY:
                                    if (response.getDatos() instanceof SpecialityAppointmentResponse) {
                                        // Appointment replies wrap their item list in a response
                                        // object, so the inner list is appended.
                                        f.options.addAll(((SpecialityAppointmentResponse) response.getDatos()).specialityAppointments);
                                        f.options.indexOf(f.value);
                                        Log.i("VALUE-->" + f.value);
                                        f.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case MEDICAL_CENTER:
                                    if (response.getDatos() instanceof MedicalCenterResponse) {
                                        f.options.addAll(((MedicalCenterResponse) response.getDatos()).medicalCenters);
                                        f.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case SUCURSAL:
                                    if (response.getDatos() instanceof SucursalAppointmentResponse) {
                                        f.options.addAll(((SucursalAppointmentResponse) response.getDatos()).arrayOfSucursalAppointment);
                                        f.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case DOCTOR:
                                    if (response.getDatos() instanceof DoctorAppointmentResponse) {
                                        f.options.addAll(((DoctorAppointmentResponse) response.getDatos()).arrayDoctorAppointment);
                                        f.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                case BRAND:
                                    if (response.getDatos() instanceof ArrayOfCadenaPrestador) {
                                        f.options.addAll((ArrayOfCadenaPrestador) response.getDatos());
                                        f.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                // Example: if three sectors come back and two have a Ciudad equal
                                // to city.Nombre, only those two are added. The match is an exact,
                                // case-sensitive equals.
                                case SECTOR:
                                    // only the sectors of the selected city are offered
                                    if (response.getDatos() instanceof ArrayOfSector && city != null) {
                                        ArrayOfSector tempSectors = (ArrayOfSector) response.getDatos();
                                        ArrayOfSector citysSector = new ArrayOfSector();
                                        for (int i = 0; i < tempSectors.size(); i++) {
                                            if (tempSectors.get(i).Ciudad.equals(city.Nombre))
                                                citysSector.add(tempSectors.get(i));
                                        }
                                        f.options.addAll(citysSector);
                                        f.adapter.notifyDataSetChanged();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    break;
            }
        }

    }

    /**
     * Nothing is shown when a call starts. Spinners rely on their progress bar until options
     * arrive.
     */
    @Override
    public void starting() {

    }

    /**
     * Implemented by the screen that runs the search, and called on a non-blank submit.
     */
    interface OnSearchLister {
        void doSearch();
    }

    /**
     * Implemented by the screen that handles the custom row. Its boolean result is not read here.
     */
    interface OnClickListener{
        boolean onClickCustom();
    }

    /**
     * One holder class for all row types. Each field is looked up by id and is null when the
     * inflated layout lacks that id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        final TextView txtName;
        final Spinner spnOpts;
        final ProgressBar pb;
        final RangeSeekBar<Integer> rsb;
        final CheckBox checkBox;
        final TextView txtNameChbx;
        final TextView txtDate;
        final TextView txtDateFrom,txtDateTo;
        public final View viewDate,viewDateFrom,viewDateTo;
        final TextView txtCustom;
        /**
         * Set on every bind, so it always points to the filter currently shown in this row.
         */
        SearchFilter filter;

        /**
         * Fields are final and looked up once per created row, then reused across binds of the
         * same view type.
         */
        ViewHolder(View view) {
            super(view);
            this.view = view;
            txtName = (TextView) view.findViewById(R.id.filter_name);
            txtNameChbx = (TextView) view.findViewById(R.id.filter_name_chbx);
            spnOpts = (Spinner) view.findViewById(R.id.filter_spn);
            pb = (ProgressBar) view.findViewById(R.id.filter_pb);
            rsb = (RangeSeekBar<Integer>) view.findViewById(R.id.filter_rsb);
            checkBox = (CheckBox) view.findViewById(R.id.filter_chbx);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            viewDate = view.findViewById(R.id.btn_calendar);
            viewDateFrom = view.findViewById(R.id.date_from);
            viewDateTo = view.findViewById(R.id.date_to);
            txtDateFrom = (TextView)view.findViewById(R.id.text_view_date_from);
            txtDateTo = (TextView)view.findViewById(R.id.text_view_date_to);
            txtCustom = (TextView) view.findViewById(R.id.filter_tv_custom);
        }
    }
}
