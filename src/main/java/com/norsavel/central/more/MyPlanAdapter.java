/*
 * Binds a mixed list of plan coverage entries into element_plan_user rows, each with a name and a
 * value text. Each item is rendered by its runtime type. String-keyed maps supply Nombre and
 * Monto, and Cobertura objects supply a name and a value text. BenefitCorporate objects also show
 * an info button that reports the tapped item to an OnListenerPlan. The ViewHolder is an inner
 * class, so it takes its text color and divider visibility from the adapter's colorLetter and
 * isHome when it is created, and isHome also turns on alternating row backgrounds at bind time.
 */
package com.norsavel.central.more;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.contracts.response.BenefitCorporate;
import com.norsavel.central.ws.contracts.response.Cobertura;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyPlanAdapter extends
		RecyclerView.Adapter<MyPlanAdapter.ViewHolder> {

	/**
	 * Held by reference and not copied, so the owner can change it in place and then call
	 * notifyDataSetChanged; elements may be of any of the three handled types.
	 */
	private final List<?> mValues;
	private int colorLetter;
	private int colorDarktheme, colorTheme;
	private Boolean isHome;
	private OnListenerPlan listenerPlan;

	/**
	 * Delegates with a null listener, so adapters built this way have no OnListenerPlan; the two
	 * theme colors are set after delegation because the other constructor leaves them at 0.
	 */
	public MyPlanAdapter(List<?> items, int colorLetter, int colorTheme,
			int colorDarktheme, Boolean isHome) {
		this(items, colorLetter, isHome, null);

		this.colorTheme = colorTheme;
		this.colorDarktheme = colorDarktheme;
	}

	public MyPlanAdapter(List<?> items, int colorLetter, Boolean isHome, OnListenerPlan listenerPlan) {
		mValues = items;
		this.colorLetter = colorLetter;
		this.isHome = isHome;
		this.listenerPlan = listenerPlan;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.element_plan_user, parent, false);
		return new ViewHolder(view);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (mValues.get(position) instanceof LinkedTreeMap) {
			final LinkedTreeMap<String, Object> item = (LinkedTreeMap) mValues
					.get(position);
			holder.txtCoverageName.setText(item.get("Nombre").toString());
			// Monto goes through toString and Double.valueOf, so a number or a numeric string both
			// work. Example: 1234.0 formats in US currency as "$1,234.00", the trailing ".00" is
			// dropped to give "$1,234", and commas become dots, giving "$1.234".
			Double fMonto = Double.valueOf(item.get("Monto").toString());
			String format = NumberFormat
					.getCurrencyInstance(Locale.US)
					.format(fMonto.doubleValue()).replaceAll("\\.00$", "")
					.replaceAll(",", ".");
			holder.txtCoverageValue.setText(format);
		}

		if (mValues.get(position) instanceof Cobertura) {
			holder.txtCoverageName
					.setText(((Cobertura) mValues.get(position)).NombreBeneficio);
			holder.txtCoverageValue
					.setText(((Cobertura) mValues.get(position)).Valor);
		}

		// Holders are recycled, so the else branch must hide the button and clear its listener, or
		// a Cobertura row could keep a button left over from an earlier BenefitCorporate row.
		if (mValues.get(position) instanceof BenefitCorporate) {
			holder.appCompatImageButton.setVisibility(View.VISIBLE);
			holder.txtCoverageName
					.setText(((BenefitCorporate) mValues.get(position)).nombre);
			holder.txtCoverageValue
					.setText(holder.view
							.getContext()
							.getString(
									R.string.template_coverage,
									String.valueOf(((BenefitCorporate) mValues
											.get(position)).porcentajeConvenio)));

			holder.appCompatImageButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// position is captured at bind time, so the listener receives whatever
							// element sits at that index when the button is tapped.
							listenerPlan.onSelectedBenefit(mValues.get(position));
						}
					});
		} else {
			holder.appCompatImageButton.setVisibility(View.GONE);
			holder.appCompatImageButton.setOnClickListener(null);
		}

		// isHome is unboxed here and in the ViewHolder, so it must not be null. Rows for which
		// Common.isOdd(position) is true get colorTheme, and the rest get colorDarktheme.
		if (isHome) {
			if (Common.isOdd(position)) {
				holder.ll_coverage.setBackgroundColor(holder.ll_coverage
						.getContext().getResources().getColor(colorTheme));
			} else {
				holder.ll_coverage
						.setBackgroundColor(holder.ll_coverage.getContext()
								.getResources().getColor(colorDarktheme));
			}
		}
	}

	@Override
	public int getItemCount() {
		return mValues.size();
	}

	interface OnListenerPlan{
		void onSelectedBenefit(Object benefit);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public final View view;
		public final TextView txtCoverageName;
		public final TextView txtCoverageValue;
		public final LinearLayout ll_coverage;
		public final LinearLayout ll_divider;
		public final AppCompatImageButton appCompatImageButton;

		public ViewHolder(View view) {
			super(view);
			this.view = view;
			txtCoverageName = (TextView) view
					.findViewById(R.id.txt_coverage_name);
			txtCoverageValue = (TextView) view
					.findViewById(R.id.txt_coverage_value);
			ll_coverage = (LinearLayout) view.findViewById(R.id.ll_coverage);
			ll_divider = (LinearLayout) view.findViewById(R.id.ll_divider);
			appCompatImageButton = (AppCompatImageButton) view.findViewById(R.id.btn_info_plan);

			// colorLetter is a color resource id, resolved through the row's context for both
			// texts.
			txtCoverageName.setTextColor(view.getContext().getResources()
					.getColor(colorLetter));
			txtCoverageValue.setTextColor(view.getContext().getResources()
					.getColor(colorLetter));

			if (isHome) {
				ll_divider.setVisibility(View.GONE);
			}
		}

	}

}
