/*
 * Lists promotions for an optional city and category. It shows any list cached from an earlier
 * load first, then refreshes it from the notifications web service. onCreate reads the arguments
 * and the cached list into the shared promotions list, and onCreateView hands that list to a
 * PromotionsAdapter. onActivityCreated starts the request, and completed replaces the list
 * contents, saves them back to the cache and notifies the adapter. The task field keeps at most
 * one request running. Choosing a row opens PromotionDetailFragment, and the filter item opens
 * FilterFragment with this fragment's arguments.
 */
package com.norsavel.central.more.promotions;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.SearchFilter;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.request.PromotionRequest;
import com.norsavel.central.ws.notifications.response.ArrayOfPromotions;
import com.norsavel.central.ws.notifications.response.CatalogToMobile;
import com.norsavel.central.ws.notifications.response.Promotions;
import com.norsavel.central.ws.providers.response.Ciudad;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link PromotionsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PromotionsFragment extends BaseFragment implements OnServiceEventListener, PromotionsAdapter.OnPromotionSelectedListener {

    /**
     * These are the argument keys for city and category; the filters use a separate literal key,
     * written out in both newInstance and onCreate.
     */
    public static final String EXTRA_CITY = "extra-city";
    public static final String EXTRA_CATEGORY = "extra-category";

    private CatalogToMobile category;
    private Ciudad city;
    private List<SearchFilter> filters;
    private TextView txt_promotion_availability;
    private View indicator;

    /**
     * Final and shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private final ArrayOfPromotions promotions = new ArrayOfPromotions();
    private PromotionsAdapter adapter;
    /**
     * Non-null while a request is running: attemptGetPromotions returns early in that case, and
     * completed sets it back to null.
     */
    private AsyncTask task;

    public PromotionsFragment() {
        super();

        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_PROMOTIONS);
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment Promotions.
     */
    public static PromotionsFragment newInstance() {
        // Without arguments, city and category stay null, and the request sends 0 for both.
        return new PromotionsFragment();
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @param city     The city of the promotion.
     * @param category The category of the promotion.
     * @param filters  Filters.
     * @return A new instance of fragment Promotions.
     */
    public static PromotionsFragment newInstance(Ciudad city, CatalogToMobile category, ArrayList<SearchFilter> filters) {
        PromotionsFragment fragment = new PromotionsFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CITY, city);
        args.putParcelable(EXTRA_CATEGORY, category);
        // This literal key must match the one read in onCreate.
        args.putParcelableArrayList("extra-search-filters", filters);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            city = getArguments().getParcelable(EXTRA_CITY);
            category = getArguments().getParcelable(EXTRA_CATEGORY);
            filters = getArguments().getParcelableArrayList("extra-search-filters");
        }

        // Restores the last saved list so rows appear before the network answers. A missing or
        // empty cache leaves the list empty, and attemptGetPromotions then takes the path without
        // the update indicator.
        ArrayOfPromotions preferences = CacheManager.getInstance(getContext()).getPreference("preference-promotions", ArrayOfPromotions.class);
        if (preferences != null && !preferences.isEmpty())
            this.promotions.addAll(preferences);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The check for null allows a menu that has no share item; sharing is offered only on the
        // detail screen.
        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null)
            item.setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions, container, false);

        txt_promotion_availability = (TextView) view.findViewById(R.id.txt_promotions_availability);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcv_promotions);
        // The adapter is kept in a field because completed calls notifyDataSetChanged on it after
        // changing the list.
        recyclerView.setAdapter(adapter = new PromotionsAdapter(this, promotions));

        indicator = view.findViewById(R.id.txt_update);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, not in onCreate, because the request casts getActivity() to
        // MainActivity to read the client type.
        attemptGetPromotions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null)
            if (item.getItemId() == R.id.menu_filter)
                getFragmentManager().beginTransaction().setCustomAnimations(R.animator.card_flip_right_in
                        , R.animator.card_flip_right_out
                        , R.animator.card_flip_left_in
                        , R.animator.card_flip_left_out)
                        .replace(R.id.content, FilterFragment.newInstance(getArguments(), ProviderType.PROMOTION, SearchType.ADVANCED))
                        .addToBackStack(null)
                        .commit();

        return super.onOptionsItemSelected(item);
    }

    private void attemptGetPromotions() {
        if (task != null)
            return;

        // The category Value is converted with Integer.valueOf, and the city code is used as is.
        // For example, category Value 12 and city Codigo 5 send 12 and 5, while a missing category
        // or city sends 0.
        PromotionRequest request = new PromotionRequest(((MainActivity) getActivity()).getTypeClient(), category == null ? 0 : Integer.valueOf(category.Value), city == null ? 0 : city.Codigo);
        // With nothing cached, the service uses its default dialog type. With cached rows shown,
        // it reports through a toast, and the update indicator marks the background refresh.
        if (promotions.isEmpty())
            task = new NotificationsRestService(this, getContext()).getPromotionsAsync(request);
        else {
            // Cached promotions are shown while the list refreshes in the background
            indicator.setVisibility(View.VISIBLE);
            task = new NotificationsRestService(this, getContext(), ServiceBaseRest.DialogType.TOAST).getPromotionsAsync(request);
        }
    }

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult operationResult, boolean success) {
        // Cleared before anything else, so a later attemptGetPromotions can start a new request
        // even if the fragment has lost its context.
        task = null;
        indicator.setVisibility(View.GONE);

        // All UI work is skipped once the fragment has no context, and a call with success false
        // changes nothing beyond the task and indicator reset.
        if (getContext() != null)
            if (success) {
                ServiceResponse response = (ServiceResponse) operationResult.result;
                if (response.getEstado()) {
                    // This local shadows the field; this.promotions is the list shared with the
                    // adapter.
                    ArrayOfPromotions promotions = (ArrayOfPromotions) response.getDatos();
                    // The list is cleared before the refill, so the rows show only the new answer.
                    // An empty or null answer leaves the list empty and makes the availability
                    // text visible.
                    this.promotions.clear();
                    if (promotions != null && promotions.size() > 0)
                        this.promotions.addAll(promotions);
                    else {
                        txt_promotion_availability.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), R.string.no_info, Toast.LENGTH_SHORT).show();
                    }

                    // The list is saved even when empty, so an empty result also replaces the
                    // cache. The next onCreate then restores nothing and takes the load path
                    // without the indicator.
                    CacheManager.getInstance(getContext()).savePreference("preference-promotions", this.promotions);
                    adapter.notifyDataSetChanged();
                } else {
                    // Here promotions is the field, because the local exists only in the other
                    // branch. The rows are emptied but the cache keeps its old contents.
                    promotions.clear();
                    adapter.notifyDataSetChanged();

                    txt_promotion_availability.setVisibility(View.VISIBLE);
                    DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(response.getMensajes(), false));
                }
            }
    }

    @Override
    public void onPromotionSelected(Promotions promotion) {
        // The list is replaced inside R.id.content and the change is added to the back stack.
        // Pressing back recreates this fragment's view and runs onActivityCreated again, which
        // starts another request.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, PromotionDetailFragment.newInstance(promotion))
                .addToBackStack(null)
                .commit();
    }
}
