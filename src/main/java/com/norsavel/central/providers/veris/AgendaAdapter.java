/*
 * Feeds a list of buttons, one for each time slot of a doctor's availability, each labelled with
 * the slot's start time. Rows come from the slots of the first availability entry, so the
 * two-argument constructor, which sets no slots, yields an empty list. A tap either reports the
 * slot and its availability to the selection listener and marks the button selected, or, for slots
 * whose start text is "Ver más" or "Ver menos", asks the view-more listener to expand or collapse.
 */
package com.norsavel.central.providers.veris;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.R;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityDoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleResponse;

import java.util.ArrayList;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.AgendaHolder> {

    private ArrayList<ScheduleResponse> agenda;
    private OnScheduleSelectedListener listener;
    /**
     * Source of every row; when it is null, the adapter reports zero items.
     */
    private ArrayList<ScheduleAppointment> scheduleAppointments;
    private AvailabilityDoctorAppointment availabilityDoctorAppointment;
    private OnViewMoreListener viewMoreListener;

    public AgendaAdapter(ArrayList<ScheduleResponse> data, OnScheduleSelectedListener listener) {
        this.agenda = data;
        this.listener = listener;
    }

    public AgendaAdapter(ArrayList<ScheduleResponse> data, AvailabilityDoctorAppointment availabilityDoctorAppointment, OnScheduleSelectedListener listener, OnViewMoreListener onViewMoreListener) {
        this.agenda = data;
        // Only the first availability entry's slots are shown, so that list must hold at least one
        // entry.
        this.scheduleAppointments = availabilityDoctorAppointment.disponibilidad.get(0).horarios;
        this.listener = listener;
        this.availabilityDoctorAppointment = availabilityDoctorAppointment;
        this.viewMoreListener = onViewMoreListener;
    }

    @Override
    public AgendaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_schedule, parent, false);
        return new AgendaHolder(view);
    }

    @Override
    public void onBindViewHolder(final AgendaHolder holder, int position) {
        holder.scheduleAppointment = scheduleAppointments.get(position);
        // Holders are recycled, so the selected state from an earlier tap is reset before binding.
        holder.view.setSelected(false);
        holder.view.setText(StringUtils.isNotEmpty(scheduleAppointments.get(position).horaInicio) ? scheduleAppointments.get(position).horaInicio : "");
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A null start time is matched as an empty string, which falls to default.
                    // Because default is listed first, the two labels still reach their own cases.
                    // Nothing happens when no selection listener was given.
                    switch (holder.scheduleAppointment.horaInicio != null ? holder.scheduleAppointment.horaInicio : "") {
                        default:
                            listener.onScheduleSelected(holder.scheduleAppointment, availabilityDoctorAppointment);
                            holder.view.setSelected(true);
                            break;
                        case "Ver más":
                            viewMoreListener.onViewMore(availabilityDoctorAppointment, ViewMoreLess.MORE);
                            break;
                        case "Ver menos":
                            viewMoreListener.onViewMore(availabilityDoctorAppointment, ViewMoreLess.LESS);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scheduleAppointments == null ? 0 : scheduleAppointments.size();
    }

    class AgendaHolder extends RecyclerView.ViewHolder {
        final Button view;
        ScheduleAppointment scheduleAppointment;

        public AgendaHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a Button, because it is cast here.
            this.view = (Button) itemView;
        }
    }

    public interface OnScheduleSelectedListener {
        void onScheduleSelected(ScheduleAppointment scheduleAppointment, AvailabilityDoctorAppointment availabilityDoctorAppointment);
    }

    public enum ViewMoreLess {
        MORE, LESS;
    }

    public interface OnViewMoreListener {
        void onViewMore(AvailabilityDoctorAppointment availabilityDoctorAppointment, ViewMoreLess viewMoreLess);
    }
}
