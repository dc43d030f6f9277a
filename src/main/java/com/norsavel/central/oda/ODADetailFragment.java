/*
 * Shows one ODA's details in one of two flows: GENERATION, right after an ODA is created, or
 * HISTORY, for an OrdenAtencion opened from a list. Each newInstance overload stores its flow in
 * the arguments, and onCreate reads the flow back to fill the fields that onCreateView, the share
 * menu and the request methods rely on. The download button and the share menu item both call
 * attemptDownloadODA, which asks ODARestService for a URL. completed then either enqueues a
 * DownloadManager download or opens a share chooser, depending on the action recorded just before
 * the request. Annulment is a confirmed state-change request whose result is shown in a dialog,
 * and the task field blocks a new request while one is pending.
 */
package com.norsavel.central.oda;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.oda.ODARestService;
import com.norsavel.central.ws.oda.request.ChangeStateRequest;
import com.norsavel.central.ws.oda.request.UrlOdaRequest;
import com.norsavel.central.ws.oda.response.OrdenAtencion;
import com.norsavel.central.ws.oda.response.RespuestaCrearOda;
import com.norsavel.central.ws.providers.response.Prestador;

import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public class ODADetailFragment extends BaseFragment implements View.OnClickListener, OnServiceEventListener
{

    /**
     * Bundle keys for the ODA, the history detail and the flow. The provider, contract and
     * beneficiary keys are literal strings read in onCreate.
     */
    private static final String ARG_ODA = "appointment";
    private static final String ARG_ODA_DETAIL = "appointment-detail";
    private static final String ARG_FLOW = "appointment-flow";

    /**
     * Set only in the GENERATION flow. It supplies the number, token and dates shown and sent in
     * requests.
     */
    private RespuestaCrearOda oda;
    /**
     * Set only in the HISTORY flow. It carries its own beneficiary and provider names and a status
     * code that decides which actions are offered.
     */
    private OrdenAtencion odaDetail;
    /**
     * provider and beneficiary are read only from the arguments and only in the GENERATION flow,
     * so in HISTORY they stay null.
     */
    private Prestador provider;
    private Contrato contract;
    private Beneficiario beneficiary;
    private Flow flow;
    /**
     * Non-null while a service call is pending. attemptAnnulment and attemptDownloadODA return
     * early while it is set, and completed clears it.
     */
    private AsyncTask task;
    /**
     * Either R.id.btn_download or R.id.menu_share, set just before attemptDownloadODA. completed
     * reads it to decide whether the returned URL is downloaded or shared.
     */
    private int action;

    public ODADetailFragment()
    {
        // Required empty public constructor
        setOverrideColor(false);
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_ODA_DETAIL);
    }

    /**
     * Reuses the caller's bundle when one is given, adding the ODA and flow to that same object.
     * That bundle must already hold "provider" and "beneficiary", because onCreateView
     * dereferences both in this flow.
     */
    public static ODADetailFragment newInstance(Bundle arguments, RespuestaCrearOda oda)
    {
        ODADetailFragment fragment = new ODADetailFragment();
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putParcelable(ARG_ODA, oda);
        args.putSerializable(ARG_FLOW, Flow.GENERATION);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a fresh bundle with only the detail and the flow. onCreate takes the contract from
     * the host activity instead.
     */
    public static ODADetailFragment newInstance(OrdenAtencion oda)
    {
        ODADetailFragment fragment = new ODADetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ODA_DETAIL, oda);
        args.putSerializable(ARG_FLOW, Flow.HISTORY);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, every field including flow stays null.
        if (getArguments() != null)
        {
            flow = (Flow) getArguments().getSerializable(ARG_FLOW);
            switch (flow)
            {
                case GENERATION:
                    oda = getArguments().getParcelable(ARG_ODA);
                    provider = getArguments().getParcelable("provider");
                    contract = getArguments().getParcelable("contract");
                    // Falls back to the activity's current contract when the bundle carries none.
                    // Both casts require the host to be a MainActivity.
                    if (contract == null)
                        contract = ((MainActivity) getActivity()).getCurrentContract();
                    beneficiary = getArguments().getParcelable("beneficiary");
                    break;
                case HISTORY:
                    odaDetail = getArguments().getParcelable(ARG_ODA_DETAIL);
                    contract = ((MainActivity) getActivity()).getCurrentContract();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_oda_detail, container, false);
        TextView token = (TextView) view.findViewById(R.id.oda_token);
        TextView number = (TextView) view.findViewById(R.id.oda_number);
        TextView patient = (TextView) view.findViewById(R.id.oda_patient);
        TextView level = (TextView) view.findViewById(R.id.oda_level);
        TextView providerName = (TextView) view.findViewById(R.id.oda_provider_name);
        TextView providerSpeciality = (TextView) view.findViewById(R.id.oda_provider_speciality);
        TextView coPayment = (TextView) view.findViewById(R.id.oda_co_payment);
        TextView coverage = (TextView) view.findViewById(R.id.oda_coverage);
        TextView expedition = (TextView) view.findViewById(R.id.oda_expedition);
        TextView validity = (TextView) view.findViewById(R.id.oda_validity);
        // Wired in both flows. In HISTORY it is hidden again below unless the status code is 3.
        view.findViewById(R.id.btn_download).setOnClickListener(this);

        // Any exception while filling the views, such as a missing provider or beneficiary, is
        // only printed. The partly filled view is still returned.
        try
        {
            switch (flow)
            {
                case GENERATION:
                    token.setText(oda.TokenConfirmacion);
                    number.setText(String.valueOf(oda.NumeroOrdenAtencion));
                    patient.setText(getString(R.string.name_template,
                            beneficiary.Nombres, beneficiary.Apellidos));
                    level.setText(getString(R.string.plan_level_template,
                            contract.NombreComercialPlan, contract.Nivel));
                    providerName.setText(provider.RazonSocial);
                    providerSpeciality.setText(provider.Especialidad);
                    // Currency is formatted with Locale.US whatever the device locale, so 12.5
                    // shows as "$12.50".
                    coPayment.setText(NumberFormat.getCurrencyInstance(Locale.US)
                            .format(provider.ValorCopagoConsulta));
                    coverage.setText(NumberFormat.getCurrencyInstance(Locale.US)
                            .format(provider.ValorCobertura));
                    // Dates use a fixed day-first pattern through Joda-Time rather than the
                    // device's date format.
                    expedition.setText(DateTimeFormat.forPattern("dd/MM/yyyy")
                            .print(oda.FechaEmision));
                    validity.setText(DateTimeFormat.forPattern("dd/MM/yyyy")
                            .print(oda.FechaCaducidad));

                    // A freshly generated ODA cannot be annulled here. Instead it offers the
                    // finalize button, which leaves the creation screens.
                    view.findViewById(R.id.btn_annulment).setVisibility(View.GONE);
                    view.findViewById(R.id.btn_finalize).setOnClickListener(this);
                    // When the provider does not issue ODAs itself, the print hint is replaced by
                    // a reminder about verification.
                    if (!provider.EmiteOdas)
                        ((TextView) view.findViewById(R.id.txt_oda_print)).
                                setText(R.string.dont_forget_verification);
                    break;
                case HISTORY:
                    token.setText(odaDetail.TokenConfirmacion);
                    number.setText(String.valueOf(odaDetail.NumeroOrdenAtencion));
                    // HISTORY takes names, speciality and amounts from the OrdenAtencion itself.
                    // Coverage shows ValorPagarPrestador here, not the provider's ValorCobertura.
                    patient.setText(odaDetail.NombreBeneficiario);
                    level.setText(getString(R.string.plan_level_template,
                            contract.NombreComercialPlan, contract.Nivel));
                    providerName.setText(odaDetail.NombrePrestador);
                    providerSpeciality.setText(odaDetail.Especialidad);
                    coPayment.setText(NumberFormat.getCurrencyInstance(Locale.US)
                            .format(odaDetail.ValorCopago));
                    coverage.setText(NumberFormat.getCurrencyInstance(Locale.US)
                            .format(odaDetail.ValorPagarPrestador));
                    expedition.setText(DateTimeFormat.forPattern("dd/MM/yyyy")
                            .print(odaDetail.FechaEmision));
                    validity.setText(DateTimeFormat.forPattern("dd/MM/yyyy")
                            .print(odaDetail.FechaCaducidad));
                    // Any status code other than 3 hides annulment, the print hint and download.
                    // Only code 3 keeps them visible and wires the annulment button.
                    if (odaDetail.CodigoEstado != 3)
                    {
                        view.findViewById(R.id.btn_annulment).setVisibility(View.GONE);
                        view.findViewById(R.id.txt_oda_print).setVisibility(View.GONE);
                        view.findViewById(R.id.btn_download).setVisibility(View.GONE);
                    } else
                    {
                        if (!odaDetail.EmiteOdas)
                            ((TextView) view.findViewById(R.id.txt_oda_print)).
                                    setText(R.string.dont_forget_verification);
                        view.findViewById(R.id.btn_annulment).setOnClickListener(this);
                    }
                    view.findViewById(R.id.btn_finalize).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        MenuItem item = menu.findItem(R.id.menu_share);
        // Mirrors the download button's visibility. In HISTORY, sharing is hidden unless the
        // status code is 3, while GENERATION always leaves the item as inflated.
        switch (flow)
        {
            case GENERATION:
                break;
            case HISTORY:
                if (odaDetail.CodigoEstado != 3)
                {
                    item.setVisible(false);
                }
                break;
        }
        super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.menu_share)
        {
            // Recorded before the request so that completed shares the URL instead of downloading
            // it.
            action = R.id.menu_share;
            attemptDownloadODA();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Pops everything down to and including the oldest back-stack entry, so at least one
            // entry must exist. It then pushes the list and a new ODAFragment in that order, so
            // Back from ODAFragment returns to the list, and moves the navigation to item 2.
            case R.id.btn_finalize:
                //<editor-fold desc="Finalizar">
                getFragmentManager().popBackStack(getFragmentManager()
                        .getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, OdaFragmentList.newInstance())
                        .addToBackStack(null)
                        .commit();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, ODAFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                ((MainActivity) getActivity()).getNavigation().setCurrentItem(2, false);
                //</editor-fold>
                break;
            case R.id.btn_annulment:
                // Annulment runs only after the user accepts the confirmation dialog.
                DialogUtil.showDialog(getContext(), true, R.string.oda_null,
                        R.string.oda_null_confirmation,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                attemptAnnulment();
                            }
                        }, true);
                break;
            case R.id.btn_download:
                action = R.id.btn_download;
                attemptDownloadODA();
                break;
        }
    }

    /**
     * From API 23 on, it checks the runtime permission and, when it is missing, requests it with
     * request code 1 and returns false. Below 23 the permission is granted at install, so it
     * returns true. attemptDownloadODA ignores the return value and checks again itself.
     */
    public boolean haveStoragePermission()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            } else
            {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else
            return true;
    }

    @Override
    public void completed(OperationResult operationResult, boolean success)
    {
        // Cleared before anything else, so a new request can start whether this one succeeded or
        // not. With success false, nothing is shown to the user.
        task = null;
        if (success)
        {
            ServiceResponse response;
            switch (operationResult.methodName)
            {
                case "ObtenerUrlOda":
                    response = (ServiceResponse) operationResult.result;
                    // Acts only when the service reports success and sends data, which is treated
                    // as the URL string. Otherwise the response is silently ignored.
                    if (response.getEstado() && response.getDatos() != null)
                    {
                        String url = (String) response.getDatos();
                        String desription = null;
                        String fileName = null;
                        switch (action)
                        {
                            case R.id.btn_download:
                                // Description and file name both come from string templates filled
                                // with the ODA number of whichever flow is active.
                                switch (flow)
                                {
                                    case GENERATION:
                                        desription = getString(R.string.downloading_oda_template,
                                                oda.NumeroOrdenAtencion);
                                        fileName = getString(R.string.oda_file_name_template,
                                                oda.NumeroOrdenAtencion);
                                        break;
                                    case HISTORY:
                                        desription = getString(R.string.downloading_oda_template,
                                                odaDetail.NumeroOrdenAtencion);
                                        fileName = getString(R.string.oda_file_name_template,
                                                odaDetail.NumeroOrdenAtencion);
                                        break;
                                }
                                Log.i(url);
                                DownloadManager.Request request = new DownloadManager
                                        .Request(Uri.parse(url));
                                request.setDescription(desription);
                                request.setTitle(getString(R.string.app_name));
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request
                                        .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                // Saves into the public Downloads folder under the templated name.
                                // This is why attemptDownloadODA insists on
                                // WRITE_EXTERNAL_STORAGE.
                                request.setDestinationInExternalPublicDir(Environment
                                        .DIRECTORY_DOWNLOADS, fileName);
                                DownloadManager downloadManager = (DownloadManager) getContext()
                                        .getSystemService(Context.DOWNLOAD_SERVICE);
                                // If the download service is unavailable, nothing is enqueued and
                                // no toast appears.
                                if (downloadManager != null)
                                {
                                    downloadManager.enqueue(request);
                                    Toast.makeText(getContext(), desription, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                break;
                            // Sharing sends the URL as plain text through a chooser, not the
                            // downloaded file.
                            case R.id.menu_share:
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                                Log.i(url);
                                share.putExtra(Intent.EXTRA_TEXT, url);
                                startActivity(Intent.createChooser(share,
                                        getResources().getText(R.string.send_to)));
                                break;
                        }
                    }
                    break;
                // Reached only from attemptAnnulment, which runs in the HISTORY flow, so odaDetail
                // is set here.
                case "CambiarEstadoOda":
                    response = (ServiceResponse) operationResult.result;
                    if (response.getEstado())
                    {
                        // The data is cast to Boolean. true shows a success dialog whose button
                        // pops this fragment, while false shows an error dialog and keeps the
                        // screen.
                        if ((Boolean) response.getDatos())
                        {
                            DialogUtil.showDialog(getContext(), false, R.string.title_attention_orders,
                                    getString(R.string.oda_cancelled_success,
                                            odaDetail.NumeroOrdenAtencion),
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            getFragmentManager().popBackStack();
                                        }
                                    }, false);
                        } else
                        {
                            DialogUtil.showDialog(getContext(),
                                    R.string.title_attention_orders, getString(
                                            R.string.oda_cancelled_error,
                                            odaDetail.NumeroOrdenAtencion));
                        }
                    }
                    break;
            }


        }
    }

    /**
     * No progress indication is shown while a request runs.
     */
    @Override
    public void starting()
    {

    }

    private void attemptAnnulment()
    {
        if (task != null)
            return;

        // The request carries the client type from the activity, the ODA number, the fixed state
        // value 2 and the contract code converted to a Long.
        ChangeStateRequest mRequest = new ChangeStateRequest(((MainActivity) getActivity()).getTypeClient(),
                odaDetail.NumeroOrdenAtencion, 2, Long.valueOf(contract.Codigo));

        // The returned task is kept so the guard above blocks repeated taps until completed runs.
        task = new ODARestService(this, getContext())
                .changeStateOdaAsync(mRequest);
    }

    private void attemptDownloadODA()
    {
        if (task != null)
            return;
        // May already request the permission with code 1. The check below then fails again while
        // that request is pending, and issues a second request with code 100.
        haveStoragePermission();
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            // Without the permission this tap only requests it and returns. The download is not
            // started here after a later grant, so the user must press the button or menu item
            // again.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return;
        }
        // Both branches build the same URL request, taking the number and confirmation token from
        // whichever object the current flow holds.
        switch (flow)
        {
            case GENERATION:
                UrlOdaRequest request = new UrlOdaRequest(
                        ((MainActivity) getActivity()).getTypeClient(),
                        Long.valueOf(contract.Codigo),
                        oda.NumeroOrdenAtencion,
                        oda.TokenConfirmacion);
                task = new ODARestService(this, getContext())
                        .getUrlOdaAsync(request);
                break;
            case HISTORY:
                UrlOdaRequest mRequest = new UrlOdaRequest(
                        ((MainActivity) getActivity()).getTypeClient(),
                        Long.valueOf(contract.Codigo),
                        odaDetail.NumeroOrdenAtencion,
                        odaDetail.TokenConfirmacion);
                task = new ODARestService(this, getContext())
                        .getUrlOdaAsync(mRequest);
                break;
        }
    }

    /**
     * Chosen by the newInstance overload used. It decides which of oda or odaDetail is populated
     * and which buttons and menu items are offered.
     */
    private enum Flow
    {
        GENERATION,
        HISTORY
    }
}
