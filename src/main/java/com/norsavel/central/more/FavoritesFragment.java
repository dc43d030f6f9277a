/*
 * Lists the user's favorite providers and opens a chosen one's detail. The favorites list is a
 * single final object shared with FavoritesAdapter. onActivityCreated fills it from what
 * FavoriteManager.getFavorites returns, and onComplete refills it when the manager reports a GET
 * result. Selecting a favorite goes to the beneficiary picker when the contract has more than one
 * beneficiary; otherwise it requests the provider's full data through ProviderCompleteRestService,
 * and completed opens DoctorDetailFragment. The contract is taken from MainActivity in onCreate.
 */
package com.norsavel.central.more;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.util.FavoriteManager;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.ArrayOfPrestadorFavorito;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;
import com.norsavel.central.ws.providers.ProviderCompleteRestService;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

public class FavoritesFragment extends BaseFragment
        implements FavoritesAdapter.OnFavoriteSelectedListener,
        FavoriteManager.OnFavoriteEventListener, OnServiceEventListener {

    private TextView txt_favorites_availability;
    /**
     * Final so the adapter and this fragment keep the same list; it is refilled with clear and
     * addAll, never replaced.
     */
    private final ArrayOfPrestadorFavorito favorites = new ArrayOfPrestadorFavorito();
    private RecyclerView rv;
    private View indicator;
    private FavoritesAdapter adapter;
    private Contrato contract;
    /**
     * Pending provider request; it blocks a second request until completed clears it.
     */
    private AsyncTask task;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = ((MainActivity) getActivity()).getCurrentContract();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        rv = (RecyclerView) view.findViewById(R.id.rcv_favorites);
        rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rv.setAdapter(adapter = new FavoritesAdapter(favorites, this));
        txt_favorites_availability = (TextView) view.findViewById(R.id.txt_favorites_availability);
        indicator = view.findViewById(R.id.txt_update);
        Log.i("BackStack-->" + getFragmentManager().getBackStackEntryCount());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FavoriteManager is keyed by the holder's number and gets this fragment as listener, so
        // its results arrive in onComplete and onError.
        FavoriteManager favoriteManager = new FavoriteManager(getContext(), this, contract.Titular.Numero.intValue());
        favorites.clear();
        ArrayOfPrestadorFavorito tmpFavorites = favoriteManager.getFavorites();
        // When the manager already returns favorites they are shown at once and the update
        // indicator becomes visible until onComplete or onError hides it.
        if (tmpFavorites != null && !tmpFavorites.isEmpty()) {
            indicator.setVisibility(View.VISIBLE);
            favorites.addAll(tmpFavorites);
        }
    }

    @Override
    public void onFavoriteSelected(PrestadorFavorito item) {
        // With several beneficiaries the user picks one first; this fragment's own arguments and
        // the selected item are passed to BeneficiariesFragment.
        if (contract.Beneficiarios.size() > 1) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content, BeneficiariesFragment.newInstance(getArguments(), item, ScreenFlow.FAVORITES_BENEFICIARY))
                    .addToBackStack(null)
                    .commit();
        } else {
            attemptGetProvider(item);
        }
    }

    private void attemptGetProvider(PrestadorFavorito item) {
        if (task != null) {
            return;
        }

        // The request uses the first beneficiary's person number and the contract code taken as
        // int, then widened to long; with no beneficiaries nothing is sent.
        if (contract.Beneficiarios != null && contract.Beneficiarios.size() > 0) {
            DoctorCompleteRequest request = new DoctorCompleteRequest(
                    item.NumeroConvenio,
                    ((MainActivity) getActivity()).getTypeClient(),
                    (long) contract.Codigo.intValue(),
                    contract.Beneficiarios.get(0).NumeroPersona
            );
            task = new ProviderCompleteRestService(this, getContext()).getDoctorCompleteByIdAsync(request);
        }
    }

    @Override
    public void onComplete(FavoriteManager.FavoriteAction action, Object result) {
        switch (action) {
            case GET:
                // The result replaces the list, and a null result counts as empty. When the list
                // ends up empty, the recycler is hidden and the no-favorites message shown, with a
                // toast only while a context is attached.
                favorites.clear();
                if (result != null) {
                    favorites.addAll((ArrayOfPrestadorFavorito) result);
                }
                adapter.notifyDataSetChanged();
                indicator.setVisibility(View.GONE);
                if (favorites.isEmpty()) {
                    txt_favorites_availability.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.no_info, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {
        // The no-favorites text appears only when nothing was loaded, so favorites already shown
        // stay visible after a failed refresh.
        indicator.setVisibility(View.GONE);
        if (favorites != null && favorites.isEmpty()) {
            txt_favorites_availability.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared first so another favorite can be requested. The detail screen opens only on
        // success, with estado true, while still added, and for the first beneficiary.
        task = null;
        if (success && isAdded()) {
            @SuppressWarnings("unchecked")
            ServiceResponse<PrestadorCompleto> serviceResponse = (ServiceResponse<PrestadorCompleto>) result.result;
            if (serviceResponse.getEstado()) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, DoctorDetailFragment.newInstance(getArguments(), serviceResponse.getDatos(), contract, contract.Beneficiarios.get(0)))
                        .addToBackStack(null)
                        .commit();
            }
        }
    }
}
