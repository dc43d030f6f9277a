/*
 * Shows a list of medical options and sends each tap to an embedded web page, a phone call or
 * another fragment. onCreate reads the current contract from the hosting MainActivity and fills
 * the options list. onCreateView hands that list to a ProviderTypeAdapter, with this fragment as
 * the selection listener. onItemSelected then dispatches on the tapped row's name resource, and
 * the contract decides whether calling is possible and whether the beneficiary picker or the
 * filter screen opens first. onClickedButton separately swaps child fragments into frame_container
 * when a segmented button is clicked.
 */
package com.norsavel.central.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.deducible.DeducibleFragment;
import com.norsavel.central.more.FavoritesFragment;
import com.norsavel.central.more.NotificationsFragment;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.ProviderTypeAdapter;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ProviderVO;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.Common;
import com.norsavel.central.webEmbedded.WebEmbeddedActivity;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements two listeners, the adapter's item selection and the segmented button group's clicks,
 * and both read the contract captured in onCreate.
 */
public class DrSaludFragment extends BaseFragment implements SegmentedButtonGroup.OnClickedButtonListener, ProviderTypeAdapter.OnItemSelectedListener {

    /**
     * Intent extra key under which onItemSelected puts the address WebEmbeddedActivity is started
     * with.
     */
    public static final String URL_WEB = "url-web";
    /**
     * Intent extra key for the THEME_COLOR value sent alongside URL_WEB.
     */
    public static final String CONTRACT_WEB_EMBEDDED = "contract-web-embedded";
    /**
     * Filled in onCreate before onCreateView passes it to the adapter; each row's name resource
     * must have a case in onItemSelected for a tap on it to do anything.
     */
    private final List<ProviderVO> options = new ArrayList<>();
    /**
     * May be null, and every use checks for that first: with no contract the call,
     * recommended-doctor and medical-center rows only make their setDedicatedEvent call, and
     * segment 1 shows nothing.
     */
    private Contrato contract;
    private RecyclerView recyclerView;


    /**
     * Always attaches an empty arguments Bundle, so getArguments() is non-null when the
     * Beneficiaries and Filter screens are built from it.
     */
    public static DrSaludFragment newInstance() {
        DrSaludFragment fragment = new DrSaludFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Casts the host to MainActivity without a check, so this fragment must be hosted by that
        // activity.
        contract =  ((MainActivity) getActivity()).getCurrentContract();
        // The third argument is a color resource; rows without one pass 0 instead.
        options.add(new ProviderVO(R.drawable.ic_medical_center, R.string.template_medical_center, R.color.colorOrangeDrSalud,  ProviderType.DOCTOR));
        options.add(new ProviderVO(R.drawable.ic_medical_recomended , R.string.feature_doctors, 0, ProviderType.DOCTOR));
        options.add(new ProviderVO(R.drawable.ic_favorite_on, R.string.doctors_favorites, R.color.colorAccentDrSalud,  ProviderType.DOCTOR));
        options.add(new ProviderVO(R.drawable.ic_converse_doctor, R.string.contact_doctor_free_now, 0, ProviderType.DOCTOR));
        options.add(new ProviderVO(R.drawable.ic_contact_dr_salud, R.string.contact_us_or_dr_salud, 0, ProviderType.DOCTOR));
        options.add(new ProviderVO(R.drawable.ic_glass, R.string.help_center, 0, ProviderType.HELP_CENTER));
        // Any exception while adjusting the toolbar or navigation is only logged, and creation
        // continues with the options already added.
        try {

            ((MainActivity)getActivity()).showNavigation(true);
            ((MainActivity)getActivity()).toolbar.setBackground(new ColorDrawable(Color.parseColor("#7859B0")));
            ((MainActivity)getActivity()).getNavigation().setCurrentItem(0, false);
            ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        } catch (Exception e) {
            Log.e("Error build menu");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dr_salud, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // If the layout has no recycler_view the view is still returned, just without the list.
        if (recyclerView != null) {
            Context context = view.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new ProviderTypeAdapter(options, this));
        }
        return view;
    }

