/*
 * Shows the contact data of one provider record passed as a Parcelable argument: phones, email,
 * address, schedule and city, plus a second block for a branch office. Rows whose source field is
 * empty are hidden. The branch block is shown only when the branch address is non-empty. Call
 * buttons either dial directly or offer a picker when several numbers are joined with "/". The
 * directions buttons open a navigation URI built from coordinates.
 */
package com.norsavel.central.providers.doctors;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provider fragment
 */
public class DoctorContactFragment extends BaseFragment implements View.OnClickListener {

    private TextView txtPhone;
    private PrestadorCompleto provider;
    private String selectedNumber;

    public DoctorContactFragment() {
        this.setOverrideColor(false);
    }

    /**
     * onCreateView reads the provider's fields without a null check, so the fragment is expected
     * to be built here with a non-null provider.
     */
    public static DoctorContactFragment newInstance(PrestadorCompleto provider) {
        DoctorContactFragment fragment = new DoctorContactFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("provider", provider);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            provider = getArguments().getParcelable("provider");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_doctor_contact, container, false);

        // The phone row is hidden only when both numbers are empty; one number is enough to show
        // it.
        if (StringUtils.isEmpty(provider.Telefono) && StringUtils.isEmpty(provider.Telefono2))
            layout.findViewById(R.id.row_phone).setVisibility(View.GONE);
        if (StringUtils.isEmpty(provider.Email)) layout.findViewById(R.id.row_email).setVisibility(View.GONE);
        if (StringUtils.isEmpty(provider.Direccion)) layout.findViewById(R.id.row_address).setVisibility(View.GONE);
        if (StringUtils.isEmpty(provider.HorarioAtencion))
            layout.findViewById(R.id.row_schedule).setVisibility(View.GONE);
        if (StringUtils.isEmpty(provider.Ciudad)) layout.findViewById(R.id.row_city).setVisibility(View.GONE);

        // Both coordinates exactly 0 are taken as missing and hide the directions button. Its
        // click listener is still attached below, but the hidden button cannot be tapped.
        if (provider.Latitud == 0F && provider.Longitud == 0F)
            layout.findViewById(R.id.btn_how_to_get).setVisibility(View.GONE);

        ((TextView) layout.findViewById(R.id.txt_no_surgery_principal)).setText(getString(R.string.surgery));

        txtPhone = (TextView) layout.findViewById(R.id.txt_doctor_phone);
        // Joins the numbers with "/". For example, "111" and "222" give "111/222", and an empty
        // first number with "222" gives "/222", whose leading slash the call handler strips.
        txtPhone.setText(new StringBuilder().append(StringUtils.isEmpty(provider.Telefono) ? "" : provider.Telefono)
                .append(StringUtils.isEmpty(provider.Telefono2) ? "" : "/" + provider.Telefono2).toString());
        ((TextView) layout.findViewById(R.id.txt_doctor_mail)).setText(provider.Email);
        ((TextView) layout.findViewById(R.id.txt_doctor_address)).setText(provider.Direccion);
        ((TextView) layout.findViewById(R.id.txt_doctor_schedule)).setText(provider.HorarioAtencion);
        ((TextView) layout.findViewById(R.id.txt_city)).setText(provider.Ciudad);

        layout.findViewById(R.id.btn_call_doctor).setOnClickListener(this);
        layout.findViewById(R.id.btn_how_to_get).setOnClickListener(this);

        //SEDE
        if (StringUtils.isNotEmpty(provider.DireccionSucursal)) {
            // Reached only with a non-empty branch address, so the empty-address check below never
            // hides that row here.
            layout.findViewById(R.id.branch_section).setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(provider.TelefonoSucursal))
                layout.findViewById(R.id.row_sucursal_phone).setVisibility(View.GONE);
            if (StringUtils.isEmpty(provider.DireccionSucursal))
                layout.findViewById(R.id.row_sucursal_address).setVisibility(View.GONE);
            if (StringUtils.isEmpty(provider.HorarioAtencionSucursal))
                layout.findViewById(R.id.row_sucursal_schedule).setVisibility(View.GONE);
            // The branch mail row shows the provider's main Email, the same value as in the main
            // block.
            if (StringUtils.isEmpty(provider.Email))
                layout.findViewById(R.id.row_sucursal_mail).setVisibility(View.GONE);
            if (StringUtils.isEmpty(provider.CiudadSucursal))
                layout.findViewById(R.id.row_sucursal_city).setVisibility(View.GONE);

