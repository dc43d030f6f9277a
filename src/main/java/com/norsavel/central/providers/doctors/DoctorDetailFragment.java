/*
 * Shows a doctor's detail screen in one of two modes, chosen by the serialized "extra-search-type"
 * argument. In BY_MEDICAL_CENTER mode it reads a DoctorResponse and a date, shows the name,
 * specialty and copay, and hides the tabs. Its button then validates the patient and leads to
 * AgendaFragment. In the other mode it reads a PrestadorCompleto and shows tabs that swap contact,
 * cost and profile fragments into frame_container. It also toggles a favorite through
 * FavoriteManager, requests the average rating, and issues an ODA order after confirmation. The
 * three service calls share the task field, and completed dispatches their results on
 * result.methodName.
 */
package com.norsavel.central.providers.doctors;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.appointment.AppointmentDrRecommendedFragment;
import com.norsavel.central.oda.ODADetailFragment;
import com.norsavel.central.providers.model.ScreenFlow;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.providers.veris.AgendaFragment;
import com.norsavel.central.providers.veris.VerisInfoUpdateFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.FavoriteManager;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.PatientService;
import com.norsavel.central.ws.appointmentMedical.request.ValidPatientRequest;
import com.norsavel.central.ws.appointmentMedical.response.DoctorResponse;
import com.norsavel.central.ws.appointmentMedical.response.ValidPatientResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;
import com.norsavel.central.ws.oda.ODARestService;
import com.norsavel.central.ws.oda.request.SetOdaRequest;
import com.norsavel.central.ws.oda.response.RespuestaCrearOda;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;
import com.norsavel.central.ws.qualificationProviders.QualificationRestService;
import com.norsavel.central.ws.qualificationProviders.response.QualificationProviderResponse;
import com.norsavel.central.ws.veris.response.Especialidad;
import com.norsavel.central.ws.veris.response.Paciente;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class DoctorDetailFragment extends BaseFragment implements View.OnClickListener, OnServiceEventListener,
        FavoriteManager.OnFavoriteEventListener, VerisInfoUpdateFragment.InfoUpdateListener {

    /**
     * One key for two types: it holds a DoctorResponse in BY_MEDICAL_CENTER mode and a
     * PrestadorCompleto otherwise. DoctorCostFragment reuses the key for its own argument.
     */
    public static final String ARG_PROVIDER = "provider";
    public static final String ARG_CONTRACT = "contract";
    public static final String ARG_BENEFICIARY = "beneficiary";
    public static final String ARG_PROVIDER_VERIS = "provider-veris";
    /**
     * Holds the date passed to the DoctorResponse overload of newInstance. onCreate reads it only
     * in BY_MEDICAL_CENTER mode.
     */
    public static final String ARG_PROVIDER_MEDICAL_CENTER_DATE = "provider-central-medical-date";

    public static final String ARG_SPECIALITY_VERIS = "speciality-veris";

    /**
     * Comes from the arguments or, failing that, from MainActivity's current contract. While it is
     * null there is no FavoriteManager, the favorite toggle does nothing, and confirming an ODA
     * does not start a request.
     */
    private Contrato contract;
    private Beneficiario beneficiary;
    /**
     * Exactly one of provider and doctorResponse is read in onCreate, depending on searchType. The
     * other stays null.
     */
    private PrestadorCompleto provider;
    private DoctorResponse doctorResponse;
    private String date;

    /**
     * A single object, reused for every favorite toggle. Its fields are overwritten from provider
     * and contract before each add or delete.
     */
    private PrestadorFavorito favorite;
    private FavoriteManager manager;
    private RatingBar rtb_rating_provider;
    /**
     * Holds the pending service call. While it is non-null, every attempt method returns without
     * sending anything. completed resets it to null.
     */
    private AsyncTask task;
    private SearchType searchType;
    private ScreenFlow screenFlow;

    /**
     * The last selected menu item, stored by onOptionsItemSelected so onComplete can refer to it.
     */
    private MenuItem item;
    private Especialidad speciality;

    /**
     * Configures BaseFragment before any lifecycle callback runs: no color override, plus the
     * provider-detail screen event.
     */
    public DoctorDetailFragment() {
        setOverrideColor(false);
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_PROVIDER_DETAIL);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DoctorDetailFragment.
     */
    public static DoctorDetailFragment newInstance(Bundle args, DoctorResponse provider, String date) {
        // Used for medical-center searches. The caller's args must already carry BY_MEDICAL_CENTER
        // under "extra-search-type", because onCreate reads a DoctorResponse only in that mode.
        DoctorDetailFragment fragment = new DoctorDetailFragment();
        // The caller's Bundle itself is reused, not copied, so the provider and date keys are
        // written into the caller's object.
        Bundle bundle = args;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putParcelable(ARG_PROVIDER, provider);
        bundle.putString(ARG_PROVIDER_MEDICAL_CENTER_DATE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoctorDetailFragment newInstance(Bundle args, PrestadorCompleto provider) {
        // No contract or beneficiary is added here. Unless args already carries them, onCreate
        // falls back to the current contract and beneficiary stays null.
        DoctorDetailFragment fragment = new DoctorDetailFragment();
        Bundle bundle = args;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putParcelable(ARG_PROVIDER, provider);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoctorDetailFragment newInstance(Bundle args, PrestadorCompleto provider, Contrato contract, Beneficiario beneficiary) {
        // All three objects go under their own keys. This gives the ODA flow the beneficiary it
        // needs for NumeroPersona.
        DoctorDetailFragment fragment = new DoctorDetailFragment();
        Bundle bundle = args;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putParcelable(ARG_PROVIDER, provider);
        bundle.putParcelable(ARG_CONTRACT, contract);
        bundle.putParcelable(ARG_BENEFICIARY, beneficiary);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            contract = getArguments().getParcelable(ARG_CONTRACT);
            beneficiary = getArguments().getParcelable(ARG_BENEFICIARY);
            // These two keys are set by whoever built args. If they are missing, the value is
            // null, and null takes the PrestadorCompleto branch below.
            searchType = (SearchType) getArguments().getSerializable("extra-search-type");
            screenFlow = (ScreenFlow) getArguments().getSerializable("extra-flow-screen-filter");

            if (searchType == SearchType.BY_MEDICAL_CENTER) {
                doctorResponse = getArguments().getParcelable(ARG_PROVIDER);
                date = getArguments().getString(ARG_PROVIDER_MEDICAL_CENTER_DATE);
            } else {
                provider = getArguments().getParcelable(ARG_PROVIDER);
            }

            if (contract == null) {
                // The fallback casts the host, so it only works when the fragment is hosted in
                // MainActivity.
                contract = ((MainActivity) getActivity()).getCurrentContract();
            }
        }

        // FavoriteManager is keyed by the contract holder's number, so favorites belong to the
        // holder rather than to the beneficiary being viewed.
        if (contract != null)
            manager = new FavoriteManager(getContext(), contract.Titular.Numero.intValue());

        favorite = new PrestadorFavorito();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.item = item;

        switch (item.getItemId()) {
            case R.id.menu_favorite:

                // The local EsFavorito flag and the icon change at once, before FavoriteManager
                // reports back. For example, a favorite provider becomes false, is deleted, and
                // shows ic_favorite_off. Even with no contract, the click still counts as handled
                // and returns true.
                if (contract != null) {
                    favorite.NumeroConvenio = provider.Numero;
                    favorite.NumeroPersonaTitular = contract.Titular.Numero;
                    favorite.EspecialidadPrestador = provider.Especialidad;
                    favorite.NombrePrestador = provider.RazonSocial;

                    if (provider.EsFavorito) {
                        provider.EsFavorito = false;
                        manager.deleteFavorite(favorite);
                        item.setIcon(R.drawable.ic_favorite_off);
                    } else {
                        provider.EsFavorito = true;
                        manager.addFavorite(favorite);
                        item.setIcon(R.drawable.ic_favorite_on);
                    }
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // In medical-center mode the star is hidden. Otherwise the icon mirrors
        // provider.EsFavorito, and if there is no provider the icon is left as inflated.
        MenuItem menu_favorite = menu.findItem(R.id.menu_favorite);
        if (menu_favorite != null) {
            if (searchType == SearchType.BY_MEDICAL_CENTER) {
                menu_favorite.setVisible(false);
            } else {
                if (provider != null)
                    if (provider.EsFavorito) {
                        menu_favorite.setIcon(R.drawable.ic_favorite_on);
                    } else {
                        menu_favorite.setIcon(R.drawable.ic_favorite_off);
                    }
            }

        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_detail, container, false);

        final SegmentedButtonGroup sbg_tabs_detail = (SegmentedButtonGroup) view.findViewById(R.id.sbg_tabs_detail);

        if (searchType == SearchType.BY_MEDICAL_CENTER) {
            TextView txt_dr_name = (TextView) view.findViewById(R.id.txt_dr_name);
            // The template receives four parts in order: first surname, second surname, first
            // name, second name.
            txt_dr_name.setText(getString(R.string.complete_name_template, doctorResponse.primerApellido, doctorResponse.segundoApellido, doctorResponse.primerNombre, doctorResponse.segundoNombre));

            TextView txt_speciality = (TextView) view.findViewById(R.id.txt_speciality);
            txt_speciality.setText(doctorResponse.especialidad);

            Button btn_request_oda = (Button) view.findViewById(R.id.btn_request_oda);
            btn_request_oda.setText(R.string.schedule_appointment);

            TextView txt_value_payment_client = (TextView) view.findViewById(R.id.txt_value_payment_client);
            // US currency formatting adds the dollar sign and two decimals. For example, 12.5 is
            // shown as "$12.50".
            txt_value_payment_client.setText(NumberFormat.getCurrencyInstance(Locale.US).format(doctorResponse.valorCopago));

            sbg_tabs_detail.setVisibility(View.GONE);
            view.findViewById(R.id.btn_request_appointment).setVisibility(View.GONE);

            // The contact panel fills frame_container without a back-stack entry. The tabs are
            // hidden, so this panel is the only one shown in this mode.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, VerisDoctorContactFragment.newInstance(doctorResponse)).commit();

        } else {

            // With no provider, the inflated layout keeps its default texts and no panel or tab
            // listener is set.
            if (provider != null) {
                TextView txt_dr_name = (TextView) view.findViewById(R.id.txt_dr_name);
                txt_dr_name.setText(provider.RazonSocial);

                TextView txt_speciality = (TextView) view.findViewById(R.id.txt_speciality);
                txt_speciality.setText(provider.Especialidad);

                TextView txt_level_provider = (TextView) view.findViewById(R.id.txt_level_provider);
                txt_level_provider.setText(getString(R.string.from_to_level_template, provider.NivelDesde, provider.NivelHasta));

                TextView txt_value_payment_client = (TextView) view.findViewById(R.id.txt_value_payment_client);
                txt_value_payment_client.setText(NumberFormat.getCurrencyInstance(Locale.US).format(provider.ValorCopagoConsulta));

                // ODA-issuing providers keep the button unless coverage equals zero.
                // The comparison ignores scale, so a coverage of 0 or 0.00 hides it.
                if (provider.EmiteOdas) {
                    if (provider.ValorCobertura.compareTo(BigDecimal.ZERO) == 0)
                        view.findViewById(R.id.btn_request_oda).setVisibility(View.GONE);
                } else {
                    // For providers that do not issue ODAs, the ODA button stays visible. onClick
                    // then shows the copay-at-office dialog instead of creating an order.
                    view.findViewById(R.id.btn_request_oda).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btn_request_appointment).setVisibility(View.GONE);

                }
                // Kept in a field so completed can fill it when the "Promedio" result arrives.
                rtb_rating_provider = (RatingBar) view.findViewById(R.id.rtb_rating_provider);

                getFragmentManager().beginTransaction().replace(R.id.frame_container, DoctorContactFragment.newInstance(provider)).commit();

                // Tab positions map 0 to contact, 1 to cost and 2 to profile. Each replace swaps
                // the panel without a back-stack entry, so Back leaves the whole screen rather
                // than stepping through tabs.
                sbg_tabs_detail.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
                    @Override
                    public void onClickedButton(int position) {
                        switch (position) {
                            case 0:
                                getFragmentManager().beginTransaction().replace(R.id.frame_container, DoctorContactFragment.newInstance(provider)).commit();
                                break;
                            case 1:
                                getFragmentManager().beginTransaction().replace(R.id.frame_container, DoctorCostFragment.newInstance(provider)).commit();
                                break;
                            case 2:
                                getFragmentManager().beginTransaction().replace(R.id.frame_container, DoctorProfileFragment.newInstance(provider)).commit();
                                break;
                        }
                    }
                });

                // The appointment button ends hidden in both modes whenever data is present. It
                // stays visible only when provider is null.
                view.findViewById(R.id.btn_request_appointment).setVisibility(View.GONE);
            }
        }

        // Both buttons share this fragment as listener. onClick dispatches on the view id.
        view.findViewById(R.id.btn_request_oda).setOnClickListener(this);
        view.findViewById(R.id.btn_request_appointment).setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only BY_MEDICAL_CENTER changes the action-bar title. Other search types fall through the
        // switch and keep the existing title.
        if (searchType != null) {
            switch (searchType) {
                case BY_MEDICAL_CENTER:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_schedule_appointment);
                    break;
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // provider is saved on its own. contract and beneficiary are added only when both are
        // present.
        super.onSaveInstanceState(outState);

        if (provider != null) {
            outState.putParcelable(ARG_PROVIDER, provider);
        }
        if (provider != null) {
            if (contract != null && beneficiary != null) {
                outState.putParcelable(ARG_PROVIDER, provider);
                outState.putParcelable(ARG_CONTRACT, contract);
                outState.putParcelable(ARG_BENEFICIARY, beneficiary);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The rating request is sent for every mode except BY_MEDICAL_CENTER, including a null
        // searchType.
        if (searchType != SearchType.BY_MEDICAL_CENTER) attemptRatingProvider();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request_oda:

                // In medical-center mode the button schedules an appointment, which starts with
                // patient validation.
                if (searchType == SearchType.BY_MEDICAL_CENTER) {
                    attemptGetPatient();

                } else if (provider.EmiteOdas != null) {
                    if (provider.EmiteOdas) {
                        DialogUtil.showDialog(getContext(), true, R.string.title_odas, R.string.oda_generation_confirmation,
                                android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (contract != null) {
                                            attemptSaveODA();
                                        }
                                    }
                                }, android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The cancel event reads beneficiary.NumeroPersona, so
                                        // this path needs a beneficiary in the arguments.
                                        AnalyticsUtil.recordEventActionProvider(getContext(), AnalyticsEvent.BTN_CANCEL_ODA,
                                                beneficiary.NumeroPersona, provider.RazonSocial, provider.Especialidad,
                                                provider.Ciudad, provider.Sector, String.valueOf(provider.ValorTotalConsulta));
                                    }
                                });
                    } else {
                        DialogUtil.showDialog(getContext(), true, R.string.empty,
                                getString(R.string.copayment_consulting_room), R.string.got_it, null, R.string.call,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Common.callSalud(getContext(), contract);
                                    }
                                });
                    }
                }
                break;
            case R.id.btn_request_appointment:

                // Passes this fragment's own arguments on, so the next screen receives the same
                // search type and objects. The back-stack entry lets Back return here.
                getFragmentManager().beginTransaction().replace(R.id.content,
                        AppointmentDrRecommendedFragment.newInstance(getArguments())).addToBackStack(null).commit();

                break;
            default:
                break;
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared before the result is checked, so a failed or unrecognized response still lets
        // the next request start.
        task = null;

        // Unsuccessful operations are not handled in this method.
        if (success) {
            switch (result.methodName) {
                // If creating the order succeeds, the app opens ODADetailFragment and records
                // ODA_SUCCESS. Any exception thrown while reading the data, navigating or
                // recording falls back to showing the server messages.
                case "GuardarOrdenAtencion":
                    ServiceResponse<RespuestaCrearOda> response = (ServiceResponse<RespuestaCrearOda>) result.result;

                    if (response.getEstado()) {
                        try {
                            RespuestaCrearOda responseOda = response.getDatos();

                            getFragmentManager().beginTransaction().replace(R.id.content,
                                    ODADetailFragment.newInstance(getArguments(), responseOda)).addToBackStack(null).commit();

                            AnalyticsUtil.recordEventODA(getContext(), AnalyticsEvent.ODA_SUCCESS, provider.Numero,
                                    beneficiary.NumeroPersona, (long) contract.Codigo.intValue(), responseOda.CodigoError,
                                    responseOda.MensajeError, responseOda.NumeroOrdenAtencion, "GuiaMedica/OptMedico/BusquedaPorNombr");

                        } catch (Exception e) {
                            DialogUtil.showDialog(getContext(), R.string.app_name, Common.showMessages(response.getMensajes(), false));
                        }
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.app_name, Common.showMessages(response.getMensajes(), false));
                        // A rejected order shows the messages and also logs them as the ODA_FAILED
                        // event, with zero error code and order number.
                        AnalyticsUtil.recordEventODA(getContext(), AnalyticsEvent.ODA_FAILED, provider.Numero,
                                beneficiary.NumeroPersona, (long) contract.Codigo.intValue(), 0, Common.showMessages(response.getMensajes(), false), 0, "GuiaMedica/OptMedico/BusquedaPorNombr");
                    }
                    break;

                // The average rating goes into rtb_rating_provider, which onCreateView found in
                // provider mode.
                case "Promedio":
                    ServiceResponse<QualificationProviderResponse> average = (ServiceResponse<QualificationProviderResponse>) result.result;
                    if (average.getEstado())
                        rtb_rating_provider.setRating(average.getDatos().Valor);

                    break;

                case "ObtenerPaciente":
                    ServiceResponse<Paciente> responsePatient = (ServiceResponse<Paciente>) result.result;

                    if (responsePatient.getEstado()) {
                        Paciente paciente = responsePatient.getDatos();
                        if (paciente.fechaUltimaActualizacion == null) {
                            paciente.codigo = 0;
                        }

                    } else {
                        Paciente paciente = new Paciente();
                        paciente.codigo = 70;
                    }

                    break;

                // A patient with a non-empty idPersona who does not require an update goes
                // straight to AgendaFragment, carrying the same arguments.
                case "ValidarPaciente":
                    ServiceResponse<ValidPatientResponse> response1 = (ServiceResponse<ValidPatientResponse>) result.result;

                    if (response1.getEstado()) {
                        ValidPatientResponse patient = response1.getDatos();

                        if (StringUtils.isEmpty(patient.idPersona) ||
                                patient.requiereActualizar) {

                        } else {
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.content, AgendaFragment.newInstance(getArguments(), patient))
                                    .addToBackStack(null)
                                    .commit();
                        }

                    } else {
                        // A rejected validation shows the server messages in a dialog.
                        DialogUtil.showDialog(getContext(), R.string.app_name, Common.showMessages(response1.getMensajes(), false));
                    }
                    break;

            }
        }
    }

    @Override
    public void onComplete(FavoriteManager.FavoriteAction action, Object result) {
        // Only ADD is handled; other actions fall through the switch.
        switch (action) {
            case ADD:
                if (result != null) {
                    ServiceResponse<Integer> response = (ServiceResponse<Integer>) result;
                    if (response.getEstado()) {
                        item.getItemId();

                    }
                }
                break;
        }
    }

    private void attemptRatingProvider() {
        // Returns while another call is pending. A later call is not retried automatically.
        if (task != null) return;

        QualificationRestService service = new QualificationRestService(this, getContext(), ServiceBaseRest.DialogType.TOAST);
        // When there is no provider, 0 is sent as the provider number.
        task = service.averageProviderAsync(((MainActivity) getActivity()).getTypeClient(), provider == null ? 0 : provider.Numero.intValue());
    }

    private void attemptGetPatient() {
        if (task != null) return;

        if (beneficiary != null) {
            // Validation needs the medical center code from doctorResponse plus the beneficiary's
            // document type and number. Without a beneficiary, a general connection error is shown
            // instead.
            ValidPatientRequest request = new ValidPatientRequest(doctorResponse.codigoCentroMedico, beneficiary.TipoDocumento, beneficiary.NumeroDocumento);
            PatientService service = new PatientService(this, getContext());
            task = service.getValidPatientAsync(request);
        } else {
            DialogUtil.showDialog(getContext(), R.string.app_name, R.string.error_connection_general);
        }

    }

    private void attemptSaveODA() {
        if (task != null) return;

        // A contract with an impediment never sends a request. It shows MotivoImpedimento with an
        // option to call.
        if (contract.TieneImpedimento) {
            DialogUtil.showDialog(getContext(), false, R.string.important, getString(R.string.contract_problems, contract.MotivoImpedimento), R.string.got_it, null,
                    R.string.call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Common.callSalud(getContext(), contract);
                        }
                    });
        } else {
            if (provider != null) {
                SetOdaRequest request;

                // The request combines the client type, provider number, beneficiary person
                // number, contract code and product with fixed literal values.
                request = new SetOdaRequest(((MainActivity) getActivity()).getTypeClient(), provider.Numero, 22, beneficiary.NumeroPersona,
                        2, (long) contract.Codigo.intValue(), "Central Salud", contract.Producto, String.valueOf(0), 0, "", "");

                ODARestService service = new ODARestService(this, getContext());
                task = service.setOdaAsync(request);

                // ODA_GENERATE is recorded as soon as the request starts, before its outcome is
                // known, so the result fields are null.
                AnalyticsUtil.recordEventODA(getContext(), AnalyticsEvent.ODA_GENERATE, provider.Numero,
                        beneficiary.NumeroPersona, (long) contract.Codigo.intValue(), null, null, null, "GuiaMedica/OptMedico/BusquedaPorNombr");
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onUpdateDone(ValidPatientResponse data) {
        getFragmentManager().popBackStack(); // Elimina la pantalla anterior
        getFragmentManager().beginTransaction()
                .replace(R.id.content, AgendaFragment.newInstance(getArguments(), data))
                .addToBackStack(null)
                .commit();
    }
}
