/*
 * Offers a fixed menu of attention-order actions and, on a choice, replaces the activity's content
 * container with the matching screen and adds a back-stack entry. The entries are built in
 * onCreate and shown through ProviderTypeAdapter, which reports the choice to onItemSelected.
 * Flows that need a beneficiary go through a beneficiary picker when the current contract has more
 * than one, or straight on with the single one. Each branch also records its own analytics event.
 */
package com.norsavel.central.oda;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.ProviderTypeAdapter;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ProviderVO;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.providers.special.SearchTypeFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A fragment that shows a list for selecting the type of ODA request.
 *
 */
public class OdaFragmentList extends BaseFragment implements ProviderTypeAdapter.OnItemSelectedListener {
    /**
     * Menu entries in display order; onItemSelected matches on each entry's name resource, so a
     * name and its case must agree.
     */
    private final List<ProviderVO> options = new ArrayList<>();
    /**
     * Read from MainActivity only in the branches that need a beneficiary.
     */
    private Contrato contract;

    public static OdaFragmentList newInstance() {
        OdaFragmentList fragment = new OdaFragmentList();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        options.add(new ProviderVO(R.drawable.ic_doctor_search, R.string.new_oda_query, R.color.colorOrangeDrSalud, ProviderType.DOCTOR));
        options.add(new ProviderVO(R.drawable.ic_pharmacy, R.string.credit_medicine, R.color.colorRhadamineDrSalud, ProviderType.CREDIT_MEDICINE));
        options.add(new ProviderVO(R.drawable.ic_laboratory_clinic, R.string.new_oda_cli_lab, 0, ProviderType.LABORATORY_CLINICAL));
        options.add(new ProviderVO(R.drawable.ic_laboratory_image, R.string.new_oda_image_lab, 0, ProviderType.LABORATORY_IMAGE));
        options.add(new ProviderVO(R.drawable.ic_history_odas, R.string.odas_history, 0, ProviderType.SPECIAL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_oda_fragment_list, container, false);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        Context context = v.getContext();
        // If the layout has no list under that id, the view is returned without a list.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new ProviderTypeAdapter(options, this));
        }
        return v;
    }

    /**
     * Required by the listener interface; has no effect in this menu.
     */
    @Override
    public void callUrl(TextView view) {
    }

    @Override
    public void onItemSelected(ProviderVO type) {
        // The chosen entry is told apart by its name string id, not by its ProviderType.
        int resource = type.getNameId();

        BaseFragment fragment;
        switch (resource) {
            case R.string.credit_medicine:
                setDedicatedEvent(AnalyticsEvent.OPT_ODA_CREDIT_MEDICINE);
                // Read at selection time, so it reflects whichever contract is current then.
                this.contract = ((MainActivity) getActivity()).getCurrentContract();

                // With more than one beneficiary, the picker gets this fragment's arguments and
                // the credit-medicine flow; otherwise CreditMedicineFragment opens for the first
                // one, which relies on the list having at least one entry.
                if (contract.Beneficiarios.size() > 1) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(
                                    R.id.content,
                                    fragment = BeneficiariesFragment.newInstance(
                                            getArguments(),
                                            null,
                                            ScreenFlow.CREDIT_MEDICINE))
                            .addToBackStack(null).commit();
                } else {
                    fragment = CreditMedicineFragment.newInstance(ProviderType.CREDIT_MEDICINE,
                            contract,
                            contract.Beneficiarios.get(0));
                    fragment.setTitle(getString(R.string.credit_medicine));

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, fragment)
                            .addToBackStack(null)
                            .commit();
                }
                break;
            case R.string.odas_history:
                setDedicatedEvent(AnalyticsEvent.OPT_ODA_HISTORY);
                // The history entry opens the paged order lists of ODAFragment.
                fragment = ODAFragment.newInstance();

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.string.new_oda_cli_lab:
                setDedicatedEvent(AnalyticsEvent.OPT_ODA_LABORATORY_CLINIC);
                // Clinical and image laboratory share OdaFarmacyFragment and its title, differing
                // only in the ProviderType passed.
                fragment = OdaFarmacyFragment.newInstance(ProviderType.LABORATORY_CLINICAL);
                fragment.setTitle(getString(R.string.laboratory));

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.string.new_oda_image_lab:
                setDedicatedEvent(AnalyticsEvent.OPT_ODA_LABORATORY_IMAGE);
                fragment = OdaFarmacyFragment.newInstance(ProviderType.LABORATORY_IMAGE);
                fragment.setTitle(getString(R.string.laboratory));

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.string.new_oda_farmacy:
                setDedicatedEvent(AnalyticsEvent.OPT_ODA_PHARMACY);
                fragment = OdaFarmacyFragment.newInstance(ProviderType.PHARMACY);
                fragment.setTitle(getString(R.string.pharmacy));

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();

                break;
            case R.string.new_oda_query:
                setDedicatedEvent(AnalyticsEvent.OPT_ODA_QUERY);
                this.contract = ((MainActivity) getActivity()).getCurrentContract();

                // Unlike the credit-medicine branch, the picker gets no arguments or flow here;
                // with one beneficiary, the doctor search opens with search by medical centre
                // turned off.
                if (contract.Beneficiarios.size() > 1) {
                    fragment = BeneficiariesFragment.newInstance();
                } else {
                    fragment = SearchTypeFragment.newInstance(
                            ProviderType.DOCTOR,
                            contract,
                            contract.Beneficiarios.get(0));
                    ((SearchTypeFragment) fragment).setSearchByMedicalCenterIsActive(false);
                }

                getFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();

                break;
            default:
                break;
        }
    }
}