            ((TextView) layout.findViewById(R.id.txt_no_surgery_branch)).setText(getString(R.string.template_surgery, 2));

            ((TextView) layout.findViewById(R.id.txt_branch_phone)).setText(provider.TelefonoSucursal);
            ((TextView) layout.findViewById(R.id.txt_branch_address)).setText(provider.DireccionSucursal);
            ((TextView) layout.findViewById(R.id.txt_branch_schedule)).setText(provider.HorarioAtencionSucursal);
            ((TextView) layout.findViewById(R.id.txt_doctor_mail_sucursal)).setText(provider.Email);
            ((TextView) layout.findViewById(R.id.txt_sucursal_city)).setText(provider.CiudadSucursal);
            layout.findViewById(R.id.btn_call_doctor_branch).setOnClickListener(this);

            // Branch coordinates are nullable boxed values. Null or exactly 0.0 in either one
            // hides the button; otherwise its listener is attached.
            if (provider.LatitudSucursal == null || provider.LatitudSucursal == 0.0 || provider.LongitudSucursal == null || provider.LongitudSucursal == 0.0)
                layout.findViewById(R.id.btn_how_to_get_branch).setVisibility(View.GONE);
            else
                layout.findViewById(R.id.btn_how_to_get_branch).setOnClickListener(this);
        }

        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_doctor:

                // Numbers come from the displayed phone text split on "/". With more than one, the
                // user picks in a dialog; with one, that number is dialed directly.
                final List<String> phoneNumbers = new ArrayList<String>(Arrays.asList(txtPhone.getText().toString().trim().replaceFirst("^/", "").split("/")));
                // For example, "111/222" splits into two entries and opens the picker, while
                // "/222" becomes "222" and is dialed at once.
                if (phoneNumbers.size() > 1) {
                    // Reset so that pressing Call without choosing a number dials nothing.
                    selectedNumber = null;
                    DialogUtil.showOptionsDialog(getContext(), true, R.string.phone_select, R.string.call, phoneNumbers, phoneNumbers.size(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedNumber = phoneNumbers.get(which);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (selectedNumber != null)
                                        Common.atemptCall(getContext(), selectedNumber);
                                }
                            }
                    );
                } else Common.atemptCall(getContext(), phoneNumbers.get(0));
                break;
            case R.id.btn_call_doctor_branch:
                // Split on "/" like the main phone, but without stripping a leading slash. With a
                // single entry, the field itself is dialed as stored.
                final List<String> phoneNumbersBranch = new ArrayList<String>(Arrays.asList(provider.TelefonoSucursal.trim().split("/")));
                if (phoneNumbersBranch.size() > 1) {
                    selectedNumber = null;
                    DialogUtil.showOptionsDialog(getContext(), true, R.string.phone_select, R.string.call, phoneNumbersBranch, phoneNumbersBranch.size(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedNumber = phoneNumbersBranch.get(which);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (selectedNumber != null)
                                        Common.atemptCall(getContext(), selectedNumber);
                                }
                            }
                    );
                } else Common.atemptCall(getContext(), provider.TelefonoSucursal);
                break;
            case R.id.btn_how_to_get:
                // For example, Latitud 4.5 and Longitud -74.0 give
                // "google.navigation:q=4.5,-74.0", which is passed to Common.showMap.
                Common.showMap(getActivity(), getContext(), Uri.parse("google.navigation:q=" + provider.Latitud + "," + provider.Longitud));
                break;
            case R.id.btn_how_to_get_branch:
                // Reached only when both branch coordinates are non-null and non-zero, since the
                // listener is attached only in that case.
                Common.showMap(getActivity(), getContext(), Uri.parse("google.navigation:q=" + provider.LatitudSucursal + "," + provider.LongitudSucursal));
                break;
        }
    }
}
