/*
 * Lists dependents in a RecyclerView and reports taps on a row's delete icon to a listener by
 * position. Each row pairs a Dependiente with the Beneficiario at the same index in a parallel
 * list. getItemCount uses the dependent list, onBindViewHolder reads both lists at one index, and
 * remove deletes that index from both, so the two lists must stay the same length. When the
 * haveDependent flag is true, the delete icon is hidden on every row.
 */
package com.norsavel.central.enrollment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.Dependiente;

import java.util.ArrayList;
import java.util.List;

public class BeneficiaryAddAdapter extends RecyclerView.Adapter<BeneficiaryAddAdapter.BeneficiaryAdapterViewHolder> {
    private Context mContext;
    /**
     * The fields below, except actionListener, are static so the static ViewHolder can read
     * haveDependent. Every new adapter replaces them for all instances.
     */
    private OnItemClickListener actionListener;
    private static List<Dependiente> dependiente = new ArrayList<>();
    private static List<Beneficiario> beneficiario = new ArrayList<>();
    private static boolean haveDependent;

    /**
     * Callback for the delete icon; it gets the adapter position that was captured when the row
     * was bound.
     */
    public interface OnItemClickListener {
        void onActionDelete(int position);
    }

    /**
     * The lists are kept by reference, so later changes to them by the caller show up in this
     * adapter's rows.
     */
    public BeneficiaryAddAdapter(Context context, List<Dependiente> dependienteList, List<Beneficiario> beneficiarioList, boolean haveDependent, OnItemClickListener actionListener) {
        mContext = context;
        this.actionListener = actionListener;
        dependiente = dependienteList;
        beneficiario = beneficiarioList;
        this.haveDependent = haveDependent;
    }

    @Override
    public BeneficiaryAdapterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_beneficiary, parent, false);
        return new BeneficiaryAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BeneficiaryAdapterViewHolder holder, final int position) {
        // Both lists are read at the same index; if beneficiario is shorter than dependiente, get
        // throws IndexOutOfBoundsException for the extra rows.
        holder.bindBeneficiaryList(dependiente.get(position), beneficiario.get(position));
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the position; the listener decides whether to call remove.
                actionListener.onActionDelete(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the dependent list alone.
        return dependiente.size();
    }

    /**
     * Removes the same index from both lists so they stay aligned, then redraws every row; an
     * out-of-range index throws.
     */
    public void remove(int index) {
        dependiente.remove(index);
        beneficiario.remove(index);
        notifyDataSetChanged();
    }

    public static class BeneficiaryAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNameBeneficiary, txtIdBeneficiary, txtDateOfBirth, txtRelationship;
        private ImageView imgDelete;

        public BeneficiaryAdapterViewHolder(View itemView) {
            super(itemView);
            txtNameBeneficiary = (TextView) itemView.findViewById(R.id.txt_name_beneficiary);
            txtIdBeneficiary = (TextView) itemView.findViewById(R.id.txt_ci_beneficiary);
            txtDateOfBirth = (TextView) itemView.findViewById(R.id.txt_date_of_birth);
            txtRelationship = (TextView) itemView.findViewById(R.id.txt_relationship);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
        }

        public void bindBeneficiaryList(Dependiente dependiente, Beneficiario beneficiario) {

            // With a null dependent the method returns early, and the row keeps whatever its views
            // showed from an earlier binding.
            if (dependiente == null)
                return;

            // INVISIBLE keeps the icon's space in the layout, so rows line up the same whether or
            // not the icon shows.
            if (haveDependent) {
                imgDelete.setVisibility(View.INVISIBLE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }

            String name = dependiente.Nombres + " " + dependiente.Apellidos;
            // Concatenating with "" gives the birth date's string form, "null" when it is absent,
            // which Common parses and then formats back for display.
            String date = Common.convertDateToString(Common.convertStringToDate(dependiente.FechaNacimiento + ""));
            String relacion = null;
            // Relacion 2 shows "Cónyuge" and 3 shows "Hijo"; any other code leaves relacion null,
            // so the relationship text is set to null.
            if (dependiente.Relacion == 2) {
                relacion = "Cónyuge";
            } else if (dependiente.Relacion == 3) {
                relacion = "Hijo";
            }

            // The name always holds at least the joining space, so the check passes; "ana" and
            // "ruiz" become "ANA RUIZ", and two null parts show "NULL NULL".
            txtNameBeneficiary.setText((StringUtils.isNotEmpty(name)) ? name.toUpperCase() : "");
            txtIdBeneficiary.setText(dependiente.Identificacion);
            txtDateOfBirth.setText(date);
            txtRelationship.setText(relacion);

        }


    }


}
