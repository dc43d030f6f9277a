/*
 * Shows a list of healthcare provider search results as pins on a Google Map and opens a
 * provider's detail screen when its info window is tapped. onCreate keeps only the providers that
 * have coordinates. Once the map is ready, onMapReady enables the user's location, wires the click
 * listeners and draws the pins. Pin drawing fills boundsBuilder and sets markersLoaded, and the
 * location callback reads both to choose its camera move. Tapping a regular provider fetches its
 * full record from a web service before the detail screen opens, while a special provider opens
 * its detail screen straight away.
 */
package com.norsavel.central.providers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belnono.libcore.logs.Log;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.SearchFilter;
import com.norsavel.central.providers.special.ProviderDetailFragment;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.dao.Provider;
import com.norsavel.central.ws.providers.ProviderCompleteRestService;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.response.Prestador;
import com.norsavel.central.ws.providers.response.PrestadorBase;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, OnServiceEventListener, OnSuccessListener<Location> {
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult only reacts to
     * this code.
     */
    public static final int REQUEST_CODE_MAP = 1665;
    private GoogleMap map;
    private Contrato contract;
    private Beneficiario beneficiary;
    private AsyncTask task;
    /**
     * The provider whose full record was last requested from an info-window tap.
     */
    private Prestador provider;
    private ProviderType providerType;
    /**
     * Providers from the arguments that have non-zero latitude and longitude; addMarkersToMap
     * builds the map from this list.
     */
    private final List<Provider> results = new ArrayList<>();
    /**
     * Providers that actually received a marker on the last addMarkersToMap run; it is cleared and
     * refilled on each run.
     */
    private final List<Provider> filtered = new ArrayList<>();
    private final List<SearchFilter> filters = new ArrayList<>();
    /**
     * One checked flag per entry in filterNames, all true at first; only replaced when the filter
     * dialog is confirmed.
     */
    private boolean[] selectedFilters;
    private String[] filterNames;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Collects every marker position so the camera can fit them all; onSuccess reuses it, which is
     * why it is a field.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Set once at least one marker has been drawn, so that a later location fix keeps the markers
     * in view instead of centring on the user.
     */
    private boolean markersLoaded;

    public SearchResultMapFragment() {
    }

    /**
     * The result list is stored under "extra-search-result" in the given Bundle itself, or in a
     * new one when null. That same Bundle later becomes the arguments passed on to the detail
     * fragments.
     */
    public static SearchResultMapFragment newInstance(Bundle extras, ArrayList<? extends Provider> results) {
        if (extras == null)
            extras = new Bundle();
        extras.putParcelableArrayList("extra-search-result", results);
        SearchResultMapFragment fragment = new SearchResultMapFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Provider> results = new ArrayList<>();
        if (getArguments() != null) {
            // Arguments take precedence, and the saved state is read only when the fragment has no
            // arguments at all. Beneficiary and provider type come only from the arguments.
            results = getArguments().getParcelableArrayList("extra-search-result");
            beneficiary = getArguments().getParcelable("beneficiary");
            providerType = (ProviderType) getArguments().getSerializable("extra-provider-type");
        } else if (savedInstanceState != null) {
            results = savedInstanceState.getParcelableArrayList("extra-search-result");
        }
        Log.i(String.valueOf(results));
        if (results != null) {
            this.results.clear();
            // Only providers with coordinates can be shown on the map
            for (Provider provider : results) {
                if (provider instanceof PrestadorBase) {
                    PrestadorBase p = (PrestadorBase)provider;
                    // A provider is dropped if either coordinate is exactly zero, so for example
                    // (0, -58.4) is skipped just like (0, 0). Entries that are not PrestadorBase
                    // are dropped too.
                    if (p.Latitud != 0 && p.Longitud != 0) this.results.add(provider);
                }
            }

        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        // The filter labels come from a string array resource, and selectedFilters gets the same
        // length so index i in one matches index i in the other.
        filterNames = getResources().getStringArray(R.array.map_filters);
        selectedFilters = new boolean[filterNames.length];
        for(int i = 0; i < selectedFilters.length; i++) {
            selectedFilters[i] = true;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The filter item is hidden on this screen, so the filter dialog in onOptionsItemSelected
        // can only open if the item is shown again.
        MenuItem item = menu.findItem(R.id.menu_filter);
        if (item != null)
            item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The current contract is read here and later supplies the contract code for the
        // full-record request.
        contract = ((MainActivity) getActivity()).getCurrentContract();
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view is recreated with the fragment's view, so the map is always requested
        // again and onMapReady sets it up anew.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The order matters: the location setup may start an asynchronous last-location lookup,
        // and the pins are drawn right after, in this same call.
        if (googleMap != null) {
            this.map = googleMap;
            setUpMyLocation();
            initMap();
            addMarkersToMap();
        }
    }

    private void setUpMyLocation() {
        // Location is treated as available if either the fine or the coarse permission is granted.
        // Only when both are missing does the code ask, and the answer comes back through
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_MAP);
        } else {
            map.setMyLocationEnabled(true);
            // The last known location is delivered to onSuccess, and the listener is tied to the
            // activity's lifecycle.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), this);
        }
    }

    private void initMap() {
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        // Both click listeners point back at this fragment: onMarkerClick and onInfoWindowClick.
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }

    private void addMarkersToMap() {
        // With nothing to plot, the dialog's button pops this fragment off the back stack and the
        // method stops before touching the map.
        if (results.isEmpty()) {
            DialogUtil.showDialog(getContext(), false, R.string.results, R.string.map_no_info, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getFragmentManager().popBackStackImmediate();
                }
            }, false);
            return;
        }
        // A new bounds builder and a cleared map and filtered list let the method run again, as
        // after the filter dialog, without piling up duplicate markers or stale bounds.
        boundsBuilder = LatLngBounds.builder();
        map.clear();
        filtered.clear();
        int pin;
        // One pin drawable is chosen for the whole list, based on the provider type from the
        // arguments. Any other type falls through to 0.
        switch (providerType) {
            case DOCTOR:
                pin = R.drawable.ic_pin_doctor;
                break;
            case MEDICAL_CENTER:
                pin = R.drawable.ic_pin_medical_center;
                break;
            case PHARMACY:
                pin = R.drawable.ic_pin_pharmacy;
                break;
            case LABORATORIES:
                pin = R.drawable.ic_pin_laboratory;
                break;
            case CLINIC_HOSPITAL:
                pin = R.drawable.ic_pin_clinic;
                break;
            case SPECIAL:
                pin = R.drawable.ic_pin_special_provider;
                break;
            default:
                pin = 0;
                break;
        }
        for (Provider prestador : results) {
            final PrestadorBase p = (PrestadorBase)prestador;
            if (p.Latitud != 0 && p.Longitud != 0) {
                filtered.add(p);
                LatLng coordinate = new LatLng(p.Latitud, p.Longitud);
                // A Prestador is titled by RazonSocial, and any other entry is cast to
                // PrestadorEspecial and titled by NombreComercial. The snippet shows the sector
                // through a string template.
                Marker m = map.addMarker(new MarkerOptions().position(coordinate)
                        .title(p instanceof Prestador ? p.RazonSocial : ((PrestadorEspecial) p).NombreComercial)
                        .snippet(getString(R.string.sector_template, p.Sector))
                        .icon(vectorToBitmap(pin)));
                // The provider itself is stored as the marker tag, so onInfoWindowClick can get it
                // back and decide which detail screen to open.
                m.setTag(p);
                boundsBuilder.include(coordinate);
            }
        }
        if (!filtered.isEmpty()) {
            markersLoaded = true;
            // The camera fits all markers with a 50dp padding converted to pixels; at a density of
            // 2.0 that gives a 100px padding.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()))));
        } else {
            DialogUtil.showDialog(getContext(), R.string.results, R.string.map_no_info_filter);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour, so the info window opens and
        // can then be tapped.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_MAP) {
            // If the permission is granted, setUpMyLocation runs again and now takes its granted
            // branch. If it is refused, the user is told why and this screen is closed.
            if (Common.validatePermissionGrant(grantResults)) {
                setUpMyLocation();
            } else {
                DialogUtil.showDialog(getContext(), R.string.results, R.string.map_permissions_needed);
                getFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.getTag() != null) {
            // A regular provider needs its full record fetched first. A special provider already
            // carries what its detail screen needs.
            if (marker.getTag() instanceof Prestador) {
                provider = (Prestador) marker.getTag();
                attemptGetProvider(provider);
            } else if (marker.getTag() instanceof PrestadorEspecial) {
                // The detail screen replaces the main content container and is added to the back
                // stack, so Back returns to this map.
                getFragmentManager().beginTransaction().replace(R.id.content, ProviderDetailFragment.newInstance(getArguments(), (PrestadorEspecial)marker.getTag()))
                        .addToBackStack(null).commit();
            }
        }
    }

    private void attemptGetProvider(Prestador p) {
        // While a request is still pending, further taps are ignored; completed clears task to
        // allow the next one.
        if (task != null) return;
        if (beneficiary != null) {
            // The contract code is narrowed through intValue and then widened to long. The request
            // also carries the provider number, the client type and the beneficiary's person
            // number.
            DoctorCompleteRequest request = new DoctorCompleteRequest(p.Numero, ((MainActivity) getActivity()).getTypeClient(), (long) contract.Codigo.intValue(), beneficiary.NumeroPersona);
            task = new ProviderCompleteRestService(this, getContext()).getDoctorCompleteByIdAsync(request);
        } else {
            DialogUtil.showDialog(getContext(), R.string.app_name, R.string.error_connection_general);
        }
    }

    @Override
    public void completed(OperationResult operationResult, boolean ok) {
        // The guard is released first, so a failed or discarded response never blocks later taps.
        task = null;
        // isAdded keeps the fragment transaction from running after this fragment has left its
        // activity. A call that failed, or a response whose getEstado is false, opens nothing.
        if (ok && isAdded()) {
            ServiceResponse<PrestadorCompleto> response = (ServiceResponse<PrestadorCompleto>)operationResult.result;
            if (response.getEstado()) {
                getFragmentManager().beginTransaction().replace(R.id.content, DoctorDetailFragment.newInstance(getArguments(), response.getDatos()))
                        .addToBackStack(null).commit();
            }
        }
    }

    @Override
    public void starting() {
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            // When pins exist, the camera goes back to their bounds with the same 50dp padding.
            // Otherwise it centres on the user at zoom level 15.
            if (markersLoaded) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()))));
            } else {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f)));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case R.id.menu_filter:
                    // The dialog edits a copy, so Cancel leaves selectedFilters unchanged; only OK
                    // copies the edited flags back and redraws the markers.
                    final boolean[] temp = Arrays.copyOf(selectedFilters, selectedFilters.length);
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setTitle(R.string.results)
                            .setMultiChoiceItems(filterNames, selectedFilters, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    temp[which] = isChecked;
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedFilters = Arrays.copyOf(temp, temp.length);
                                    addMarkersToMap();
                                }
                            })
                            .show();
                    return true;
                case R.id.menu_list:
                    // Going back to the list means popping this fragment, which presumes the list
                    // screen is the one below it on the back stack.
                    getFragmentManager().popBackStackImmediate();
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private BitmapDescriptor vectorToBitmap(@DrawableRes int id) {
        // Draws the drawable onto an ARGB_8888 bitmap of its intrinsic size, because a marker icon
        // needs a bitmap descriptor. It is called once for each marker drawn.
        Drawable vectorDrawable = ResourcesCompat.getDrawable(getResources(), id, getActivity().getTheme());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
