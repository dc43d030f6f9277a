/*
 * Builds the menu of profile options from the current contract and shows it as a list through
 * ProviderTypeAdapter, with this fragment as the click listener. Each tap reaches onItemSelected,
 * which replaces the R.id.content container with the matching screen and adds it to the back
 * stack. The option list is built once in onCreate. The deductible row appears only when the
 * contract has a positive whole-number deductible, and the vitality row only for product "IND".
 * onCreate also hides the host's navigation and recolours its toolbar.
 */
package com.norsavel.central.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.deducible.DeducibleFragment;
import com.norsavel.central.more.MyAccountFragment;
import com.norsavel.central.more.MyCardFragment;
import com.norsavel.central.more.MyPlanFragment;
import com.norsavel.central.more.VitalityFragment;
import com.norsavel.central.more.promotions.PromotionsFragment;
import com.norsavel.central.providers.ProviderTypeAdapter;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ProviderVO;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyProfileFragment extends BaseFragment implements ProviderTypeAdapter.OnItemSelectedListener {

  /**
   * Filled in onCreate and handed to the adapter in onCreateView, so onCreate must run first. The
   * order of the add calls is the row order.
   */
  private final List<ProviderVO> options = new ArrayList<>();

  private Contrato contract;

  public MyProfileFragment() {
    super.setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_MY_BENEFITS);
  }

  public static MyProfileFragment newInstance() {
    MyProfileFragment fragment = new MyProfileFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    contract = ((MainActivity) getActivity()).getCurrentContract();
    // All rows use ProviderType.DOCTOR and 0. onItemSelected tells rows apart only by their name
    // string id.
    options.add(new ProviderVO(R.drawable.ic_norsavel, R.string.my_profile_my_plan,
            0, ProviderType.DOCTOR));

    // intValue truncates, so a DeducibleTotal of 0.5 gives 0 and hides the row, while 1.2 gives 1
    // and shows it.
    if (contract != null && contract.DeducibleTotal.intValue() > 0) {
      options.add(new ProviderVO(R.drawable.ic_deducible, R.string.my_profile_deducible, 0,
              ProviderType.DOCTOR));
    }
    options.add(new ProviderVO(R.drawable.ic_my_plan, R.string.my_profile_coverage,
        0, ProviderType.DOCTOR));

    options.add(new ProviderVO(R.drawable.ic_my_card, R.string.my_profile_my_card, 0,
        ProviderType.DOCTOR));

    options.add(new ProviderVO(R.drawable.ic_my_account, R.string.my_account, 0,
        ProviderType.DOCTOR));

    options.add(new ProviderVO(R.drawable.ic_promotions, R.string.promotions, 0,
        ProviderType.DOCTOR));

    // The vitality row is added only when the product is exactly "IND".
    if (contract != null && contract.Producto.equals("IND")) {
      options.add(new ProviderVO(R.drawable.ic_vitality, R.string.vitality, 0,
              ProviderType.DOCTOR));
    }


    // colour navigation bar
    try {
      ((MainActivity) getActivity()).showNavigation(false);
      ((MainActivity) getActivity()).toolbar
              .setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
      // "COR" contracts get one toolbar colour and every other product gets the other. A null
      // contract makes this dereference throw after showNavigation and the back icon have already
      // been applied. The catch below only logs the error, so the fragment keeps loading.
      if (contract.Producto.equals("COR")) {
        ((MainActivity) getActivity()).toolbar.setBackground(
                new ColorDrawable(Color.parseColor("#DE641F")));
      } else {
        ((MainActivity) getActivity()).toolbar.setBackground(
                new ColorDrawable(Color.parseColor("#0C98D6")));
      }

    } catch (Exception e) {
      Log.e("Error create toolbar");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_profile, container, false);

    // The adapter is attached only when the layout's root is itself a RecyclerView; any other root
    // is returned without a list.
    if (view instanceof RecyclerView) {
      Context context = view.getContext();
      RecyclerView recyclerView = (RecyclerView) view;
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      // Passes the same options list by reference, with this fragment as the selection listener.
      recyclerView.setAdapter(new ProviderTypeAdapter(options, this));
    }
    return view;
  }

  @Override
  public void onResume() {
    // Adds nothing beyond the base class's resume behaviour.
    super.onResume();
  }

  @Override
  public void onItemSelected(ProviderVO type) {
    // Dispatches on the row's string resource id. An id with no matching case does nothing.
    switch (type.getNameId()) {
      case R.string.my_profile_my_plan:
        // Each case follows the same pattern. It replaces the content container and calls
        // addToBackStack, so pressing back returns to this menu.
        getFragmentManager().beginTransaction()
            .replace(R.id.content, MyPlanHomeFragment.newInstance())
            .addToBackStack(null)
            .commit();
        break;
      case R.string.my_profile_coverage:
        getFragmentManager().beginTransaction()
            .replace(R.id.content, MyPlanFragment.newInstance())
            .addToBackStack(null)
            .commit();
        break;
      case R.string.my_profile_my_card:
        getFragmentManager().beginTransaction()
            .replace(R.id.content, MyCardFragment.newInstance())
            .addToBackStack(null)
            .commit();
        break;
      case R.string.my_account:
        getFragmentManager().beginTransaction()
            .replace(R.id.content, MyAccountFragment.newInstance())
            .addToBackStack(null)
            .commit();
        break;
      case R.string.promotions:
        getFragmentManager().beginTransaction()
                .replace(R.id.content, PromotionsFragment.newInstance())
                .addToBackStack(null)
                .commit();
        break;
      case R.string.vitality:
        getFragmentManager().beginTransaction()
                .replace(R.id.content, VitalityFragment.newInstance())
                .addToBackStack(null)
                .commit();
        break;

      case R.string.my_profile_deducible:

        // This row exists only when contract is non-null with DeducibleTotal above zero. It passes
        // the beneficiaries and the total as a float.
        getFragmentManager().beginTransaction().replace(R.id.content,
                DeducibleFragment.newInstance(contract.Beneficiarios, contract.DeducibleTotal.floatValue()))
                .addToBackStack(null)
                .commit();

        break;
    }
  }

  /**
   * Does nothing on this screen.
   */
  @Override
  public void callUrl(TextView view) {
  }
}
