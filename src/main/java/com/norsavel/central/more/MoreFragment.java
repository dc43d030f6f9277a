/*
 * Shows the "more" menu as a vertical list and turns a tapped row into navigation. onCreate fills
 * the option list once per fragment instance, and onCreateView hands that same list to an
 * OptionAdapter with this fragment as its listener. The adapter then calls onItemSelected with the
 * chosen option. The option's string resource id picks the destination: most ids swap a new
 * fragment into the R.id.content container on the back stack, while the tutorial id starts a
 * separate activity.
 */
package com.norsavel.central.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.more.promotions.PromotionsFragment;
import com.norsavel.central.more.tutorial.VideosActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment implements OptionAdapter.OnItemSelectedListener {
    /**
     * Rows in display order. onCreate builds the list before onCreateView reads it, so the adapter
     * always gets the complete list. Each entry pairs an icon with a title string id, and that
     * title id is also the key onItemSelected switches on.
     */
    private final List<MenuOption> options = new ArrayList<>();

    /**
     * Factory with an empty argument bundle; the fragment takes no parameters.
     */
    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of these calls is the order of the rows on screen: promotions, tutorial,
        // contact us, about.
        options.add(new MenuOption(R.drawable.ic_promotions, R.string.promotions));

        options.add(new MenuOption(R.drawable.ic_tutorial, R.string.tutorial));
        options.add(new MenuOption(R.drawable.ic_contact_us, R.string.contact_us));
        options.add(new MenuOption(R.drawable.ic_info, R.string.about));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Guarded so that a layout without this id still inflates and is returned, just without a
        // list, instead of failing on a null view.
        if (recyclerView != null) {
            Context context = view.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new OptionAdapter(options, this));
        }

        return view;
    }

    @Override
    public void onItemSelected(MenuOption option) {
        // getName returns the title's string resource id, so matching is done by resource constant
        // rather than by the displayed text. An id with no case does nothing.
        switch (option.getName()) {
            case R.string.about:
                // Each fragment case replaces the whole content container and records the
                // transaction on the back stack, so Back returns to this menu.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, AboutFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.string.change_password:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, ChangePasswordFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.contact_us:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, ContactUsFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.favorites:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, FavoritesFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.my_account:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, MyAccountFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.my_card:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, MyCardFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.my_coverage_plan:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, MyPlanFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.promotions:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, PromotionsFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.string.tutorial:
                // The tutorial leaves the fragment stack and opens VideosActivity on top of the
                // current activity.
                Intent intent = new Intent(getActivity(), VideosActivity.class);
                startActivity(intent);
                break;
        }
    }
}
