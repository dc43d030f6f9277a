/*
 * Shows the account holder's profile and payment details for the contract currently selected in
 * MainActivity, and offers sign-out, password change and contract switching. onCreate copies the
 * current contract and the contract list from the host activity. onCreateView binds every view and
 * registers this fragment as the click listener, and onActivityCreated then fills the views
 * through updateView. updateView writes the personal fields and then calls setUpView, which
 * applies the plan text, the product-dependent colour scheme and the toolbar back arrow. onClick
 * routes clicks by view id.
 */
package com.norsavel.central.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.ContractsFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.Contrato;

import org.joda.time.format.DateTimeFormat;

public class MyAccountFragment extends BaseFragment implements View.OnClickListener {


    private TextView txtName;
    private TextView txtLevel;
    private TextView txtBD;
    private TextView txtEmail;
    private TextView txtAddress;
    private TextView txtPhone;
    private TextView txtPlanName;
    private TextView txtPlanLevel;
    private TextView txtBank;
    private TextView txtTypeAccount;
    private TextView txtAccount;
    private Contrato contract;
    private ArrayOfContrato contracts;
    private View contractsView;
    private TextView txtContractNumber;
    private View img_arrow;
    private AppCompatImageView icoImage;
    private TextView txtTittleDateOfBirth;
    private TextView txtTittleAddress;
    private TextView txtTittlePhone;
    private TextView txtTittleEmail;
    private TextView txtTittleBank;
    private TextView txtTittleTypeAccount;
    private TextView txtTittleAccount;
    private Button btnChangePassword;

