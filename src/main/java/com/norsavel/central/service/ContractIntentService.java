/*
 * Fetches a client's contracts and their coverage plans from the contract web service, caches them
 * through CacheManager, and reports results by local broadcast. Static helpers build the intents,
 * and onHandleIntent routes contract fetches to getContractByDocNumber and coverage requests to
 * getCoverages. A successful contract fetch caches the filtered contracts and queues a coverage
 * update, which this service runs after the current intent finishes. The static isRunning flag
 * lets other threads see whether a contract fetch is under way.
 */
package com.norsavel.central.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.ContractRestService;
import com.norsavel.central.ws.contracts.request.ContractRequest;
import com.norsavel.central.ws.contracts.response.ArrayOfCoberturaPlan;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.CoberturaPlanResponse;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.ArrayList;

public class ContractIntentService extends IntentService {
    public static final String ACTION_UPDATE_CONTRACT = "com.norsavel.central.service.action.UPDATE_CONTRACT";
    /**
     * Also the action of the result broadcast for both contract actions. That broadcast carries
     * EXTRA_RESPONSE or EXTRA_RESPONSE_MESSAGE, or neither after an exception.
     */
    public static final String ACTION_GET_CONTRACT = "com.norsavel.central.service.action.GET_CONTRACT";

    private static final String EXTRA_ID = "com.norsavel.central.service.extra.ID";
    private static final String EXTRA_DOC_TYPE = "com.norsavel.central.service.extra.DOC_TYPE";
    /**
     * Holds the filtered contract list as a Parcelable on success.
     */
    public static final String EXTRA_RESPONSE = "com.norsavel.central.service.extra.RESPONSE";
    public static final String EXTRA_RESPONSE_MESSAGE = "com.norsavel.central.service.extra.RESPONSE_MESSAGE";

    /**
     * Also the action of the extra-less broadcast sent when getCoverages finishes.
     */
    public static final String ACTION_UPDATE_COVERAGES = "com.norsavel.central.service.action.UPDATE_COVERAGES";
    private static final String EXTRA_CONTRACTS = "com.norsavel.central.service.extra.CONTRACTS";

    /**
     * getContractByDocNumber catches every Exception, so the flag is back to false once each fetch
     * returns.
     */
    public static volatile Boolean isRunning = false;

    public ContractIntentService() {
        super("ContractIntentService");
    }

