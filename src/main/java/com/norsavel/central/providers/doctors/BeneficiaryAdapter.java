/*
 * Shows beneficiaries as a single-choice list backed by the caller's list. It tracks one selected
 * item, plus the toggle of the last checked row so a new tap can uncheck it. Each selection goes
 * to the OnBeneficiarySelectedListener. setBeneficiaryDefault clears the selection, so the next
 * binding pass selects a row again.
 */
package com.norsavel.central.providers.doctors;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.Beneficiario;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Beneficiario}
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; changes show only after the owner notifies the adapter.
     */
    private final List<Beneficiario> mValues;
    private Beneficiario beneficiaryDefault;
    /**
     * Toggle of the row last checked. Rows are recycled, so it may by now be bound to another
     * item; a tap unchecks it and its parent view.
     */
    private ToggleButton lastCheckedItem;
    /**
     * Compared by reference during binding, while the contains check in binding uses equals.
     */
    private Beneficiario selectedItem;
    private OnBeneficiarySelectedListener listener;

    BeneficiaryAdapter(List<Beneficiario> beneficiaries, OnBeneficiarySelectedListener listener) {
        mValues = beneficiaries;
        this.listener = listener;
    }

    /**
     * Clearing selectedItem makes the next bind run the auto-selection again, even when the list
     * still holds the old item.
     */
    void setBeneficiaryDefault(Beneficiario beneficiary) {
        this.beneficiaryDefault = beneficiary;
        this.selectedItem = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_beneficiary, parent, false);
        return new ViewHolder(view);
    }

    /**
     * While no row of the current list is selected, binding can select a row: the one whose
     * NumeroPersona matches beneficiaryDefault, or row 0
     * when there is no default. It goes through performClick, the same path as a tap, so the
     * listener is notified during binding.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.item = mValues.get(position);
        // Identity check, so a recycled holder shows as checked only when it is bound to the exact
        // selected object.
        boolean checked = holder.item == selectedItem;
        holder.select.setChecked(checked);
        holder.view.setSelected(checked);
        if (checked) lastCheckedItem = holder.select;
        holder.id.setText(mValues.get(position).NumeroDocumento);
        holder.name.setText(holder.view.getContext().getString(R.string.name_template, mValues.get(position).Nombres, mValues.get(position).Apellidos));
        holder.type.setText(mValues.get(position).RelacionDependiente);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastCheckedItem != null) {
                    lastCheckedItem.setChecked(false);
                    ((View) lastCheckedItem.getParent()).setSelected(false);
                }
                holder.select.setChecked(true);
                holder.view.setSelected(true);
                lastCheckedItem = holder.select;
                selectedItem = holder.item;

                if (listener != null) listener.onBeneficiarySelected(holder.item);
            }
        });

        // Once the selection is in the current list, binding stops selecting rows, so scrolling
        // never overrides a tap.
        if (selectedItem != null && mValues.contains(selectedItem)) {
            return;
        }
        if (beneficiaryDefault != null) {
            // For example, if the default's NumeroPersona matches the row at position 2, that row
            // is clicked when it is bound. If no row matches, nothing is selected.
            if (beneficiaryDefault.NumeroPersona.equals(mValues.get(position).NumeroPersona))
                holder.view.performClick();
        } else if (position == 0) {
            holder.view.performClick();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView id;
        public final TextView name;
        public final TextView type;
        final ToggleButton select;
        public final View view;
        /**
         * Kept on the holder so the click handler reports the item bound at click time.
         */
        public Beneficiario item;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            id = (TextView) view.findViewById(R.id.ben_id);
            name = (TextView) view.findViewById(R.id.ben_name);
            type = (TextView) view.findViewById(R.id.ben_type);
            select = (ToggleButton) view.findViewById(R.id.ben_select);
        }

    }

    interface OnBeneficiarySelectedListener {
        void onBeneficiarySelected(Beneficiario beneficiary);
    }
}
