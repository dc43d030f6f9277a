/*
 * Shows the plan details of the contract held by the hosting MainActivity: the start and validity
 * dates, the maximum coverage amount, the level and the plan name. The contract is fetched once in
 * onCreate, the views are bound in onCreateView, and updateView fills them on every onResume.
 * Because of this order, the views exist before updateView writes to them. Contracts whose product
 * is "COR" get their own colours and a level-based prefix on the plan name.
 */
package com.norsavel.central.home;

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
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public class MyPlanHomeFragment extends BaseFragment {

  private Contrato contract;

  private TextView txt_name_plan;
  private TextView txtContractCurrent;
  private TextView txt_plan_level;
  private TextView txt_plan_amount;
  private View ll_plan_level;

  public MyPlanHomeFragment() {
    // Registers this screen's analytics event with the base fragment as soon as the instance is
    // built.
    super.setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_MY_PLAN);
  }

  public static MyPlanHomeFragment newInstance() {
    Bundle args = new Bundle();
    MyPlanHomeFragment fragment = new MyPlanHomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast assumes the host is a MainActivity. The contract may be null, and updateView checks
    // for that before touching it.
    contract = ((MainActivity) getActivity()).getCurrentContract();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_my_plan_home, container, false);

    // find views
    txt_name_plan = (TextView) contentView.findViewById(R.id.txt_name_plan);
    txtContractCurrent = (TextView) contentView.findViewById(R.id.txt_contract_current);
    txt_plan_level = (TextView) contentView.findViewById(R.id.txt_plan_level);
    txt_plan_amount = (TextView) contentView.findViewById(R.id.txt_plan_amount);
    ll_plan_level = contentView.findViewById(R.id.ll_plan_level);

    return contentView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this fragment from the back stack redraws it from the
    // contract cached in onCreate.
    updateView();
  }

  /**
   * Inserta datos en la vista.
   */
  private void updateView() {
    // With no contract, the inflated layout keeps its default texts and colours.
    if (contract == null) {
      return;
    }

    // Both dates are printed as day/month/year with Joda-Time and inserted into the
    // contract_current_template string.
    txtContractCurrent.setText(getString(R.string.contract_current_template,
        DateTimeFormat.forPattern("dd/MM/yyyy").print(contract.FechaInicio),
        DateTimeFormat.forPattern("dd/MM/yyyy").print(contract.FechaVigencia)));

    // The amount is formatted as US currency, a trailing ".00" becomes "*" and the commas become
    // dots. For example, 1500000 becomes "$1,500,000.00", then "$1,500,000*", then "$1.500.000*".
    // The value 1234.56 only has its comma replaced, giving "$1.234.56".
    txt_plan_amount.setText(NumberFormat.getCurrencyInstance(Locale.US)
        .format(contract.CoberturaMaxima).replaceAll("\\.00$", "*").replaceAll(",", "."));

    txt_plan_level.setText(getString(R.string.level_template, contract.Nivel));
    // Uses the colour from the theme's planStyle attribute; the "COR" branch below overrides it.
    txt_plan_amount.setTextColor(getResources().getColor(Common.colorTheme(getActivity(), R.attr.planStyle)));

	  // ajuste para app coorporativa
	  if (contract.Producto.equals("COR")) {
      txt_name_plan.setBackgroundColor(getResources().getColor(R.color.colorBackgroundEnrollment));
      txt_name_plan.setTextColor(getResources().getColor(R.color.colorOrange));
      txt_plan_amount.setTextColor(getResources().getColor(R.color.colorOrange));

      // The level picks the name prefix. Levels 3 and 4 give "Modalidad Cerrada", 5 and 7 give
      // "Modalidad Mixta", and any other level, such as 1 or 6, gives "Gerentes".
      switch (contract.Nivel) {
        case 3:
        case 4:
          txt_name_plan.setText("Modalidad Cerrada " + contract.NombreComercialPlan);
          break;
        case 5:
        case 7:
          txt_name_plan.setText("Modalidad Mixta " + contract.NombreComercialPlan);
          break;
        default:
          txt_name_plan.setText("Gerentes " + contract.NombreComercialPlan);
          break;
      }
    } else {
      // Other products show the commercial plan name unchanged, with the layout's own name
      // colours.
      txt_name_plan.setText(contract.NombreComercialPlan);
    }
  }
}