    @Override
    public void onItemSelected(ProviderVO item) {

        // Rows are matched by string resource id rather than position, so reordering the options
        // does not change what a tap does.
        switch (item.getNameId()){
            case R.string.contact_doctor_free_now:
                setDedicatedEvent(AnalyticsEvent.OPT_MEDICAL_CONVERSE);
                String urlChat = "https://telemedicine.example/portal";
                // Opens WebEmbeddedActivity with the chat address and the PURPLE theme; the
                // help-center case builds the same kind of intent with BLUE.
                Intent intent  = new Intent(getActivity(), WebEmbeddedActivity.class);
                intent.putExtra(URL_WEB, urlChat);
                intent.putExtra(CONTRACT_WEB_EMBEDDED,THEME_COLOR.PURPLE);
                startActivity(intent);

                break;
            case R.string.contact_us_or_dr_salud:
                setDedicatedEvent(AnalyticsEvent.OPT_MEDICAL_CALL);
                if (contract!=null){
                    Common.callSalud(getContext(), contract);
                }
                break;
            case R.string.doctors_favorites:
                setDedicatedEvent(AnalyticsEvent.OPT_MEDICAL_FAVORITES);
                // Replaces the activity's content container and adds the step to the back stack,
                // so back returns to this menu.
                getFragmentManager().beginTransaction().replace(R.id.content,FavoritesFragment.newInstance()).addToBackStack(null).commit();
                break;
            case R.string.feature_doctors:
                setDedicatedEvent(AnalyticsEvent.OPT_MEDICAL_PROMINENT);
                if (contract!=null) {
                    // With more than one beneficiary, BeneficiariesFragment opens first; otherwise
                    // FilterFragment receives the first entry directly, so this path expects
                    // Beneficiarios to hold at least one entry. Example: 3 beneficiaries open the
                    // picker, 1 opens the filter for that person.
                    if (contract.Beneficiarios.size() > 1) {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, BeneficiariesFragment.newInstance(getArguments(),null, ScreenFlow.HOME_BENEFICIARY_MEDICAL_RECOMMENDED)).addToBackStack(null).commit();
                    }else{
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, FilterFragment.newInstance(getArguments(), contract.Beneficiarios.get(0), ScreenFlow.HOME_BENEFICIARY_MEDICAL_RECOMMENDED)).addToBackStack(null).commit();
                    }
                }
                break;
            case R.string.help_center:
                setDedicatedEvent(AnalyticsEvent.OPT_HELP_CENTER);

                String url = "https://helpcenter.example/hc/es";

                Intent intent2  = new Intent(getActivity(), WebEmbeddedActivity.class);
                intent2.putExtra(URL_WEB, url);
                intent2.putExtra(CONTRACT_WEB_EMBEDDED,THEME_COLOR.BLUE);
                startActivity(intent2);


                break;
            case R.string.template_medical_center:
                setDedicatedEvent(AnalyticsEvent.OPT_MEDICAL_CENTER);
                if (contract!=null) {
                    // Same beneficiary routing as the recommended-doctors case, but it passes the
                    // HOME_BENEFICIARY_MEDICAL_CENTER flow on.
                    if (contract.Beneficiarios.size() > 1) {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, BeneficiariesFragment.newInstance(getArguments(),null, ScreenFlow.HOME_BENEFICIARY_MEDICAL_CENTER)).addToBackStack(null).commit();
                    }else{
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, FilterFragment.newInstance(getArguments(), contract.Beneficiarios.get(0), ScreenFlow.HOME_BENEFICIARY_MEDICAL_CENTER)).addToBackStack(null).commit();
                    }
                }
                break;
        }

    }

    /**
     * Theme values sent as the CONTRACT_WEB_EMBEDDED extra; onItemSelected uses PURPLE and BLUE.
     */
    public enum THEME_COLOR { PURPLE ,BLUE, ORANGE }


    @Override
    public void callUrl(TextView tv) {

        // Makes links in the text view clickable only when its text equals the help-center label;
        // the text is logged either way.
        if(tv.getText().equals("Centro de Ayuda")){
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        Log.d("-->" + tv.getText());


    }

    /**
     * Builds a URL from the help-center address and prints it and its external form to standard
     * output; if building fails, the exception is printed instead.
     */
    public void callurl(){
        try {
            URL url = new URL("https://helpcenter.example/hc/es");
            String theURL = url.toExternalForm();
            System.out.println("URL = " + url);
            System.out.println(" String representation= " + theURL);
        }
        catch(Exception ex) {
            System.out.println(ex);
        }
    }

    @Override
    public void onClickedButton(int position) {

        Fragment fragment = null;
        // For a position other than 0 to 2, or for position 1 with no contract, fragment stays
        // null and nothing is replaced.
        switch(position){
            case 0:

                // Looks up an existing child by the same simple-class-name tag that the replace
                // below sets, so a fragment already added is reused rather than recreated.
                fragment = getChildFragmentManager().findFragmentByTag(MyPlanHomeFragment.class.getSimpleName());
                if(fragment == null)
                {
                    fragment = MyPlanHomeFragment.newInstance();
                }
                break;

            case 1:

                if(contract!=null) {
                    // A total deductible of exactly zero puts notifications in the middle segment;
                    // any other total opens DeducibleFragment. Example: 0.0 gives
                    // NotificationsFragment, while 1500.0 gives DeducibleFragment with the
                    // beneficiaries and 1500.0.
                    if (contract.DeducibleTotal.floatValue() == 0.0F) {
                        fragment = getChildFragmentManager().findFragmentByTag(NotificationsFragment.class.getSimpleName());
                        if(fragment == null)
                        {
                            fragment = NotificationsFragment.newInstance();
                        }
                    } else {
                        fragment = getChildFragmentManager().findFragmentByTag(DeducibleFragment.class.getSimpleName());
                        if (fragment == null) {
                            fragment = DeducibleFragment.newInstance(contract.Beneficiarios, contract.DeducibleTotal.floatValue());
                        }
                    }
                }
                break;

            case 2:

                fragment = getChildFragmentManager().findFragmentByTag(NotificationsFragment.class.getSimpleName());
                if(fragment == null)
                {
                    fragment = NotificationsFragment.newInstance();
                }
                break;
        }

        if (fragment != null) {
            // Uses the child fragment manager, so the segment content belongs to this fragment,
            // and it tags the fragment with its simple class name so the lookups above can find
            // it.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }
}
