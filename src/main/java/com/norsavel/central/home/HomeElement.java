/*
 * Renders one card of the home pager. Its title, description, title color and which of three
 * buttons is visible all come from the OptionsHome value in its arguments. newInstance stores that
 * value, and onCreate reads it back together with the current contract from MainActivity.
 * onCreateView binds the views and routes all three buttons to this fragment, and onViewCreated
 * applies the per-option layout. A click on any visible button opens the full screen for the
 * card's option in the activity's content container.
 */
package com.norsavel.central.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.ws.contracts.response.Contrato;

public class HomeElement extends BaseFragment implements View.OnClickListener {


    public static final String ARG_OPTION_HOME = "option-home";
    private OptionsHome optionsHome;
    private TextView txtTitle;
    private TextView txtDescription;
    /**
     * Read only when arguments are present; if it stays null, MY_BENEBITS keeps the button
     * visibility defined by the layout.
     */
    private Contrato contract;

    public HomeElement() {
    }

    public static HomeElement newInstance(OptionsHome optionsHome) {
        HomeElement fragment = new HomeElement();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OPTION_HOME, optionsHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onViewCreated and onClick both switch on this value, so it must be set before the
            // view is built; newInstance always supplies it.
            optionsHome = (OptionsHome) getArguments().getSerializable(ARG_OPTION_HOME);
            contract = ((MainActivity) getActivity()).getCurrentContract();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.element_home, container, false);
        txtTitle = (TextView) view.findViewById(R.id.txt_title_home);
        txtDescription = (TextView) view.findViewById(R.id.txt_description_home);

        // All three buttons share one handler, which routes by optionsHome and not by which button
        // was pressed.
        view.findViewById(R.id.btn_option).setOnClickListener(this);
        view.findViewById(R.id.btn_option2).setOnClickListener(this);
        view.findViewById(R.id.btn_option3).setOnClickListener(this);
        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // DR_SALUD shows only btn_option; MY_BENEBITS chooses between btn_option2 and btn_option3
        // by product.
        switch (optionsHome) {
            case DR_SALUD:
                txtTitle.setText(getString(R.string.label_dr_salud));
                txtDescription.setText(getString(R.string.option_dr_salud_home));
                view.findViewById(R.id.btn_option).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_option2).setVisibility(View.GONE);
                view.findViewById(R.id.btn_option3).setVisibility(View.GONE);
                break;
            case MY_BENEBITS:
                txtTitle.setText(getString(R.string.label_my_benefits));
                txtDescription.setText(getString(R.string.option_dr_salud_my_benefits));
                if (contract!=null) {
                    // Product code "COR" shows btn_option3 with one title color, and any other
                    // product shows btn_option2 with another.
                    if (contract.Producto.equals("COR")) {
                        txtTitle.setTextColor(Color.parseColor("#DE641F"));
                        view.findViewById(R.id.btn_option).setVisibility(View.GONE);
                        view.findViewById(R.id.btn_option2).setVisibility(View.GONE);
                        view.findViewById(R.id.btn_option3).setVisibility(View.VISIBLE);
                    } else {
                        txtTitle.setTextColor(Color.parseColor("#0C98D6"));
                        view.findViewById(R.id.btn_option).setVisibility(View.GONE);
                        view.findViewById(R.id.btn_option2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.btn_option3).setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (optionsHome) {
            case DR_SALUD:
                setDedicatedEvent(AnalyticsEvent.BTN_MENU_DR_SALUD);
                // Uses the activity's fragment manager rather than the child one, so the new
                // screen replaces the whole content area and back returns to home.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content,DrSaludFragment.newInstance()).addToBackStack(null).commit();
                break;
            case MY_BENEBITS:
                setDedicatedEvent(AnalyticsEvent.BTN_MENU_BENEFITS);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content,MyProfileFragment.newInstance()).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * HomePageAdapter's page count is the number of values here, and its position order follows
     * this order.
     */
    public enum OptionsHome {
        DR_SALUD, MY_BENEBITS
    }
}