    /**
     * Starts this service to perform action Fetch Contracts with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void getContract(Context context, String id, String docType) {
        Intent intent = new Intent(context, ContractIntentService.class);
        intent.setAction(ACTION_GET_CONTRACT);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_DOC_TYPE, docType);
        context.startService(intent);
    }

    public static void updateContract(Context context) {
        Intent intent = new Intent(context, ContractIntentService.class);
        // Reuses the holder document of the first cached contract. With no cached contract both
        // extras stay unset, the request goes out with empty strings, and the null document number
        // lets no contract through the filter.
        ArrayOfContrato contract = CacheManager.getInstance(context).getPreference("preference-contract", ArrayOfContrato.class);
        intent.setAction(ACTION_UPDATE_CONTRACT);
        if (contract != null && contract.size() > 0) {
            intent.putExtra(EXTRA_ID, contract.get(0).Titular.NumeroDocumento);
            intent.putExtra(EXTRA_DOC_TYPE, contract.get(0).Titular.TipoDocumento);
        }
        context.startService(intent);
    }
    public static void updateCoverages(Context context) {
        ArrayOfContrato contrato = CacheManager.getInstance(context).getPreference("preference-contract", ArrayOfContrato.class);
        // If the cache returns null, getCoverages receives null and skips the fetches and the
        // broadcast.
        updateCoverages(context, contrato);
    }
    private static void updateCoverages(Context context, ArrayOfContrato contrato) {
        Intent intent = new Intent(context, ContractIntentService.class);
        intent.setAction(ACTION_UPDATE_COVERAGES);
        // The extra's type requires ArrayOfContrato to be an ArrayList of Parcelable contracts.
        intent.putParcelableArrayListExtra(EXTRA_CONTRACTS, contrato);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_UPDATE_CONTRACT:
                case ACTION_GET_CONTRACT:
                    // Locking the class object serializes fetches with any other code synchronized
                    // on this class. The break inside the block releases the lock as it leaves the
                    // switch.
                    synchronized (ContractIntentService.class) {
                        isRunning = true;
                        final String docNumber = intent.getStringExtra(EXTRA_ID);
                        final String docType = intent.getStringExtra(EXTRA_DOC_TYPE);
                        getContractByDocNumber(docNumber, docType);
                        isRunning = false;
                        break;
                    }
                case ACTION_UPDATE_COVERAGES:
                    // Coverage updates run outside the lock and leave isRunning untouched.
                    getCoverages(intent.<Contrato>getParcelableArrayListExtra(EXTRA_CONTRACTS));
                    break;
            }
        }
    }

    private void getContractByDocNumber(String docNumber, String docType) {
        try {
            // Null document fields are sent as empty strings.
            ContractRequest request = new ContractRequest(docType == null ? "" : docType,
                    docNumber == null ? "" : docNumber, true);
            ServiceResponse response = new ContractRestService().getContractsByDocumentAppMobile(request);

            Intent intent = new Intent(ACTION_GET_CONTRACT);
            if (response.getEstado()) {
                ArrayOfContrato contratoCompleto = null;
                try {
                    // A cast failure is printed and leaves the list null, which then goes out as a
                    // null EXTRA_RESPONSE.
                    contratoCompleto = (ArrayOfContrato) response.getDatos();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (contratoCompleto != null && contratoCompleto.size() > 0) {

                    //Chequear tipo de producto
                    ArrayOfContrato contratoPrincipal = new ArrayOfContrato();
                    for (Contrato contrato : contratoCompleto) {
                        // Keeps only IND and COR contracts whose holder document, trimmed, equals
                        // the requested number, also trimmed.
                        if (contrato.Producto.equals("IND") || contrato.Producto.equals("COR")) {
                            if (docNumber != null && contrato.Titular.NumeroDocumento.trim().equals(docNumber.trim())) {
                                contratoPrincipal.add(contrato);
                            }
                        }
                    }

                    // The filtered list replaces the cached contracts even when it is empty.
                    CacheManager.getInstance(this).savePreference("preference-contract",
                            contratoPrincipal, true);
                    // Queues an ACTION_UPDATE_COVERAGES intent on this service, so coverages are
                    // fetched only after this intent's broadcast has gone out.
                    ContractIntentService.updateCoverages(this, contratoPrincipal);
                    contratoCompleto = contratoPrincipal;
                }
                // A null or empty response list is broadcast as it came, without filtering or
                // caching.
                intent.putExtra(EXTRA_RESPONSE, (Parcelable) contratoCompleto);
            } else {
                intent.putExtra(EXTRA_RESPONSE_MESSAGE, Common.showMessages(response.getMensajes(), false));
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // A contract with a null Producto or a null holder document number throws inside the
            // filter and ends up here.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_GET_CONTRACT));
        }
    }

    private void getCoverages(ArrayList<Contrato> contratos) {
        // When Common.refreshCache returns false, nothing is fetched, broadcast or marked.
        if (Common.refreshCache(this, "preference-coverages")) {
            if (contratos != null) {
                for (Contrato item : contratos) {
                    CoberturaPlanResponse response = null;
                    try {
                        // A failed call leaves response null, so that plan is skipped while the
                        // rest continue.
                        response = (CoberturaPlanResponse) new ContractRestService().getCoveragePlan(new ContractRequest(1, 0, item.Producto, item.CodigoPlan, item.Version, item.Region)).getDatos();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null && response.coberturas != null && response.coberturas.size() > 0) {
                        ArrayOfCoberturaPlan coberturaPlanes = new ArrayOfCoberturaPlan(response.coberturas);
                        // Coverages are keyed by plan code alone, so contracts sharing a
                        // CodigoPlan overwrite one another and the last one fetched stays.
                        CacheManager.getInstance(this).savePreference(item.CodigoPlan, response.coberturas, true);
                    }
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_UPDATE_COVERAGES));
                // The marker is written after every non-null list, even when some plans returned
                // nothing or failed.
                CacheManager.getInstance(this).savePreferenceLastUpdate("preference-coverages");
            }
        }
    }
}
