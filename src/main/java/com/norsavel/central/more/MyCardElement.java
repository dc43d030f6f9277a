/*
 * Builds one membership card page for a single beneficiary of the current contract;
 * MyCardPageAdapter creates one per beneficiary. The beneficiary arrives as a Parcelable in the
 * arguments, and onCreate takes the contract from MainActivity. onCreateView picks the card layout
 * from the contract's product code. "IND" fills in the name, contract and plan code and chooses
 * the card background from the plan code. "COR" fills in the corporate card from the beneficiary's
 * card contents. Any other product shows the plain card layout with nothing filled in.
 */
package com.norsavel.central.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;

public class MyCardElement extends BaseFragment {

    private Contrato contract;
    private Beneficiario beneficiary;

    /**
     * Because the beneficiary travels in the arguments, the framework can restore it when it
     * recreates the fragment.
     */
    public static MyCardElement newInstance(Beneficiario beneficiary) {
        MyCardElement fragment = new MyCardElement();

        Bundle args = new Bundle();
        args.putParcelable("beneficiary", beneficiary);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contract = ((MainActivity) getActivity()).getCurrentContract();

        // The "IND" and "COR" branches read beneficiary, so they need this argument to be present.
        if (getArguments() != null) {
            beneficiary = getArguments().getParcelable("beneficiary");
        }
        setOverrideColor(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Inflate the layout for this fragment
        switch (contract.Producto) {
            case "IND":
                view = inflater.inflate(R.layout.element_card, container, false);

                ((TextView) view.findViewById(R.id.card_name)).setText(getString(R.string.name_template, beneficiary.Nombres, beneficiary.Apellidos));
                ((TextView) view.findViewById(R.id.card_contract)).setText(getString(R.string.contract_template, contract.Numero));
                ((TextView) view.findViewById(R.id.card_affiliation)).setText(getString(R.string.affiliation_template, contract.CodigoPlan));

                View viewCard = view.findViewById(R.id.ll_card);

                // Plan codes in the same tier share one background; for example, both "N4-D-S" and
                // "N4-D-C" give bg_card_ideald. An unlisted code such as "N6-S" gets
                // bg_card_default.
                switch (contract.CodigoPlan) {
                    // The essential card is the only one that also recolours its three texts,
                    // setting them to colorText.
                    case "ESEN-S":
                        ((TextView) view.findViewById(R.id.card_name)).setTextColor(getResources().getColor(R.color.colorText));
                        ((TextView) view.findViewById(R.id.card_contract)).setTextColor(getResources().getColor(R.color.colorText));
                        ((TextView) view.findViewById(R.id.card_affiliation)).setTextColor(getResources().getColor(R.color.colorText));
                        viewCard.setBackgroundResource(R.drawable.bg_card_essential);
                        break;
                    case "N3-S":
                    case "N3-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_practical);
                        break;
                    case "N3-D-S":
                    case "N3-D-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_practicald);
                        break;
                    case "N4-S":
                    case "N4-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_ideal);
                        break;
                    case "N4-D-S":
                    case "N4-D-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_ideald);
                        break;
                    case "N5-S":
                    case "N5-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_elite);
                        break;
                    case "N5-D-S":
                    case "N5-D-C":
                    // The "53-Plus" codes share the same background as the N5-D codes.
                    case "53-Plus-S":
                    case "53-Plus-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_elited);
                        break;
                    case "N7-S":
                    case "N7-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_privilege);
                        break;
                    case "N7-D-S":
                    case "N7-D-C":
                        viewCard.setBackgroundResource(R.drawable.bg_card_privileged);
                        break;
                    case "N8-D":
                        viewCard.setBackgroundResource(R.drawable.bg_card_privilege_plusd);
                        break;
                    default:
                        viewCard.setBackgroundResource(R.drawable.bg_card_default);
                        break;
                }
                break;
            case "COR":
                // Every field on this card falls back when data is missing. Empty or null strings
                // show as "", a null affiliation number shows as 0, and the guarantee prints "SI"
                // only when its flag is true; a null or false flag prints "NO".
                view = inflater.inflate(R.layout.element_card_smart, container, false);

                ((TextView) view.findViewById(R.id.txtNumberPlan)).setText(contract != null ? String.valueOf(contract.Nivel) : "0");
                ((TextView) view.findViewById(R.id.txtBeneficiary)).setText(StringUtils.isNotEmpty(beneficiary.ContenidoTarjeta.nombreDependiente)
                        ? beneficiary.ContenidoTarjeta.nombreDependiente : "");
                ((TextView) view.findViewById(R.id.txtCompany)).setText(StringUtils.isNotEmpty(beneficiary.ContenidoTarjeta.nombreEmpresa)
                        ? beneficiary.ContenidoTarjeta.nombreEmpresa : "");
                ((TextView) view.findViewById(R.id.txtNumberContract)).setText(getString(R.string.card_contract_template, StringUtils.isNotEmpty(beneficiary.ContenidoTarjeta.numeroContrato)
                        ? beneficiary.ContenidoTarjeta.numeroContrato : ""));
                ((TextView) view.findViewById(R.id.txtNumberMembership)).setText(getString(R.string.card_number_membership, beneficiary.ContenidoTarjeta.numeroAfiliacion != null
                        ? beneficiary.ContenidoTarjeta.numeroAfiliacion : 0));
                ((TextView) view.findViewById(R.id.txtCoverage)).setText(getString(R.string.card_coverage, StringUtils.isNotEmpty(beneficiary.ContenidoTarjeta.tipoCobertura)
                        ? beneficiary.ContenidoTarjeta.tipoCobertura : ""));
                ((TextView) view.findViewById(R.id.txtWarranty)).setText(getString(R.string.card_warraty, beneficiary.ContenidoTarjeta.presentaGarantia != null && beneficiary.ContenidoTarjeta.presentaGarantia
                        ? "SI" : "NO"));
                break;
            default:
                // The default branch leaves the card texts exactly as the layout defines them.
                view = inflater.inflate(R.layout.element_card, container, false);
                break;
        }
        return view;
    }
}