    /**
     * The analytics screen event is set at construction, before any lifecycle callback runs.
     */
    public MyAccountFragment() {
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_MY_ACCOUNT);
    }

    public static MyAccountFragment newInstance() {
        MyAccountFragment fragment = new MyAccountFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only once, here. The host must be a MainActivity, otherwise the
        // cast throws ClassCastException. If the activity's current contract changes later, this
        // fragment does not see it until it is created again.
        this.contract = ((MainActivity) getActivity()).getCurrentContract();
        this.contracts = ((MainActivity) getActivity()).getContracts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);

        txtName = (TextView) view.findViewById(R.id.txt_user_name);
        txtLevel = (TextView) view.findViewById(R.id.txt_user_level);
        txtBD = (TextView) view.findViewById(R.id.txt_user_bd);
        txtAddress = (TextView) view.findViewById(R.id.txt_user_address);
        txtPhone = (TextView) view.findViewById(R.id.txt_user_phone);
        txtEmail = (TextView) view.findViewById(R.id.txt_user_email);
        txtPlanName = (TextView) view.findViewById(R.id.txt_plan_name);
        txtPlanLevel = (TextView) view.findViewById(R.id.txt_plan_level);
        txtBank = (TextView) view.findViewById(R.id.txtBank);
        txtTypeAccount = (TextView) view.findViewById(R.id.txtTypeAccount);
        txtAccount = (TextView) view.findViewById(R.id.txtAccount);
        contractsView = view.findViewById(R.id.ll_plan);
        txtContractNumber = (TextView) view.findViewById(R.id.txt_contract_number);
        img_arrow = view.findViewById(R.id.img_arrow);
        icoImage = (AppCompatImageView) view.findViewById(R.id.icon_person);
        txtTittleDateOfBirth = (TextView) view.findViewById(R.id.txt_dateOfBirth);
        txtTittleAddress = (TextView) view.findViewById(R.id.txt_address);
        txtTittlePhone = (TextView) view.findViewById(R.id.txt_telephone);
        txtTittleEmail = (TextView) view.findViewById(R.id.txt_email);
        txtTittleBank = (TextView) view.findViewById(R.id.txt_bank);
        txtTittleTypeAccount = (TextView) view.findViewById(R.id.txt_type_quote);
        txtTittleAccount = (TextView) view.findViewById(R.id.txt_type_account);
        btnChangePassword = (Button) view.findViewById(R.id.btn_change_password);

        // The plan block, the password button and the sign-out button all share this fragment as
        // their listener; onClick tells them apart by view id.
        contractsView.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);

        view.findViewById(R.id.btn_sign_out).setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are filled here, after onCreateView, so every field bound there is already set
        // when updateView writes to it.
        updateView();
    }

    private void updateView() {
        // With no contract, or no holder, nothing is filled and the layout keeps its default
        // texts. setUpView is skipped as well, so the plan text and colours also stay at their
        // layout defaults.
        if (contract != null && contract.Titular != null) {
            txtName.setText(getString(R.string.name_template, contract.Titular.Nombres, contract.Titular.Apellidos));
            txtLevel.setText(getString(R.string.level_template, contract.Nivel));
            // Joda-Time prints the birth date day first; for example, 5 March 1980 becomes
            // "05/03/1980".
            txtBD.setText(DateTimeFormat.forPattern("dd/MM/yyyy").print(contract.Titular.FechaNacimiento));
            txtEmail.setText(contract.Titular.CorreoPersonal);
            txtAddress.setText(contract.Titular.Direccion);
            txtPhone.setText(contract.Titular.Telefono);
            txtTypeAccount.setText(contract.TipoCuentaPagoInteligente);
            txtBank.setText(contract.BancoPagoInteligente);
            // The account number goes through Common.masked before display instead of being shown
            // as stored.
            txtAccount.setText(Common.masked(contract.NumeroCuentaPagoInteligente));
            setUpView();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_out:
                // The cached session is cleared before navigating, so LoginActivity starts without
                // the previous user.
                CacheManager.getInstance(getContext()).logout(getContext());

                // CLEAR_TASK together with NEW_TASK discards the whole current task, so Back from
                // the login screen cannot return to this account screen.
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.ll_plan:

                // Switching contracts is only offered when there is more than one. With exactly
                // one, the tap does nothing, which matches the arrow that setUpView hides.
                if (contracts.size() > 1)
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content, ContractsFragment.newInstance())
                            .addToBackStack(null)
                            .commit();
                break;
            case R.id.btn_change_password:

                getFragmentManager().beginTransaction()
                        .replace(R.id.content, ChangePasswordFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    private void setUpView() {
        if (contracts != null) {
            // The arrow hint stays only when tapping the plan block can lead somewhere. With a
            // single contract it is removed from the layout (GONE, not INVISIBLE).
            if(contracts.size() == 1)
                img_arrow.setVisibility(View.GONE);

            // "COR" contracts get orange accents on the section titles, the icon and the name,
            // plus a different button background. Any other product keeps the layout's colours.
            if (contract.Producto.equals("COR")) {
                icoImage.setColorFilter(getResources().getColor(R.color.colorOrange));
                txtTittleDateOfBirth.setTextColor(getResources().getColor(R.color.colorOrange));
                txtTittleAddress.setTextColor(getResources().getColor(R.color.colorOrange));
                txtTittlePhone.setTextColor(getResources().getColor(R.color.colorOrange));
                txtTittleEmail.setTextColor(getResources().getColor(R.color.colorOrange));
                txtTittleBank.setTextColor(getResources().getColor(R.color.colorOrange));
                txtTittleTypeAccount.setTextColor(getResources().getColor(R.color.colorOrange));
                txtTittleAccount.setTextColor(getResources().getColor(R.color.colorOrange));
                btnChangePassword.setBackgroundResource(R.drawable.btn_enrollment);
                txtName.setTextColor(getResources().getColor(R.color.colorOrange));
            }
            // The plan name, level and contract number are set for every product, as long as
            // contracts is non-null.
            txtPlanName.setText(getString(R.string.affiliation_template, contract.NombreComercialPlan));
            txtPlanLevel.setText(getString(R.string.level_template, contract.Nivel));
            txtContractNumber.setText(getString(R.string.contract_template, contract.Numero));
            ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }
    }
}
