/*
 * Shows the entry screen for a provider search: one tile per search mode and, for doctors, up to
 * three favorite doctors. Arguments set by the factory methods are read in onCreate to build the
 * tile list, and the provider type later picks the action bar title in onActivityCreated. A tile
 * tap or the favorites button replaces the content container with the next screen and keeps this
 * one on the back stack. Tapping a favorite starts one asynchronous detail request, and its
 * completion callback opens the doctor detail screen. The same arguments bundle is handed forward,
 * so later screens receive the contract, the beneficiary and the chosen search type.
 */
package com.norsavel.central.providers.special;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.more.FavoritesAdapter;
import com.norsavel.central.more.FavoritesFragment;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.providers.model.SearchTypeVO;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.FavoriteManager;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.ArrayOfPrestadorFavorito;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;
import com.norsavel.central.ws.providers.ProviderCompleteRestService;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeFragment extends BaseFragment implements SearchTypeAdapter.OnSearchTypeSelectedListener, View.OnClickListener, FavoritesAdapter.OnFavoriteSelectedListener, FavoriteManager.OnFavoriteEventListener, OnServiceEventListener {

    private static final String ARG_PROVIDER_TYPE = "provider-type";
    /**
     * Written by setSearchByMedicalCenterIsActive and read in onCreate; when it is absent, the
     * field default of true is kept.
     */
    private static final String ARG_SEARCH_BY_MEDICAL_CENTER = "search-by-medical-center";
    /**
     * Search tiles in display order, filled once in onCreate and shown by SearchTypeAdapter; their
     * count also sets the grid's column count.
     */
    private final List<SearchTypeVO> types;
    /**
     * Backing list shared with the favorites adapter; updateTopThree refills it in place with at
     * most three entries and then notifies the adapter.
     */
    private final ArrayOfPrestadorFavorito favorites;
    private ProviderType providerType;
    private FavoritesAdapter adapter;
    private FavoriteManager manager;
    /**
     * Non-null while a doctor detail request is running; attemptGetProvider ignores taps until
     * completed clears it.
     */
    private AsyncTask task;
    private TextView txtFavoritesAvailable;
    private ProgressBar pbFavoritesAvailable;
    private Beneficiario beneficiary;
    private Contrato contract;
    /**
     * Defaults to true, so the medical-center tile appears unless an argument turns it off.
     */
    private boolean searchByMedicalCenterIsActive = true;

    /**
     * The lists are created here so onCreate can add to them and onCreateView can bind them even
     * when no arguments were given.
     */
    public SearchTypeFragment() {
        this.types = new ArrayList<>();
        this.favorites = new ArrayOfPrestadorFavorito();
        setOverrideAnalytics(true);
    }

    /**
     * Without a contract, onActivityCreated loads no favorites, even for doctors.
     */
    public static SearchTypeFragment newInstance(ProviderType providerType) {
        SearchTypeFragment fragment = new SearchTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROVIDER_TYPE, providerType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The contract and beneficiary are needed both to load favorites and to request a favorite's
     * full doctor record.
     */
    public static SearchTypeFragment newInstance(ProviderType providerType, Contrato contract, Beneficiario beneficiary) {
        SearchTypeFragment fragment = new SearchTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROVIDER_TYPE, providerType);
        args.putParcelable("contract", contract);
        args.putParcelable("beneficiary", beneficiary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate is called.
        if (getArguments() != null) {
            this.providerType = (ProviderType)getArguments().getSerializable(ARG_PROVIDER_TYPE);
            // Doctor example: with the medical-center flag on, the tiles are BY_NAME,
            // BY_MEDICAL_CENTER, ADVANCED; with it off, only BY_NAME and ADVANCED, which is also
            // what every other type gets.
            switch (providerType) {
                case DOCTOR:
                    this.contract = getArguments().getParcelable("contract");
                    this.beneficiary = getArguments().getParcelable("beneficiary");
                    this.types.add(new SearchTypeVO(providerType, SearchType.BY_NAME));
                    // The stored argument wins over the field; the field value only serves as the
                    // default.
                    this.searchByMedicalCenterIsActive = getArguments().getBoolean(ARG_SEARCH_BY_MEDICAL_CENTER, searchByMedicalCenterIsActive);
                    if(searchByMedicalCenterIsActive) {
                        this.types.add(new SearchTypeVO(providerType, SearchType.BY_MEDICAL_CENTER));
                    }
                    this.types.add(new SearchTypeVO(providerType, SearchType.ADVANCED));
                    break;
                default:
                    this.types.add(new SearchTypeVO(providerType, SearchType.BY_NAME));
                    this.types.add(new SearchTypeVO(providerType, SearchType.ADVANCED));
                    break;
            }
            // Doctor screens also get a dedicated analytics event, besides the screen view
            // recorded for every type.
            if (providerType != null) {
                AnalyticsUtil.recordScreenView(this, providerType);
                if (providerType == ProviderType.DOCTOR) {
                    setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_DOCTOR_SEARCH);
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * This affects the tiles only if called after newInstance has set arguments and before
     * onCreate builds the list, since the flag travels through the arguments bundle.
     */
    public void setSearchByMedicalCenterIsActive(boolean searchByMedicalCenterIsActive) {
        this.searchByMedicalCenterIsActive = searchByMedicalCenterIsActive;
        if (getArguments() != null) {
            getArguments().putBoolean(ARG_SEARCH_BY_MEDICAL_CENTER, searchByMedicalCenterIsActive);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_provider_search_type, container, false);

        RecyclerView rvSearchType = (RecyclerView)view.findViewById(R.id.rv_search_type);
        if (types != null && types.size() > 0) {
            // One column per tile keeps all tiles on a single row; e.g. three doctor tiles give a
            // span count of 3. This relies on the layout giving the RecyclerView a
            // GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) rvSearchType.getLayoutManager();
            layoutManager.setSpanCount((types.size()));
        }
        rvSearchType.setAdapter(new SearchTypeAdapter(types, this));
        // The favorites widgets are wired only for doctors, so adapter, txtFavoritesAvailable and
        // pbFavoritesAvailable stay null for other types; their later uses are reached only
        // through the doctor path.
        if (providerType == ProviderType.DOCTOR) {
            View btnFavorites = view.findViewById(R.id.btn_favorites);
            btnFavorites.setOnClickListener(this);
            RecyclerView rvFavorites = (RecyclerView)view.findViewById(R.id.rv_favorites);
            rvFavorites.setAdapter(adapter = new FavoritesAdapter(favorites, this));
            View includeLayout = view.findViewById(R.id.include_layout);
            includeLayout.setVisibility(View.VISIBLE);
            txtFavoritesAvailable = (TextView)view.findViewById(R.id.txt_favorites_availability);
            pbFavoritesAvailable = (ProgressBar)view.findViewById(R.id.pb_favorites_available);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (providerType != null) {
            switch (providerType) {
                case DOCTOR:
                    // Favorites load only for doctors with a contract; the manager is keyed by the
                    // contract holder's number.
                    if (contract != null) {
                        manager = new FavoriteManager(getContext(), this, contract.Titular.Numero.intValue());
                        if (favorites != null) {
                            // Clears any list left over from an earlier view, so the favorites
                            // grid starts empty while loading.
                            favorites.clear();
                            adapter.notifyDataSetChanged();
                        }
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbFavoritesAvailable.setVisibility(View.GONE);
                                ArrayOfPrestadorFavorito results = manager.getFavorites();
                                if (results == null || results.isEmpty()) {
                                    txtFavoritesAvailable.setVisibility(View.VISIBLE);
                                } else {
                                    txtFavoritesAvailable.setVisibility(View.GONE);
                                    updateTopThree(results);
                                }
                            }
                        }, 800);
                    }
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.doctor_search);
                    break;
                case MEDICAL_CENTER:
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.medical_center_search);
                    break;
                case PHARMACY:
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.pharmacies_search);
                    break;
                case LABORATORIES:
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.laboratories_search);
                    break;
                case CLINIC_HOSPITAL:
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.clinics_search);
                    break;
                case SPECIAL:
                    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.special_search);
                    break;
            }
        }
    }

    @Override
    public void onSearchTypeSelected(SearchType searchType) {
        // FilterFragment receives this fragment's own arguments bundle along with the provider
        // type and the chosen mode; addToBackStack lets Back return to these tiles.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content, FilterFragment.newInstance(getArguments(), providerType, searchType))
                .addToBackStack(null)
                .commit();

        // The analytics event mirrors the chosen tile and is recorded after the navigation has
        // already been committed.
        switch (searchType) {
            case BY_NAME:
                AnalyticsUtil.recordEventTypeSearchByProvider(getContext(), AnalyticsEvent.ACC_SEARCH_BY_NAME, providerType.getValue());
                break;
            case ADVANCED:
                AnalyticsUtil.recordEventTypeSearchByProvider(getContext(), AnalyticsEvent.ACC_SEARCH_ADVANCED, providerType.getValue());
                break;
            case BY_MEDICAL_CENTER:
                AnalyticsUtil.recordEventTypeSearchByProvider(getContext(), AnalyticsEvent.ACC_SEARCH_BY_MEDICAL_CENTER, providerType.getValue());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the favorites button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_favorites:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, FavoritesFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    @Override
    public void onFavoriteSelected(PrestadorFavorito prestadorFavorito) {
        attemptGetProvider(prestadorFavorito);
    }

    @Override
    public void onComplete(FavoriteManager.FavoriteAction operation, Object result) {
        switch (operation) {
            case GET:
                if (result != null) {
                    updateTopThree((ArrayOfPrestadorFavorito)result);
                }
                break;
        }
    }

    private void attemptGetProvider(PrestadorFavorito prestadorFavorito) {
        // Further taps are dropped while a request is pending; without a contract code, no request
        // is sent.
        if (task != null) return;

        if (contract != null && contract.Codigo != null) {
            // The request combines the favorite's NumeroConvenio, the activity's client type, the
            // contract code and the beneficiary's NumeroPersona; the host activity must be a
            // MainActivity for the cast.
            DoctorCompleteRequest request = new DoctorCompleteRequest(prestadorFavorito.NumeroConvenio, ((MainActivity)getActivity()).getTypeClient(),
                    contract.Codigo.longValue(), beneficiary.NumeroPersona);
            ProviderCompleteRestService service = new ProviderCompleteRestService(this, getContext());
            // The returned task is kept so the guard above can see the call in flight; completed
            // receives the result.
            task = service.getDoctorCompleteByIdAsync(request);
        }
    }

    private void updateTopThree(ArrayOfPrestadorFavorito results) {
        // Example: five results show indices 0 to 2, and two results show both. An empty list only
        // shows the no-favorites text and leaves the current list untouched.
        if (results != null) {
            if (results.isEmpty()) {
                txtFavoritesAvailable.setVisibility(View.VISIBLE);
            } else {
                txtFavoritesAvailable.setVisibility(View.GONE);
                favorites.clear();
                if (results.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        favorites.add(results.get(i));
                    }
                } else {
                    favorites.addAll(results);
                }
                adapter.notifyDataSetChanged();
                pbFavoritesAvailable.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared first, so a later favorite tap can start another request whatever this outcome
        // was.
        task = null;
        // Navigation happens only when the call succeeded and the response state is true;
        // otherwise nothing is shown.
        if (success) {
            ServiceResponse response = (ServiceResponse)result.result;
            if (response.getEstado()) {
                try {
                    // Marks the flow as a by-name search in the shared bundle before that bundle
                    // is handed to the detail screen.
                    getArguments().putSerializable("extra-search-type", SearchType.BY_NAME);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content, DoctorDetailFragment.newInstance(getArguments(), (PrestadorCompleto)response.getDatos()))
                            .addToBackStack(null)
                            .commit();
                    AnalyticsUtil.recordEvent(getContext(), AnalyticsEvent.SCREEN_EVENT_TOP_FAVORITE, null);
                } catch (Exception e) {
                    Log.e("Error BackStack");
                }
            }
        }
    }

    @Override
    public void onError() {
    }
}
