/*
 * Shows the detail screen for one provider taken from the fragment arguments, with actions to call
 * it, navigate to it and, depending on the provider type, request an appointment or an ODA.
 * onCreate reads the provider and its type from the arguments, sets the action bar title and
 * caches the current contract from the hosting MainActivity. onCreateView fills the views and
 * hides the label of each field whose value is empty. onViewCreated then shows and wires the
 * request button according to the type and the provider's flags. The phone text built in
 * onCreateView is later split by onClick to offer a choice of numbers.
 */
package com.norsavel.central.providers.special;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.oda.OdaFarmacyFragment;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;

import java.util.ArrayList;
import java.util.Arrays;

public class ProviderDetailFragment extends BaseFragment implements View.OnClickListener {

	// Constants
	public static final String EXTRA_PROVIDER = "provider";

	// Model
	private PrestadorEspecial provider;
	/**
	 * Read from the "extra-provider-type" argument, which newInstance does not set, so callers put
	 * it into the args bundle themselves; it selects the title, icon, colours, level text and
	 * request button behaviour.
	 */
	private ProviderType providerType;

	//Contract
	private Contrato contract;

	// Views
	private Button mBtnRequestOda;
	private TextView txtPhone;

	// Temporary data
	private String selectedNumber;

	public ProviderDetailFragment() {
		setOverrideColor(false);
	}

