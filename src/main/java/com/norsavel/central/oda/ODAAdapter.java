/*
 * A RecyclerView adapter that renders attention orders from one list that may mix OrdenAtencion
 * and RequestedOda items. Every row uses the element_oda layout. onBindViewHolder picks the fields
 * to fill from each item's runtime type, and items of any other type bind nothing. Only
 * OrdenAtencion rows get a click handler, which forwards the item to the optional
 * OnODAClickListener.
 */
package com.norsavel.central.oda;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.R;
import com.norsavel.central.ws.oda.response.OrdenAtencion;
import com.norsavel.central.ws.oda.response.RequestedOda;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ODAAdapter extends RecyclerView.Adapter<ODAAdapter.ViewHolder> {

    /**
     * The list passed to the constructor is stored as is, so getmValues and the adapter share the
     * same instance.
     */
    private final ArrayList<?> mValues;
    private OnODAClickListener listener;

    public ODAAdapter(ArrayList<?> items, OnODAClickListener listener) {
        mValues = items;
        this.listener = listener;
    }

    public ArrayList<?> getmValues() {
        return mValues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_oda, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The expiry date is formatted as day/month/year and filled into oda_data_template
        // together with the order number and status.
        if (mValues.get(position) instanceof OrdenAtencion) {
            final OrdenAtencion oda = (OrdenAtencion) mValues.get(position);
            holder.txtOdaPatient.setText(oda.NombreBeneficiario);
            holder.txtOdaProvName.setText(oda.NombrePrestador);

            holder.txtOdaData.setText(holder.txtOdaData.getContext().getString(R.string.oda_data_template,
                    oda.NumeroOrdenAtencion,
                    oda.Estado,
                    DateTimeFormat.forPattern("dd/MM/yyyy").print(oda.FechaCaducidad)));

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, in which case clicks do nothing.
                    if (null != listener) {
                        listener.onClick(oda);
                    }
                }
            });
        } else if (mValues.get(position) instanceof RequestedOda) {
            RequestedOda requestedOda = (RequestedOda) mValues.get(position);
            // The row title is built from the order type through title_element_oda, which
            // OrdenAtencion rows leave as the layout sets it.
            holder.txtLabelOdaAppointment.setText(holder.txtLabelOdaAppointment.getContext().getString(R.string.title_element_oda,
                    requestedOda.tipoOrdenAtencion));

            holder.txtOdaPatient.setText(requestedOda.nombreBeneficiario);
            holder.txtOdaProvName.setText(requestedOda.prestadorNombre);

            // Requested orders hide the arrow image and set the provider label text explicitly.
            holder.img_arrow.setVisibility(View.GONE);

            holder.labelProvider.setText(holder.view.getContext().getString(R.string.provider));

            // fechaCaducidad is a string; when it is present, it is parsed by the Joda DateTime
            // constructor and printed as dd/MM/yyyy. When it is empty, the shorter request
            // template shows only the order code and status description.
            if (StringUtils.isNotEmpty(requestedOda.fechaCaducidad)) {

                final DateTime expiringDate = new DateTime(requestedOda.fechaCaducidad);
                holder.txtOdaData.setText(holder.txtOdaData.getContext().getString(R.string.oda_data_template,
                        requestedOda.codigoOrdenAtencion,
                        requestedOda.descripcionCodigoEstado, DateTimeFormat.forPattern("dd/MM/yyyy").print(expiringDate)));
            } else {
                holder.txtOdaData.setText(holder.txtOdaData.getContext().getString(R.string.oda_data_request_template,
                        requestedOda.codigoOrdenAtencion,
                        requestedOda.descripcionCodigoEstado));

            }

        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up every row view once per inflated layout, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView txtOdaPatient;
        public final TextView txtOdaProvName;
        public final TextView txtOdaData;
        public final TextView txtLabelOdaAppointment;
        private final AppCompatImageView img_arrow;
        public final TextView labelProvider;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtOdaPatient = (TextView) view.findViewById(R.id.oda_patient);
            txtOdaProvName = (TextView) view.findViewById(R.id.oda_provider_name);
            txtOdaData = (TextView) view.findViewById(R.id.oda_data);
            txtLabelOdaAppointment = (TextView) view.findViewById(R.id.label_oda_appointment);
            img_arrow = (AppCompatImageView) view.findViewById(R.id.img_arrow);
            labelProvider = (TextView) view.findViewById(R.id.label_provider);

        }
    }
    /**
     * onClick receives the bound OrdenAtencion typed as Object, so implementers must cast it.
     */
    interface OnODAClickListener {
        void onClick(Object item);
    }
}
