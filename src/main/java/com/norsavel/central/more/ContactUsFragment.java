/*
 * Shows contact channels and turns taps into calls or e-mails through Common.atemptCall and
 * Common.sendEmail. onCreate takes the current contract from MainActivity, and onCreateView wires
 * the buttons. onViewCreated fills the fixed numbers, recolors the toolbar and picks the sales
 * phone from the contract's region. onClick then reads numbers and addresses back from those
 * TextViews, so it depends on onViewCreated having run first.
 */
package com.norsavel.central.more;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.contracts.response.Contrato;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * May be null, in which case onViewCreated falls back to the default sales phone.
     */
    private Contrato contract;
    private TextView txt_mail_uio, txt_mail_gyq, txt_mail_sales;
    private TextView txt_wht_uio, txt_wht_gyq;
    private TextView txtPhoneSales;

    public static ContactUsFragment newInstance() {
        ContactUsFragment fragment = new ContactUsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = ((MainActivity) getActivity()).getCurrentContract();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        view.findViewById(R.id.btn_call_salud_guayaquil).setOnClickListener(this);
        view.findViewById(R.id.btn_call_salud_quito).setOnClickListener(this);
        view.findViewById(R.id.btn_call_salud_sales).setOnClickListener(this);
        view.findViewById(R.id.txt_mail_info_uio).setOnClickListener(this);
        view.findViewById(R.id.txt_mail_vive_uio).setOnClickListener(this);
        view.findViewById(R.id.wht_gyq).setOnClickListener(this);
        view.findViewById(R.id.wht_uio).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mail TextViews keep the addresses given by the layout; only the phone and messaging
        // numbers are set here in code.
        txt_mail_gyq = (TextView) view.findViewById(R.id.txt_mail_gyq);
        txt_mail_uio = (TextView) view.findViewById(R.id.txt_mail_uio);
        txt_mail_sales = (TextView) view.findViewById(R.id.txt_mail_sales);
        txt_wht_uio = (TextView) view.findViewById(R.id.wth_quito);
        txt_wht_uio.setText("0990000001");
        txt_wht_gyq = (TextView) view.findViewById(R.id.wth_guayaquil);
        txt_wht_gyq.setText("0990000002");

        txt_mail_gyq.setOnClickListener(this);
        txt_mail_uio.setOnClickListener(this);
        txt_mail_sales.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.phone_quito)).setText("(593) 020000001");
        ((TextView) view.findViewById(R.id.phone_guayaquil)).setText("(593) 040000001");
        ((MainActivity) getActivity()).toolbar.setBackground(new ColorDrawable(Color.parseColor("#0C98D6")));
        txtPhoneSales = (TextView) view.findViewById(R.id.phone_sales);
        // A contract region of "Costa", compared ignoring case, selects the first sales number;
        // any other region, or no contract at all, selects the second.
        if (contract == null) {
            txtPhoneSales.setText("(593) 020000002");
        } else {
            txtPhoneSales.setText(contract.Region.equalsIgnoreCase("Costa") ? "(593) 040000002" : "(593) 020000002");
        }
    }

    @Override
    public void onClick(View view) {
        // Several ids share a case. txt_mail_info_uio sends to the address shown in txt_mail_uio,
        // and txt_mail_vive_uio to the one in txt_mail_gyq, so each e-mail target comes from
        // displayed text.
        switch (view.getId()) {
            case R.id.btn_call_salud_guayaquil:
                Common.atemptCall(getContext(), "040000001");
                break;
            case R.id.btn_call_salud_quito:
                Common.atemptCall(getContext(), "020000001");
                break;
            case R.id.btn_call_salud_sales:
                // Dials the displayed number without its country prefix, so the region choice made
                // in onViewCreated decides the number.
                Common.atemptCall(getContext(), txtPhoneSales.getText().toString().replace("(593) ", ""));
                break;
            case R.id.txt_mail_info_uio:
            case R.id.txt_mail_uio:
                Common.sendEmail(getContext(), txt_mail_uio.getText().toString());
                break;
            case R.id.txt_mail_vive_uio:
            case R.id.txt_mail_gyq:
                Common.sendEmail(getContext(), txt_mail_gyq.getText().toString());
                break;
            case R.id.txt_mail_sales:
                Common.sendEmail(getContext(), txt_mail_sales.getText().toString());
                break;
            // Messaging entries call the number shown in their TextView, as set in onViewCreated.
            case R.id.wht_uio:
                Common.atemptCall(getContext(), txt_wht_uio.getText().toString());
                break;

            case R.id.wht_gyq:
                Common.atemptCall(getContext(), txt_wht_gyq.getText().toString());
                break;
            default:
                break;
        }
    }
}