	/**
	 * The provider is put into the caller's bundle itself (or a fresh one when null), so any other
	 * entries the caller added, such as the provider type, reach the fragment along with it.
	 */
	public static ProviderDetailFragment newInstance(Bundle args, PrestadorEspecial provider) {
		ProviderDetailFragment fragment = new ProviderDetailFragment();
		if (args == null) args = new Bundle();
		args.putParcelable(EXTRA_PROVIDER, provider);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			provider = getArguments().getParcelable(EXTRA_PROVIDER);
			providerType = (ProviderType) getArguments().getSerializable("extra-provider-type");
		}
		// The title defaults to the generic detail string; types without a case here, such as
		// LABORATORY_CLINICAL or DOCTOR, keep that default.
		if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			int id = R.string.title_detail;
			if(providerType != null){
				switch (providerType) {
					case MEDICAL_CENTER:
						id = R.string.medical_center_detail;
						break;
					case PHARMACY:
						id = R.string.pharmacy_detail;
						break;
					case LABORATORIES:
						id = R.string.laboratory_detail;
						break;
					case CLINIC_HOSPITAL:
						id = R.string.clinic_detail;
						break;
					case SPECIAL:
						id = R.string.special_provider_detail;
						break;
				}
			}
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(id);
		}

		// The host is cast to MainActivity; the contract may be null and is checked before the
		// appointment flow uses it.
		contract = ((MainActivity) getActivity()).getCurrentContract();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_provider_detail, container, false);
		// Both stay 0 for any type that is not listed in the switch below.
		int iconDrawableId = 0;
		int bgColor = 0;
		switch (providerType) {
			case MEDICAL_CENTER:
				iconDrawableId = R.drawable.ic_medical_center;
				bgColor = R.color.colorRubineDrSalud;
				break;
			case PHARMACY:
				iconDrawableId = R.drawable.ic_pharmacy;
				bgColor = R.color.colorAccentDrSalud;
				break;
			case LABORATORY_CLINICAL:
			case LABORATORY_IMAGE:
			case LABORATORIES:
				iconDrawableId = R.drawable.ic_laboratory;
				bgColor = R.color.colorRhadamineDrSalud;
				break;
			case CLINIC_HOSPITAL:
				iconDrawableId = R.drawable.ic_hospital;
				bgColor = R.color.colorPrimaryDrSalud;
				break;
			case SPECIAL:
				iconDrawableId = R.drawable.ic_special_provider;
				bgColor = R.color.colorPrimaryDarkDrSalud;
				break;
			case DOCTOR:
				iconDrawableId = R.drawable.ic_doctor_search;
				bgColor = R.color.colorOrangeDrSalud;
				break;
		}

		// Each optional row's label is hidden when its value is null or empty, while the value
		// views are still filled further down.
		if (StringUtils.isEmpty(provider.Telefono)) {
			view.findViewById(R.id.lbl_phone).setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(provider.Direccion)) {
			view.findViewById(R.id.lbl_address).setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(provider.HorarioAtencion)) {
			view.findViewById(R.id.lbl_schedule).setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(provider.PaginaWeb)) {
			view.findViewById(R.id.lbl_page_web).setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(provider.Beneficio)) {
			view.findViewById(R.id.lbl_benefits).setVisibility(View.GONE);
		}

		// Pharmacies hide the level line, special providers show their service type, and every
		// other type shows the range formatted from NivelDesde and NivelHasta.
		switch (providerType) {
			case PHARMACY:
				view.findViewById(R.id.txt_level_provider).setVisibility(View.GONE);
				break;
			case SPECIAL:
				((TextView) view.findViewById(R.id.txt_level_provider)).setText(provider.TipoServicio);
				break;
			default:
				((TextView) view.findViewById(R.id.txt_level_provider)).setText(getString(R.string.from_to_level_template, provider.NivelDesde, provider.NivelHasta));
				break;
		}

		mBtnRequestOda = (Button) view.findViewById(R.id.btn_request_oda);
		// Hidden by default; onViewCreated makes it visible only for the types and flags that
		// allow a request.
		mBtnRequestOda.setVisibility(View.GONE);

		((ImageView) view.findViewById(R.id.img_provider)).setImageDrawable(Common.getLayerDrawable(getContext(), bgColor, iconDrawableId, 50, 50));

		((TextView) view.findViewById(R.id.txt_provider_name)).setText(provider.NombreComercial);
		((TextView) view.findViewById(R.id.txt_provider_address)).setText(provider.Direccion);

		txtPhone = (TextView) view.findViewById(R.id.txt_provider_phone);
		// Joins both numbers with "/", so "2222" and "3333" give "2222/3333"; the call handler
		// splits on this separator, and a null Telefono with Telefono2 "3333" gives "/3333".
		txtPhone.setText(((provider.Telefono == null) ? "" : provider.Telefono) + (StringUtils.isEmpty(provider.Telefono2) ? "" : "/" + provider.Telefono2));
		((TextView) view.findViewById(R.id.txt_provider_schedule)).setText(provider.HorarioAtencion);

		if (StringUtils.isEmpty(provider.Telefono)) {
			view.findViewById(R.id.btn_call_provider).setVisibility(View.GONE);
		}
		view.findViewById(R.id.btn_call_provider).setOnClickListener(this);
		view.findViewById(R.id.btn_how_to_get).setOnClickListener(this);

		// A position of exactly 0,0 counts as having no coordinates, so the directions button is
		// hidden.
		if (provider.Latitud == 0.0d && provider.Longitud == 0.0d) {
			view.findViewById(R.id.btn_how_to_get).setVisibility(View.GONE);
		}

		((TextView) view.findViewById(R.id.txt_provider_benefits)).setText(provider.Beneficio);

		if (StringUtils.isNotEmpty(provider.PaginaWeb)) {
			((TextView) view.findViewById(R.id.txt_provider_website)).setText(provider.PaginaWeb);
			Linkify.addLinks((TextView) view.findViewById(R.id.txt_provider_website), Linkify.WEB_URLS);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		switch (providerType) {
			case MEDICAL_CENTER:
				if (provider.PermiteSolicitarCitas) {
					mBtnRequestOda.setVisibility(View.VISIBLE);
					mBtnRequestOda.setText(getString(R.string.request_appointment));
					mBtnRequestOda.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (contract != null) {
								// With more than one beneficiary the user picks one first;
								// otherwise the first entry is passed straight to the filter,
								// which relies on the list holding at least one.
								if (contract.Beneficiarios.size() > 1) {
									getFragmentManager().beginTransaction().replace(
											R.id.content,
											BeneficiariesFragment.newInstance(getArguments(), null, ScreenFlow.MEDICAL_CENTER_DOCTOR)
									).addToBackStack(null).commit();
								} else {
									getFragmentManager().beginTransaction().replace(
											R.id.content,
											FilterFragment.newInstance(getArguments(), contract.Beneficiarios.get(0), ScreenFlow.MEDICAL_CENTER_DOCTOR)
									).addToBackStack(null).commit();
								}
							}
						}
					});
				}
				break;
			case LABORATORIES:
			case LABORATORY_CLINICAL:
			case LABORATORY_IMAGE:
				// All three laboratory variants share this flow and open the ODA screen with the
				// laboratory detail title.
				if (provider.EmiteOdas) {
					mBtnRequestOda.setVisibility(View.VISIBLE);
					mBtnRequestOda.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final OdaFarmacyFragment fragment = OdaFarmacyFragment.newInstance(getArguments(), provider);
							fragment.setTitle(getString(R.string.laboratory_detail));
							getFragmentManager().beginTransaction().replace(R.id.content, fragment).
									addToBackStack(null).commit();
						}
					});
				}
				break;
			case PHARMACY:
				if (provider.EmiteOdas) {
					mBtnRequestOda.setVisibility(View.VISIBLE);
					mBtnRequestOda.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getFragmentManager().beginTransaction().replace(R.id.content, OdaFarmacyFragment.newInstance(getArguments(), provider)).addToBackStack(null).commit();
						}
					});
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_call_provider:
				// The displayed text is split on "/", so "2222/3333" yields two entries and a
				// chooser dialog; with one entry, Telefono is called directly.
				final ArrayList<String> phoneNumbers = new ArrayList<>(Arrays.asList(txtPhone.getText().toString().trim().split("/")));
				if(phoneNumbers.size() > 1){
					DialogUtil.showOptionsDialog(getContext(), true, R.string.phone_select, R.string.call, phoneNumbers, phoneNumbers.size(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// This only records the choice; the call is placed when the
									// dialog's call button fires.
									selectedNumber = phoneNumbers.get(which);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Common.atemptCall(getContext(), selectedNumber);
								}
							});
				} else {
					Common.atemptCall(getContext(), provider.Telefono);
				}
				break;
			case R.id.btn_how_to_get:
				// Builds a navigation URI from the coordinates; for example, latitude 10.5 and
				// longitude -66.9 give "google.navigation:q=10.5,-66.9".
				Common.showMap(getActivity(), getContext(), Uri.parse("google.navigation:q=" + provider.Latitud + "," + provider.Longitud));
				break;
		}
	}
}
