/*
 * Offers six kinds of provider search as a list and opens the matching screen when one is tapped.
 * The constructor builds the fixed ProviderVO list, onCreate takes the current contract from the
 * hosting MainActivity, and onCreateView hands the list to a ProviderTypeAdapter with this
 * fragment as its listener. onItemSelected swaps the content container for the next fragment,
 * adding it to the back stack, and then records an analytics event for the chosen type. The doctor
 * search is the only one that depends on the contract and its beneficiaries.
 */
package com.norsavel.central.providers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ProviderVO;
import com.norsavel.central.providers.special.SearchTypeFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Fragment that shows the different type of providers.
 */
public class ProviderTypeFragment extends BaseFragment implements ProviderTypeAdapter.OnItemSelectedListener {

    /**
     * Read in onCreate, so onItemSelected relies on onCreate having run. It is used only in the
     * doctor branch.
     */
    private Contrato contract;
    private final List<ProviderVO> providers = new ArrayList<>();

    /**
     * Instantiates a new Provider type fragment.
     */
    public ProviderTypeFragment() {
        providers.add(new ProviderVO(R.drawable.ic_doctor_search, R.string.doctor,
                R.color.colorOrangeDrSalud, ProviderType.DOCTOR));
        providers.add((new ProviderVO(R.drawable.ic_medical_center, R.string.medical_center,
                R.color.colorRubineDrSalud, ProviderType.MEDICAL_CENTER)));
        providers.add(new ProviderVO(R.drawable.ic_pharmacy, R.string.pharmacy,
                R.color.colorRhadamineDrSalud, ProviderType.PHARMACY));
        providers.add(new ProviderVO(R.drawable.ic_laboratory, R.string.laboratory,
                R.color.colorAccentDrSalud, ProviderType.LABORATORIES));
        // Color id 0 makes the adapter leave this icon untinted.
        providers.add(new ProviderVO(R.drawable.ic_hospital, R.string.clinics,
                0, ProviderType.CLINIC_HOSPITAL));
        providers.add(new ProviderVO(R.drawable.ic_special_provider, R.string.special_providers,
                R.color.colorPrimaryDarkDrSalud, ProviderType.SPECIAL));
        this.setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_PROVIDER_TYPE);
    }

    /**
     * Attaches an empty argument Bundle; the provider list itself is built by the constructor, not
     * read from arguments.
     */
    public static ProviderTypeFragment newInstance() {
        ProviderTypeFragment fragment = new ProviderTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to being hosted by MainActivity; any other activity makes
        // this line throw ClassCastException.
        contract = ((MainActivity) getActivity()).getCurrentContract();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_provider_type, container, false);
        final RecyclerView rvProviderType = v.findViewById(R.id.rv_provider_type);
        // The adapter holds this same providers list, and this fragment receives its tap callbacks
        // through OnItemSelectedListener.
        rvProviderType.setAdapter(new ProviderTypeAdapter(providers, this));
        return v;
    }

    @Override
    public void onItemSelected(final ProviderVO provider) {
        switch (provider.getType()) {
            case DOCTOR:
                // With two or more beneficiaries, the user first picks one on
                // BeneficiariesFragment. With exactly one, that beneficiary is used directly.
                if (contract.Beneficiarios.size() > 1) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content, BeneficiariesFragment.newInstance())
                            .addToBackStack(null)
                            .commit();
                } else {
                    final Beneficiario firstBeneficiary = contract.Beneficiarios.get(0);
                    // A beneficiary flagged EnCarencia first sees a dialog. Its got_it button
                    // still opens the search for that beneficiary, while its call button runs
                    // Common.callSalud with the contract instead.
                    if (firstBeneficiary.EnCarencia) {
                        DialogUtil.showDialog(getContext(), false, R.string.welcome_norsavel,
                                getString(R.string.beneficiaries_problems),
                                R.string.got_it, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.content, SearchTypeFragment.newInstance(provider.getType(), contract, firstBeneficiary))
                                                .addToBackStack(null)
                                                .commit();
                                    }
                                }, R.string.call, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Common.callSalud(getContext(), contract);
                                    }
                                });
                    } else {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.content, SearchTypeFragment.newInstance(provider.getType(), contract, firstBeneficiary))
                                .addToBackStack(null)
                                .commit();
                    }
                }
                break;
            // Every type other than DOCTOR opens the search without contract or beneficiary data.
            default:getFragmentManager().beginTransaction()
                    .replace(R.id.content, SearchTypeFragment.newInstance(provider.getType()))
                    .addToBackStack(null)
                    .commit();
                break;
        }
        // Runs right after the navigation step above, so the dedicated event is set for the tapped
        // type whichever branch was taken. That includes the dialog case, where the search has not
        // opened yet.
        switch (provider.getType()) {
            case DOCTOR:
                this.setDedicatedEvent(AnalyticsEvent.OPT_SEARCH_DOCTOR);
                break;
            case MEDICAL_CENTER:
                this.setDedicatedEvent(AnalyticsEvent.OPT_SEARCH_MEDICAL_CENTER);
                break;
            case PHARMACY:
                this.setDedicatedEvent(AnalyticsEvent.OPT_SEARCH_PHARMACY);
                break;
            case LABORATORIES:
                this.setDedicatedEvent(AnalyticsEvent.OPT_SEARCH_LABORATORY);
                break;
            case CLINIC_HOSPITAL:
                this.setDedicatedEvent(AnalyticsEvent.OPT_SEARCH_CLINIC);
                break;
            case SPECIAL:
                this.setDedicatedEvent(AnalyticsEvent.OPT_SEARCH_PROVIDER_SPECIAL);
                break;
        }
    }

    /**
     * Left with an empty body, so the adapter's call after onItemSelected on each tap has no
     * effect here.
     */
    @Override
    public void callUrl(TextView name) {

    }
}
