/*
 * Binds a mixed list of appointments to RecyclerView rows that all use one element_oda layout.
 * onBindViewHolder checks each item's runtime type: booked appointments (AppointmentResponse) show
 * a formatted date, a visible arrow and a tap callback, while requested ones
 * (AppointmentRequested) show id, status and jornada with the arrow hidden. ViewHolder caches the
 * row's views, and OnAppointmentClickListener receives the tapped booked appointment.
 */
package com.norsavel.central.appointment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.R;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentRequested;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Adaptador para el listado de citas del usuario.
 */
public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {

    /**
     * Holds items of any type, but only AppointmentResponse and AppointmentRequested entries get
     * their row text filled in.
     */
    private final ArrayList <?> mValues;
    private OnAppointmentClickListener listener;

    public AppointmentAdapter(ArrayList <?> items, OnAppointmentClickListener listener) {
        mValues = items;
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers that change it must notify the
     * adapter.
     */
    public ArrayList<?> getmValues() {
        return mValues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_oda, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Set for every row, whatever type the item is.
        holder.txtLabelOdaAppointment.setText(R.string.label_appointment);
        if (mValues.get(position) instanceof AppointmentResponse) {
            final AppointmentResponse appointmentResponse = (AppointmentResponse) mValues.get(position);
            holder.txtAppointmentPatient.setText(appointmentResponse.nombrePaciente);
            holder.txtAppointmentProvName.setText(appointmentResponse.nombreMedico);
            DateTime dateTime;
            // A missing or empty fecha falls back to the current moment, so the row shows today's
            // date rather than failing to parse.
            if (StringUtils.isNotEmpty(appointmentResponse.fecha)) {
                dateTime = new DateTime(appointmentResponse.fecha);
            } else {
                dateTime = new DateTime();
            }

            // The template takes three values in order: centre name, status description and the
            // date as dd/MM/yyyy.
            holder.txtAppointmentData.setText(holder.txtAppointmentData.getContext().getString(R.string.appointment_data_template,
                    appointmentResponse.nombreCentroMedico, appointmentResponse.descripcionEstadoAtencion,
                    DateTimeFormat.forPattern("dd/MM/yyyy").print(dateTime.getMillis())));
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, and then taps do nothing.
                    if (listener != null) listener.onClick(appointmentResponse);
                }
            });
            // Visibility is set in both branches because recycled rows keep the previous item's
            // state.
            holder.img_arrow.setVisibility(View.VISIBLE);
        } else if (mValues.get(position) instanceof AppointmentRequested) {
            AppointmentRequested appointmentRequested = (AppointmentRequested) mValues.get(position);
            holder.txtAppointmentPatient.setText(appointmentRequested.nombreBeneficiario);
            holder.txtAppointmentProvName.setText(appointmentRequested.nombreMedicoPrestador);
            holder.img_arrow.setVisibility(View.GONE);

            // The template takes the request id as text, the request status and jornada, in that
            // order.
            holder.txtAppointmentData.setText(holder.txtAppointmentData.getContext().getString(R.string
                            .appointment_requested_data_template,
                    appointmentRequested.id.toString(), appointmentRequested.descripcionEstadoSolicitud,
                    appointmentRequested.jornada));

        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up each child view once per row, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView txtAppointmentPatient;
        public final TextView txtAppointmentProvName;
        public final TextView txtAppointmentData;
        public final TextView txtLabelOdaAppointment;
        public final AppCompatImageView img_arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtAppointmentPatient = (TextView) itemView.findViewById(R.id.oda_patient);
            txtAppointmentProvName = (TextView) itemView.findViewById(R.id.oda_provider_name);
            txtAppointmentData = (TextView) itemView.findViewById(R.id.oda_data);
            txtLabelOdaAppointment = (TextView) itemView.findViewById(R.id.label_oda_appointment);
            img_arrow=(AppCompatImageView) itemView.findViewById(R.id.img_arrow);
        }
    }

    /**
     * Only booked appointments reach this callback; requested rows never register a click.
     */
    interface OnAppointmentClickListener {
         void onClick(AppointmentResponse appointmentResponse);
    }
}
