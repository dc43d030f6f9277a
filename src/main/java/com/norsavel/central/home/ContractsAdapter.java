/*
 * Lists contracts in a RecyclerView and keeps a single row checked, like a radio group. Each bind
 * sets a row's toggle according to whether its contract is the one last clicked. A click reports
 * the contract to the listener, unchecks the previous toggle and its parent view, and records the
 * new row. While binding, the adapter simulates a click on the first row when the saved number is
 * negative, or on the row whose number matches it, so the listener learns the initial choice
 * without user input.
 */
package com.norsavel.central.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.List;

public class ContractsAdapter extends RecyclerView.Adapter<ContractsAdapter.ViewHolder> {

    private final List<Contrato> mValues;
    private final OnItemSelectedListener mListener;
    /**
     * Contract number saved earlier; a negative value means none was saved, and the first row is
     * chosen instead.
     */
    private int selectedContract;
    /**
     * Toggle of the row currently shown as checked, kept so the next click can clear it directly
     * without rebinding.
     */
    private ToggleButton lastCheckedItem;
    /**
     * Contract of the last clicked row, used to restore the checked state when rows are rebound.
     */
    private Contrato checkedContract;

    public ContractsAdapter(List<Contrato> items, OnItemSelectedListener listener, int contractSaved) {
        mValues = items;
        mListener = listener;
        selectedContract = contractSaved;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_contract, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.contract = mValues.get(position);
        // The comparison is by identity, so only the very Contrato object that was clicked counts
        // as checked, not an equal copy.
        boolean checked = holder.contract == checkedContract;
        holder.select.setChecked(checked);
        holder.view.setSelected(checked);
        if (checked) {
            lastCheckedItem = holder.select;
        }
        // "IND" contracts show the commercial plan name and the plan label; every other product
        // shows the company name and hides the label.
        if (holder.contract.Producto.equals("IND")) {
            holder.txtLabelPlan.setVisibility(View.VISIBLE);
            holder.txtName.setText(mValues.get(position).NombreComercialPlan);
        } else {
            holder.txtLabelPlan.setVisibility(View.GONE);
            holder.txtName.setText(mValues.get(position).Empresa);
        }
        holder.txtContractNo.setText(holder.view.getContext().getString(R.string.contract_template, mValues.get(position).Numero));
        holder.txtLevel.setText(holder.view.getContext().getString(R.string.level_template, mValues.get(position).Nivel));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelected(holder.contract);
                }
                // The toggle's parent is taken to be the row view whose selected state was set, so
                // both are cleared to keep at most one row highlighted.
                if (lastCheckedItem != null) {
                    lastCheckedItem.setChecked(false);
                    ((View) lastCheckedItem.getParent()).setSelected(false);
                }
                holder.select.setChecked(true);
                holder.view.setSelected(true);

                lastCheckedItem = holder.select;
                checkedContract = holder.contract;
            }
        });
        holder.btn_info_beneficiaries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBeneficiarySelected(holder.contract);
                }
            }
        });

        // This runs every time the matching row is bound, not only the first time, so rebinding
        // that row selects it again and reports it to the listener again.
        if (selectedContract < 0) { //Sin contrato guardado
            if (position == 0) { //Seleccionar contrato por defecto
                holder.view.performClick();
            }
        } else { //Seleccionar contrato guardado
            if (holder.contract.Numero == selectedContract) {
                holder.view.performClick();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView txtName;
        public final TextView txtContractNo;
        public final TextView txtLevel;
        public final TextView txtLabelPlan;
        public final ToggleButton select;
        public final View btn_info_beneficiaries;
        public Contrato contract;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtName = view.findViewById(R.id.txt_plan_name);
            txtContractNo = view.findViewById(R.id.txt_contract_number);
            txtLevel = view.findViewById(R.id.txt_plan_level);
            txtLabelPlan = view.findViewById(R.id.label_plan);
            select = view.findViewById(R.id.plan_select);
            btn_info_beneficiaries = view.findViewById(R.id.btn_info_beneficiaries);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtLevel.getText() + "'";
        }
    }

    /**
     * Implemented by the host to learn which contract a row click chose, and when a row's
     * beneficiaries button was pressed.
     */
    interface OnItemSelectedListener {
        void onItemSelected(Contrato selectedContract);

        void onBeneficiarySelected(Contrato selectedContract);
    }
}
