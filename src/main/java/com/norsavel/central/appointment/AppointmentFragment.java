/*
 * Shows the appointment menu as a RecyclerView of options and routes each selection to the next
 * fragment. onCreate reads the current contract from MainActivity and builds the option list,
 * which the adapter created in onCreateView shares. A selection records an analytics event and
 * replaces R.id.content, adding the change to the back stack. For flows that need a beneficiary, a
 * contract with more than one beneficiary goes to BeneficiariesFragment first, and otherwise to
 * FilterFragment with the only beneficiary.
 */
package com.norsavel.central.appointment;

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
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.ProviderTypeAdapter;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ProviderVO;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFragment extends BaseFragment implements ProviderTypeAdapter.OnItemSelectedListener {

  /**
   * Filled in onCreate, before onCreateView hands the same list to the adapter.
   */
  private final List<ProviderVO> options = new ArrayList<>();
  private Contrato contract;

  public AppointmentFragment() {
    // Sets the analytics screen event at construction, before any lifecycle call.
    setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_MY_APPOITMENTS);
  }

  public static AppointmentFragment newInstance() {
    AppointmentFragment fragment = new AppointmentFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
    // The host must be a MainActivity; a null contract makes the beneficiary-based options do
    // nothing.
    contract = ((MainActivity) getActivity()).getCurrentContract();

    options.add(new ProviderVO(R.drawable.ic_medical_center, R.string.template_medical_center,
        R.color.colorOrangeDrSalud, ProviderType.DOCTOR));

    // The history option passes 0 as its color.
    options.add(new ProviderVO(R.drawable.ic_history_odas, R.string.appointment_history, 0, ProviderType.SPECIAL));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_appointment, container, false);

    // Set the adapter
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    // A layout without the recycler view still inflates and shows nothing.
    if (recyclerView != null) {
      Context context = view.getContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      recyclerView.setAdapter(new ProviderTypeAdapter(options, this));
    }
    return view;
  }

  /**
   * Empty, so link clicks from the adapter have no effect on this screen.
   */
  @Override
  public void callUrl(TextView textView) {

  }

  @Override
  public void onItemSelected(ProviderVO option) {
      // Dispatches on the option's string resource id, the same id each ProviderVO is built with.
      switch (option.getNameId()) {
        case R.string.appointment_dr_recommended:
          setDedicatedEvent(AnalyticsEvent.OPT_APPOINTMENT_HISTORY);

          if (contract != null) {
            // With one beneficiary or fewer, get(0) is used, so the contract must hold at least
            // one beneficiary.
            if (contract.Beneficiarios.size() > 1) {
              getFragmentManager()
                  .beginTransaction()
                  .replace(
                      R.id.content,
                      BeneficiariesFragment.newInstance(
                          getArguments(),
                          null,
                          ScreenFlow.HOME_BENEFICIARY_APPOINTMENT_MEDICAL_RECOMMENDED)
                  )
                  .addToBackStack(null)
                  .commit();
            } else {
              getFragmentManager()
                  .beginTransaction()
                  .replace(
                      R.id.content,
                      FilterFragment.newInstance(
                          getArguments(),
                          contract.Beneficiarios.get(0),
                          ScreenFlow.HOME_BENEFICIARY_APPOINTMENT_MEDICAL_RECOMMENDED)
                  )
                  .addToBackStack(null)
                  .commit();
            }
          }
          break;
        // Same routing as the previous case, but the flow is HOME_BENEFICIARY_MEDICAL_CENTER.
        case R.string.template_medical_center:
          setDedicatedEvent(AnalyticsEvent.OPT_APPOINTMENT_MEDICAL_CENTER);
          // Con varios beneficiarios se elige primero el beneficiario
          if (contract != null) {
            if (contract.Beneficiarios.size() > 1) {
              getFragmentManager()
                  .beginTransaction()
                  .replace(
                      R.id.content,
                      BeneficiariesFragment.newInstance(
                          getArguments(),
                          null,
                          ScreenFlow.HOME_BENEFICIARY_MEDICAL_CENTER)
                  )
                  .addToBackStack(null)
                  .commit();
            } else {
              getFragmentManager()
                  .beginTransaction()
                  .replace(
                      R.id.content,
                      FilterFragment.newInstance(
                          getArguments(),
                          contract.Beneficiarios.get(0),
                          ScreenFlow.HOME_BENEFICIARY_MEDICAL_CENTER
                      )
                  )
                  .addToBackStack(null)
                  .commit();
            }
          }
          break;
        // History does not depend on the contract, so it opens even when no contract is loaded.
        case R.string.appointment_history:
          setDedicatedEvent(AnalyticsEvent.OPT_APPOINTMENT_HISTORY);
          getFragmentManager()
              .beginTransaction()
              .replace(
                  R.id.content,
                  AppointmentHistoryFragment.newInstance()
              )
              .addToBackStack(null)
              .commit();
          break;
      }
  }
}
