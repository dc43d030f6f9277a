/*
 * Shows the current contract's plan: its commercial name, its maximum coverage amount and a list
 * of coverages rendered by MyPlanAdapter. onCreate reads contract.Producto and chooses one of two
 * paths. For "IND", updateView fills the list from the contract plus cached entries, once at
 * activity creation and again whenever a local UPDATE_COVERAGES broadcast arrives while the
 * fragment is resumed. For "COR", a corporate benefits request starts at once, and completed fills
 * the list with the contract's coverages followed by the returned benefits. Tapping a benefit's
 * info button in a row calls back into onSelectedBenefit, which opens a detail dialog.
 */
package com.norsavel.central.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.ContractCorporateRestService;
import com.norsavel.central.ws.contracts.request.BenefitsCorporateRequest;
import com.norsavel.central.ws.contracts.response.BenefitCorporate;
import com.norsavel.central.ws.contracts.response.BenefitsCorporateResponse;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyPlanFragment extends BaseFragment implements View.OnClickListener, OnServiceEventListener, MyPlanAdapter.OnListenerPlan {

	private MyPlanAdapter adapter;
	/**
	 * One list instance is shared with the adapter. It is always cleared and refilled in place
	 * before notifyDataSetChanged, so the adapter never needs a new reference.
	 */
	private final List<Object> typeCoverages = new ArrayList<>();
	private Contrato contract;
	private TextView txtTypePlan, txtAmount, txt_response_service, txtPlan;
	private AppCompatImageButton infoImage;
	/**
	 * Non-null while a corporate benefits request is running; attemptBenefitsCorporate refuses to
	 * start another request until completed resets it.
	 */
	private AsyncTask task;
	private ProgressBar pb;
	private RecyclerView rvPlan;

	public MyPlanFragment() {
		setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_COVERAGE);
	}

	public static MyPlanFragment newInstance() {
		final Bundle args = new Bundle();
		final MyPlanFragment fragment = new MyPlanFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For any Producto other than IND and COR, neither a receiver nor a request is created, so
		// nothing fills the list.
		contract = ((MainActivity) getActivity()).getCurrentContract();
		if (contract != null) {
			switch (contract.Producto) {
				case "IND":
					receiver = new CoveragesReceiver();
					break;
				case "COR":
					// The request starts before onCreateView, while completed uses pb, rvPlan and
					// adapter, which onCreateView assigns.
					attemptBenefitsCorporate();
					break;
			}
		}
	}

	private CoveragesReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_my_plan, container, false);

		rvPlan = (RecyclerView) view
				.findViewById(R.id.rv_plan_user);

		rvPlan.setLayoutManager(new LinearLayoutManager(view.getContext()));
		rvPlan
				.setAdapter(adapter = new MyPlanAdapter(typeCoverages,
						R.color.colorText, false, this));

		infoImage = (AppCompatImageButton) view.findViewById(R.id.btn_info_plan);
		txtAmount = (TextView) view.findViewById(R.id.txt_plan_amount);
		txt_response_service = (TextView) view.findViewById(R.id.txt_response_service);
		txtPlan = (TextView) view.findViewById(R.id.txt_plan);

		txtTypePlan = (TextView) view.findViewById(R.id.txt_plan_name);

		// contract is dereferenced here without a check, so this screen relies on MainActivity
		// supplying a current contract.
		if (contract.Producto.equals("COR")) {
			infoImage.setColorFilter(getResources().getColor(R.color.colorSearchCyan));
			txtAmount.setTextColor(getResources().getColor(R.color.colorOrange));
			txtTypePlan.setTextColor(getResources().getColor(R.color.colorOrange));
			txtPlan.setTextColor(getResources().getColor(R.color.colorOrange));
		} else {
			infoImage.setColorFilter(getResources().getColor(R.color.colorSearchCyan));
			txtAmount.setTextColor(getResources().getColor(R.color.colorText));
		}

		infoImage.setOnClickListener(this);

		pb = (ProgressBar) view.findViewById(R.id.progressBar);

		// Same formatting as the adapter's Monto. Example: a CoberturaMaxima of 50000 gives
		// "$50,000.00", then "$50,000", then "$50.000".
		txtAmount.setText(NumberFormat
				.getCurrencyInstance(Locale.US)
				.format(contract.CoberturaMaxima)
				.replaceAll("\\.00$", "")
				.replaceAll(",", "."));

		txtTypePlan.setText(contract.NombreComercialPlan);
		return view;
	}

	/**
	 * Only the IND path refills here. The contract's coverages come first, followed by any list
	 * cached under the plan code, so cached entries always appear after the contract's own.
	 */
	private void updateView() {
		if (contract != null && contract.Producto.equals("IND")) {
			typeCoverages.clear();
			typeCoverages.addAll(contract.Coberturas);

			if (CacheManager.getInstance(getContext()).getPreference(contract.CodigoPlan, ArrayList.class)
					!= null) {
				typeCoverages.addAll(
						CacheManager.getInstance(getActivity()).getPreference(contract.CodigoPlan, ArrayList.class));
			}

			adapter.notifyDataSetChanged();
			pb.setVisibility(View.GONE);
			rvPlan.setVisibility(View.VISIBLE);

			// The plan label colors switch to the theme's planStyle color only after the data has
			// been shown.
			int colorTheme = Common.colorTheme(getActivity(), R.attr.planStyle);
			txtPlan.setTextColor(getResources().getColor(colorTheme));
			txtTypePlan.setTextColor(getResources().getColor(colorTheme));
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver exists only on the IND path and listens only while the fragment is resumed,
		// because onPause unregisters it.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
					new IntentFilter("com.norsavel.central.service.action.UPDATE_COVERAGES"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs on both paths, even when receiver is null on the COR path; any exception is printed
		// and swallowed so that onPause still finishes.
		try {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the plan info button is handled; it opens a dialog with the info_plan text.
		switch (v.getId()) {
			case R.id.btn_info_plan:
				DialogUtil.newInstance()
						.setMessage(R.string.info_plan)
						.show(getFragmentManager(), null);
				break;
		}
	}

	private void attemptBenefitsCorporate() {
		if (task != null) {
			return;
		}

		BenefitsCorporateRequest request = new BenefitsCorporateRequest
				(contract.CodigoPlan, contract.Producto, 1, contract.Region, 0, (contract.Version));

		// The returned AsyncTask both marks the request as running and is cleared by completed.
		task = new ContractCorporateRestService(this, getContext())
				.getBenefitsCorporateAsynk(request);
	}

	private class CoveragesReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyPlanFragment.this.updateView();
		}

	}

	private void dialogDetailCoverage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		LayoutInflater layoutInflater = getLayoutInflater();

		layoutInflater.inflate(R.layout.dialog_coverage, null);
		final AlertDialog dialog = builder.create();

		View cancelButton = dialog.findViewById(R.id.btn_info_plan);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	//region OnServiceEventListener
	@Override
	public void starting() {

	}

	@Override
	public void completed(OperationResult operationResult, boolean isCompleted) {
		// Cleared first so that a later attemptBenefitsCorporate can start a new request, whatever
		// the outcome.
		task = null;
		pb.setVisibility(View.GONE);

		// When isCompleted is false, only the progress bar is hidden, and the list and the message
		// text stay as they were.
		if (isCompleted) {
			ServiceResponse serviceResponse = (ServiceResponse) operationResult.result;
			if (serviceResponse.getEstado()) {
				BenefitsCorporateResponse response = (BenefitsCorporateResponse) serviceResponse.getDatos();

				typeCoverages.clear();
				// Contract coverages come first, followed by the returned benefits; in the adapter
				// only the BenefitCorporate rows get an info button.
				typeCoverages.addAll(contract.Coberturas);
				typeCoverages.addAll(response.benefitCorporateList);

				adapter.notifyDataSetChanged();
				rvPlan.setVisibility(View.VISIBLE);

			} else {
				// Shows the first server message if there is one, otherwise the generic error
				// string.
				txt_response_service
						.setText(serviceResponse.getMensajes() != null && serviceResponse.getMensajes().size() > 0 ?
								serviceResponse.getMensajes().get(0).toString() : getString(R.string.error_general));
			}
		}
	}

	@Override
	public void onSelectedBenefit(Object benefit) {
		// Reached from the adapter's info button; items of any other type are ignored.
		if (benefit != null && benefit instanceof BenefitCorporate) {
			BenefitCorporate benefitCorporate = (BenefitCorporate) benefit;

			// For code A014 the first dialog value is the session count with " sesiones" appended,
			// so a cantidad of 10 gives "10 sesiones"; every other code shows monto instead. A
			// null aplicaDeducible is shown as NO, and an empty or null nombre gives an empty
			// title.
			if (StringUtils.isNotEmpty(benefitCorporate.codigo) && benefitCorporate.codigo.equals("A014")) {
				DialogUtil.newInstance()
						.setResLayout(R.layout.fragment_dialog_custom, benefitCorporate.cantidad + " sesiones"
								, benefitCorporate.porcentajeConvenio
								, benefitCorporate.aplicaDeducible != null && benefitCorporate.aplicaDeducible ? "SI" : "NO")
						.setTitle(StringUtils.isNotEmpty(benefitCorporate.nombre) ? benefitCorporate.nombre : "")
						.show(getFragmentManager(), null);

			} else {
				DialogUtil.newInstance()
						.setResLayout(R.layout.fragment_dialog_custom, benefitCorporate.monto
								, benefitCorporate.porcentajeConvenio
								, benefitCorporate.aplicaDeducible != null && benefitCorporate.aplicaDeducible ? "SI" : "NO")
						.setTitle(StringUtils.isNotEmpty(benefitCorporate.nombre) ? benefitCorporate.nombre : "")
						.show(getFragmentManager(), null);
			}
		}
	}
	//endregion
}
