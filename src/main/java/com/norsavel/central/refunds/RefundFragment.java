/*
 * Shows refunds in a RecyclerView with a vertical LinearLayoutManager. The list behind it is
 * created empty by the fragment and handed to RefundAdapter each time the view is built.
 */
package com.norsavel.central.refunds;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class RefundFragment extends BaseFragment {

    /**
     * Created once per fragment instance, so each rebuilt view gets a new adapter over this same
     * list object.
     */
    private final List<Refund> refunds = new ArrayList<>();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RefundFragment() {
    }

    @SuppressWarnings("unused")
    public static RefundFragment newInstance() {
        RefundFragment fragment = new RefundFragment();
        Bundle args = new Bundle();
        // The bundle is empty; setting it makes getArguments return a bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // The layout manager and adapter are attached only when the layout root is itself a
            // RecyclerView; otherwise the inflated view is returned bare.
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(new RefundAdapter(refunds));
        }
        return view;
    }

}
