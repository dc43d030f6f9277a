/*
 * Binds a mixed list of Provider items into a RecyclerView, choosing one of three row layouts from
 * each item's type and filling either a provider card or a doctor-appointment card with a nested
 * agenda grid. getItemViewType maps each item to a layout, onCreateViewHolder inflates it, and
 * onBindViewHolder casts the item to its concrete class and fills the matching views. Appointment
 * rows hand their slots to an AgendaAdapter that calls back into onViewMore, which expands or
 * collapses that doctor's slot list and rebinds the row. The context field is set only when an
 * appointment row is bound, so onViewMore ignores taps until then. Row taps go to
 * OnProviderSelectedListener with the bound item.
 */
package com.norsavel.central.providers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.R;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.providers.veris.AgendaAdapter;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityDoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ScheduleAppointment;
import com.norsavel.central.ws.dao.Provider;
import com.norsavel.central.ws.providers.response.Prestador;
import com.norsavel.central.ws.providers.response.PrestadorBase;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view-more listener of every AgendaAdapter it creates, so expand and collapse taps
 * from any nested grid arrive at this adapter's onViewMore.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder>
        implements AgendaAdapter.OnViewMoreListener {

    /**
     * View-type codes returned by getItemViewType and switched on by onCreateViewHolder.
     * TYPE_SALUD is 0, the same value RecyclerView's default getItemViewType returns, so an
     * unlisted item type also gets the provider layout.
     */
    private static final int TYPE_SALUD = 0;
    private static final int TYPE_VERIS = 1;
    private static final int TYPE_MEDICAL_CENTER = 2;

    /**
     * Held by reference, not copied: getItemCount and every bind read the caller's list live, and
     * onViewMore finds rows in it with indexOf.
     */
    private final List<Provider> mValues;

    private OnProviderSelectedListener listener;
    private AgendaAdapter.OnScheduleSelectedListener listenerAppointment;
    private ProviderType providerType;
    private ScreenFlow screenFlow;
    private String planCode;
    /**
     * Set only when an appointment row is bound; onViewMore treats null as "no cache lookup
     * possible yet".
     */
    private Context context;
    /**
     * Replaced on each appointment bind, so it refers only to the agenda of the last bound row.
     */
    private AgendaAdapter agendaAdapter;

    /**
     * Overwritten on every appointment bind; onViewMore works from its own parameter, not from
     * this field.
     */
    private AvailabilityDoctorAppointment doctorAppointment;


    /**
     * Only this constructor sets providerType, which the SALUD bind switches on, and the
     * appointment listener passed to each AgendaAdapter.
     */
    SearchResultAdapter(ProviderType providerType, List<Provider> items, OnProviderSelectedListener listener, ScreenFlow screenFlow, AgendaAdapter.OnScheduleSelectedListener listenerAppointment) {
        this.mValues = items;
        this.listener = listener;
        this.providerType = providerType;
        this.screenFlow = screenFlow;
        this.listenerAppointment = listenerAppointment;
    }

    /**
     * Leaves providerType, screenFlow and listenerAppointment null. With screenFlow null, SALUD
     * rows show the recommended badge for recommended providers.
     */
    SearchResultAdapter(List<Provider> items, OnProviderSelectedListener listener, String planCode) {
        this.mValues = items;
        this.listener = listener;
        this.planCode = planCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 0, 1 or 2, so one of the cases below always inflates a
        // view.
        View view = null;

        switch (viewType) {
            case TYPE_SALUD:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.element_search_result, parent, false);
                break;
            case TYPE_VERIS:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.element_veris_search_result, parent, false);
                break;
            case TYPE_MEDICAL_CENTER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.element_search_result_appointment, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Switches on each item's own type, not on providerType, so one list can mix appointment,
        // VERIS and SALUD rows.
        switch (mValues.get(position).getType()) {
            case MEDICAL_CENTER:
                return TYPE_MEDICAL_CENTER;
            case VERIS:
                return TYPE_VERIS;
            case SALUD:
                return TYPE_SALUD;
        }
        // Reached only for a type outside the three cases. The default adapter returns 0 here,
        // which selects the provider layout.
        return super.getItemViewType(position);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored so that ViewHolder.onClick reports the item currently shown, because holders are
        // reused across positions.
        holder.mItem = mValues.get(position);
        // This switch has no VERIS case, so nothing is set on VERIS rows here.
        switch (holder.mItem.getType()) {
            case MEDICAL_CENTER:

                // The cast assumes that every item typed MEDICAL_CENTER is an
                // AvailabilityDoctorAppointment.
                doctorAppointment = (AvailabilityDoctorAppointment) mValues.get(position);

                holder.txtAppNameDoctor.setText(doctorAppointment.nombreMedico);

                holder.txtAppSpeciality.setText(doctorAppointment.nombreEspecialidad);

                holder.ll_level.setVisibility(View.GONE);

                //Set FEE
                holder.txtAppSucursalFee.setText(holder.view.getContext().getString(R.string.template_sucursal_payment, doctorAppointment.nombreCentroMedico, doctorAppointment.sucursal));
                // Formats the copay in US currency style; for example, 25 becomes $25.00.
                NumberFormat formatterFee = NumberFormat.getCurrencyInstance(Locale.US);
                String moneyStringfee = formatterFee.format(doctorAppointment.valorCopago);
                holder.txtCostNew.setText(moneyStringfee);

                // For one specific centre name, the branch line and the amount are recoloured.
                // nombreCentroMedico and observacionFee must be non-null, because equals and
                // isEmpty are called on them.
                if(doctorAppointment.nombreCentroMedico.equals("CENDIAVIA")){
                    holder.txtAppSucursalFee.setTextColor(Color.parseColor("#003686"));
                    holder.txtCostNew.setTextColor(Color.parseColor("#003686"));

                    if(doctorAppointment.observacionFee.isEmpty()){
                        holder.txtObservationFee.setVisibility(View.GONE);
                    }else{
                        holder.txtObservationFee.setVisibility(View.VISIBLE);
                        holder.txtObservationFee.setTextColor(Color.parseColor("#0E82B7"));
                        holder.txtObservationFee.setText(doctorAppointment.observacionFee);
                    }

                }

                // Runs for every centre and sets the same visibility and text as the block above,
                // so only the colour set in that branch carries over from it.
                if(doctorAppointment.observacionFee.isEmpty()){
                    holder.txtObservationFee.setVisibility(View.GONE);
                }else{
                    holder.txtObservationFee.setVisibility(View.VISIBLE);
                    holder.txtObservationFee.setText(doctorAppointment.observacionFee);
                }

                //Fill agenda
                context = holder.view.getContext();
                // A new AgendaAdapter is built on each bind, with this adapter as its view-more
                // listener, so taps come back to onViewMore.
                agendaAdapter = new AgendaAdapter(null, doctorAppointment, listenerAppointment, this);
                holder.recyclerView.setAdapter(agendaAdapter);
                ((GridLayoutManager) holder.recyclerView.getLayoutManager()).setSpanCount(3);

                // Only the first availability entry is read, so disponibilidad must not be empty.
                // The notice is hidden when that entry has slots, and shown again otherwise, as a
                // recycled row may have hidden it.
                if(doctorAppointment.disponibilidad.get(0).horarios != null && doctorAppointment.disponibilidad.get(0).horarios.size() > 0) {
                    holder.txtAgendaAvailabilityAppointment.setVisibility(View.GONE);
                } else {
                    holder.txtAgendaAvailabilityAppointment.setVisibility(View.VISIBLE);
                }

                break;
            case SALUD:

                // SALUD rows can hold either a Prestador or a PrestadorEspecial; the instanceof
                // checks below pick the fields each class offers.
                PrestadorBase prestadorBase = (PrestadorBase) mValues.get(position);
                holder.mItem = prestadorBase;

                if (holder.mItem instanceof Prestador) {
                    holder.txtName.setText(prestadorBase.RazonSocial);

                    NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
                    Prestador prestador = (Prestador) prestadorBase;
                    // The same US currency format is applied to the consultation copay, so 12.5
                    // shows as $12.50 inside the payment template.
                    String moneyString = formatter.format(prestador.ValorCopagoConsulta);
                    holder.txtCost.setText(holder.view.getContext().getString(R.string.template_value_payment, moneyString));

                    // The recommended badge appears only outside a screen flow; the else branch
                    // clears it again on recycled rows.
                    if (screenFlow == null && prestador.EsRecomendado) {
                        holder.txtRecommended.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtRecommended.setVisibility(View.GONE);
                    }

                    // A null field becomes an empty string so that the template does not print the
                    // word null.
                    holder.txtSpeciality.setText(holder.view.getContext().getString(R.string.speciality_template, (prestador.Especialidad == null ? "" : prestador.Especialidad)));

                } else if (prestadorBase instanceof PrestadorEspecial) {
                    holder.txtName.setText(((PrestadorEspecial) prestadorBase).NombreComercial);
                }

                holder.txtSector.setText(holder.view.getContext().getString(R.string.sector_template, (prestadorBase.Sector == null ? "" : prestadorBase.Sector)));
                holder.txtAdress.setText(holder.view.getContext().getString(R.string.address_template, (prestadorBase.Direccion == null ? "" : prestadorBase.Direccion)));

                // Both sections are hidden first and reopened only for doctors, so a reused holder
                // never keeps them from an earlier row.
                holder.ll_payment.setVisibility(View.GONE);

                holder.ll_speciality.setVisibility(View.GONE);

                // Requires a non-null providerType, which only the first constructor sets. The
                // level line shows a level range for doctors and in the default case, the service
                // type for special providers, and is hidden for pharmacies.
                switch (providerType) {
                    case DOCTOR:
                        holder.ll_payment.setVisibility(View.VISIBLE);
                        holder.ll_speciality.setVisibility(View.VISIBLE);

                        holder.txtLevel.setText(holder.view.getContext().getString(R.string.template_range_level, prestadorBase.NivelDesde, prestadorBase.NivelHasta));
                        break;
                    case PHARMACY:
                        holder.ll_level.setVisibility(View.GONE);

                        break;
                    case SPECIAL:
                        // Re-reads the item and casts it, so a SPECIAL search must hold only
                        // PrestadorEspecial rows.
                        holder.txtLevel.setText(((PrestadorEspecial) mValues.get(position)).TipoServicio);
                        break;
                    default:
                        holder.txtLevel.setText(holder.view.getContext().getString(R.string.template_range_level, prestadorBase.NivelDesde, prestadorBase.NivelHasta));
                        break;
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /* Listener y Manejador de Eventos para las opciones de ver más y ver menos*/
    @Override
    public void onViewMore(AvailabilityDoctorAppointment doctorAppointment, AgendaAdapter.ViewMoreLess viewMoreLess) {
        // Stays null for LESS, which needs no cache key.
        String prefImpression = null;
        // Without a context no cache can be read, so taps are dropped until an appointment row has
        // been bound.
        if(context != null) {
            switch (viewMoreLess) {
                case MORE:
                    // Builds the cache key from the slot at index 5, so the list must hold at
                    // least six entries; for ids 10 and 3 the key is MED-10-3.
                    prefImpression = "MED-" +doctorAppointment.disponibilidad.get(0).horarios.get(5).idHorarioDisponible + "-" +doctorAppointment.disponibilidad.get(0).horarios.get(5).idTurno ;
                    Log.i("Get Preference-->"+prefImpression);

                    // Looks up a stored full availability under that key. A null result means
                    // nothing was cached, and the row is left as it is.
                    AvailabilityDoctorAppointment availabilityPref = CacheManager.getInstance(context).getPreference(prefImpression, AvailabilityDoctorAppointment.class);

                    if(availabilityPref != null){
                        // Appends a collapse entry that carries the index-5 slot's ids, so a later
                        // LESS can rebuild the same ids from the list's last entry.
                        availabilityPref.disponibilidad.get(0).horarios.add(new ScheduleAppointment(doctorAppointment.disponibilidad.get(0).horarios.get(5).idHorarioDisponible, doctorAppointment.disponibilidad.get(0).horarios.get(5).idTurno,"Ver menos","0"));

                        // The list is cleared and refilled in place, so the item keeps the same
                        // list object.
                        doctorAppointment.disponibilidad.get(0).horarios.clear();
                        doctorAppointment.disponibilidad.get(0).horarios.addAll(availabilityPref.disponibilidad.get(0).horarios);

                        // Rebinds the tapped doctor's own row, which draws its agenda again.
                        notifyItemChanged(mValues.indexOf(doctorAppointment));
                    }

                    break;
                case LESS:
                    ArrayList<ScheduleAppointment> scheduleAppointments = new ArrayList<>();

                    // Keeps entries 0 to 4 and makes the sixth an expand entry from the current
                    // last entry's ids, so the list needs at least five entries. For a 12-entry
                    // expanded list, indices 0 to 4 stay and the ids of index 11, appended by
                    // MORE, fill the sixth, so a later MORE builds the same cache key.
                    for (int i = 0; i < 6; i++) {
                        if(i == 5){
                            Integer index = doctorAppointment.disponibilidad.get(0).horarios.size()-1;
                            scheduleAppointments.add(new ScheduleAppointment(doctorAppointment.disponibilidad.get(0).horarios.get(index).idHorarioDisponible, doctorAppointment.disponibilidad.get(0).horarios.get(index).idTurno,"Ver más","0"));
                        }else {
                            scheduleAppointments.add(doctorAppointment.disponibilidad.get(0).horarios.get(i));
                        }
                    }

                    // Unlike MORE, this swaps in a new list object instead of editing the old one.
                    doctorAppointment.disponibilidad.get(0).horarios = scheduleAppointments;
                    notifyItemChanged(mValues.indexOf(doctorAppointment));

                    break;
            }
        }
    }

    /**
     * Resolves the views of all three row layouts at once. findViewById returns null for ids
     * missing from the inflated layout, so each bind branch touches only the fields its own layout
     * provides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Provider mItem;
        public final View view;

        private TextView txtName;

        private TextView txtSector;
        private TextView txtLevel;
        private TextView txtCost;
        private TextView txtAdress;
        private TextView txtRecommended;
        private TextView txtSpeciality;

        public final View ll_level;
        public final View ll_level_fee;
        public final View ll_speciality;
        public final View ll_payment;

        private TextView txtNameVeris;
        private TextView txtCityVeris;
        private TextView txtSectorveris;
        private TextView txtMedicalCenter;
        private TextView txtCostVeris;

        private TextView txtNameMedicalCenter;
        private TextView txtCityMedicalCenter;
        private TextView txtCostMedicalCenter;
        private TextView txtMedicalCenterGeneric;
        private TextView txtSucursalMedicalCenter;

        private RecyclerView recyclerView;
        private TextView txtAppNameDoctor;
        private TextView txtAppSpeciality;
        private TextView txtAppSucursal;
        private TextView txtAppSucursalFee;
        private TextView txtAgendaAvailabilityAppointment;
        private TextView txtObservationFee;
        private TextView txtCostNew;

        public ViewHolder(View view) {
            super(view);
            this.view = view;

            txtName = (TextView) view.findViewById(R.id.result_name);
            txtSector = (TextView) view.findViewById(R.id.result_sector);
            txtLevel = (TextView) view.findViewById(R.id.result_level);
            txtCost = (TextView) view.findViewById(R.id.result_cost);
            txtAdress = (TextView) view.findViewById(R.id.result_address);
            txtRecommended = (TextView) view.findViewById(R.id.result_is_recommended);
            txtSpeciality = (TextView) view.findViewById(R.id.result_speciality);

            ll_level = view.findViewById(R.id.ll_level);
            ll_level_fee = view.findViewById(R.id.ll_level_fee);
            ll_speciality = view.findViewById(R.id.ll_speciality);
            ll_payment = view.findViewById(R.id.ll_payment);

            txtNameVeris = (TextView) view.findViewById(R.id.result_name_veris);
            txtCityVeris = (TextView) view.findViewById(R.id.result_city_veris);
            txtSectorveris = (TextView) view.findViewById(R.id.result_sector_veris);
            txtMedicalCenter = (TextView) view.findViewById(R.id.result_medical_center);
            txtCostVeris = (TextView) view.findViewById(R.id.result_cost_veris);

            txtNameMedicalCenter = (TextView) view.findViewById(R.id.result_name_medical_center);
            txtCityMedicalCenter = (TextView) view.findViewById(R.id.result_city_medical_center);
            txtCostMedicalCenter = (TextView) view.findViewById(R.id.result_cost_medical_center);
            txtMedicalCenterGeneric = (TextView) view.findViewById(R.id.medical_center);
            txtSucursalMedicalCenter = (TextView) view.findViewById(R.id.sucursal_medical_center);

            recyclerView = (RecyclerView) view.findViewById(R.id.rv_agenda_appointment);
            txtAppNameDoctor = (TextView) view.findViewById(R.id.result_name_appointment);
            txtAppSpeciality = (TextView) view.findViewById(R.id.result_speciality_appointment);
            txtAppSucursal = (TextView) view.findViewById(R.id.result_sucursal_appointment);
            txtAppSucursalFee = (TextView) view.findViewById(R.id.result_sucursal_appointment_fee);
            txtAgendaAvailabilityAppointment = (TextView)view.findViewById(R.id.txt_agenda_availability_appointment);
            txtObservationFee = (TextView)view.findViewById(R.id.txt_observationFee);
            txtCostNew = (TextView)view.findViewById(R.id.txt_cost);

            // The whole row is the click target.
            this.view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The listener is optional, hence the null check. mItem is whatever the latest bind
            // stored for this holder.
            if (null != listener) {
                listener.onProviderSelected(mItem);
            }

        }

    }


    /**
     * Receives the Provider behind a tapped row, of whichever concrete class that row was bound
     * from.
     */
    public interface OnProviderSelectedListener {
        void onProviderSelected(Provider prestadorBase);
    }

}
