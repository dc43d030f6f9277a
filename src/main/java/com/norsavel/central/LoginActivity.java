/*
 * Drives the login screen: it validates a document number and password, then chains asynchronous
 * service calls whose results all come back through completed, where they are dispatched by method
 * name. The chain runs a client-type lookup (only when no type is cached), then authentication,
 * then a privacy-notice lookup, and, if notices are pending, a terms dialog whose acceptance is
 * saved before routing on. The task field allows one request at a time and is cleared at the top
 * of completed, so each step can start the next. The final routing reads the cached authentication
 * response and the plan flags set from its contracts, and leads to password change, data update or
 * the main screen.
 */
package com.norsavel.central;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.home.DrSaludFragment;
import com.norsavel.central.service.ContractIntentService;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.Validation;
import com.norsavel.central.webEmbedded.WebEmbeddedActivity;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.AuthRestService;
import com.norsavel.central.ws.auth.request.AuthRequest;
import com.norsavel.central.ws.auth.response.AuthRestResponse;
import com.norsavel.central.ws.contracts.ContractRestService;
import com.norsavel.central.ws.contracts.response.ClientResponse;
import com.norsavel.central.ws.dao.Contrato;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginActivity extends BaseActivity implements View.OnClickListener, OnServiceEventListener{

    /**
     * Extra keys put on the intent that callChat sends to WebEmbeddedActivity.
     */
    public static final String LOGIN = "login";
    public static final String CONTRACT_WEB_EMBEDDED = "contract-web-embedded";
    public static final String URL_WEB = "url-web";
    public static final String CONTRACTS = "/respuesta/contratos/contrato";
    public static final String XML_TAG_RESPONSE = "respuesta";

    private TextInputEditText txtId;
    private TextInputEditText txtPassword;
    private TextView txtHelpPassword;
    /**
     * Document type sent with every request: "C" for identity card (the default, matching segment
     * 0) or "P" for passport, switched by the segmented button.
     */
    private String docType = "C";
    /**
     * Request in flight; while it is non-null, every attempt method returns at once, and completed
     * resets it to null before handling the result.
     */
    private AsyncTask task = null;
    private String typeDocument;
    /**
     * Trimmed document number captured by attemptLogin and reused by attemptIsClient and as an
     * extra in flowNormalLogin, so it always reflects the last submitted form.
     */
    private String id;
    /**
     * Plan flags recomputed from the active contracts of each successful authentication and read
     * by flowNormalLogin; isEnrollment becomes true when any active COR contract lacks a true
     * corporate enrolment flag.
     */
    boolean hasPlansIND = false;
    boolean hasPlansCOR = false;
    boolean isEnrollment = false;
    /**
     * Number picked in the call dialog; the item listener sets it and the call button reads it.
     */
    private String selectedNumber;
    /**
     * Document numbers returned by the privacy-notice lookup, converted in place to Integer and
     * sent back when the user accepts the terms.
     */
    private ArrayList notificationPrivateResponse;
    private TextView txtChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Hiding the action bar is wrapped so that a failure is only printed and the screen still
        // loads.
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Init data
        txtId = (TextInputEditText) findViewById(R.id.id);
        txtHelpPassword = (TextView) findViewById(R.id.help_password);

        SegmentedButtonGroup segmentedButtonGroup = (SegmentedButtonGroup) findViewById(R.id.segmentedButtonId);
        View btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        segmentedButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                // Each segment swaps the input type, the maximum length and the hint; the hint
                // lives on the TextInputLayout two parents above the edit text.
                switch (position){
                    case 0://Identity Card
                        docType = "C";
                        txtId.setInputType(InputType.TYPE_CLASS_NUMBER);
                        txtId.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Constants.LENGTH_MAX_CI) });
                        ((TextInputLayout)txtId.getParent().getParent()).setHint(getString(R.string.prompt_id));
                        break;
                    case 1://Passport
                        docType = "P";
                        txtId.setInputType(InputType.TYPE_CLASS_TEXT);
                        txtId.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Constants.LENGTH_MAX_PASSPORT) });
                        ((TextInputLayout)txtId.getParent().getParent()).setHint(getString(R.string.prompt_passport));
                        break;
                }
            }
        });

        txtPassword = (TextInputEditText) findViewById(R.id.password);
        txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the Go key submits; returning false for other actions lets the default
                // editor handling run.
                if (id == EditorInfo.IME_ACTION_GO) {
                    CommonUtils.hideSoftKeyboard(txtPassword);
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        // With a nonzero default log level, both fields are emptied at start.
        if(Log.getDefaultLogLevel()!=0) {
            txtId.setText("");
            txtPassword.setText("");
        }

        txtChat = (TextView) findViewById(R.id.txt_chat);
        // Lets links inside the chat text be tapped.
        txtChat.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Validates the login form. If there are form errors, they are presented
     * and no login attempt is made; otherwise the authentication request is started.
     */
    public void attemptLogin() {
        // Ignores taps while a request is running, so a double tap cannot start two
        // authentications.
        if (task != null) {
            return;
        }

        CommonUtils.hideSoftKeyboard(txtId);
        CommonUtils.hideSoftKeyboard(txtPassword);
        // Reset errors.
        txtId.setError(null);
        txtPassword.setError(null);

        //Get values
        id = this.txtId.getText().toString().trim();
        String password = txtPassword.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid document number, then for a valid password.
        if (TextUtils.isEmpty(id)) {
            txtId.setError(getString(R.string.error_field_required));
            focusView = txtId;
            cancel = true;
        }else if(docType.equals("C") && !Validation.isIdentityCardValid(id)){
            txtId.setError(getString(R.string.error_invalid_ci));
            focusView = txtId;
            cancel = true;
        }else if(docType.equals("P") && id.length()<Constants.LENGTH_MIN_PASSPORT){
            txtId.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSPORT, Constants.LENGTH_MIN_PASSPORT));
            focusView = txtId;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            txtPassword.setError(getString(R.string.error_field_required),null);
            focusView = txtPassword;
            cancel = true;
        } else if (password.length() < Constants.LENGTH_MIN_PASSWORD) {
            txtPassword.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSWORD, Constants.LENGTH_MIN_PASSWORD), null);
            focusView = txtPassword;
            cancel = true;
        } else if (password.length() > Constants.LENGTH_MAX_PASSWORD) {
            txtPassword.setError(getString(R.string.error_max_length, Constants.LENGTH_MAX_PASSWORD), null);
            focusView = txtPassword;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Authenticate once the client type is known, otherwise query it first
            if(CacheManager.getInstance(this).hasData("preference-key-type-client")){
                // The request is also saved to preferences under its own key before the call
                // starts.
                int typeClient=CacheManager.getInstance(this).getPreference("preference-key-type-client",Integer.class);
                AuthRequest request = new AuthRequest(typeClient, id, password, docType);
                CacheManager.getInstance(this).savePreference("preference-request-login", request);
                task = new AuthRestService(this, this).getAutentificacionAsync(request);
            }else{
                // completed stores a client type for this lookup and then re-enters attemptLogin,
                // which reads the form again and now takes the branch above.
                attemptIsClient();
            }
        }
    }

    /**
     * Asks the contract service whether the current id and docType belong to a client. A failure
     * to start the call is only printed and leaves task null, so a later tap can retry.
     */
    public void attemptIsClient() {
        if (task != null) {
            return;
        }
        AuthRequest request = new AuthRequest();
        request.setTipoDocumento(docType);
        request.setUsuario(id);
        try {
            task = new ContractRestService(LoginActivity.this,LoginActivity.this ).getIsClientAsync(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the privacy notices pending for the person; the result arrives in completed as
     * ObtenerContratosNotificacionPrivacidad.
     */
    private void attemptVerifyTermConditions(Integer personNumber, String typeDocument, String document) {
        if (task != null) {
            return;
        }
        task = new ContractRestService(this, this).getNotificationPrivateAsync(personNumber, typeDocument, document);
    }

    /**
     * Records the user's acceptance of the listed notice documents; the reply arrives in completed
     * as InsertarRegistrosNotificacionPrivacidad.
     */
    private void attemptTermsConditions(Integer personNumber, ArrayList<Integer> nDocuments) {
        if (task != null) {
            return;
        }
        task = new ContractRestService(this, this).saveNotificationPrivateAsync(personNumber, nDocuments);
    }

    /**
     * Shows the recovery fragment over the whole content area and adds it to the back stack, so
     * Back returns to the form.
     */
    public void passwordRecovery(View view){
        //Load fragment
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, RecoverPasswordFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    public void makeCall(View view){
        // Both confirmation paths dial selectedNumber, which the item listener sets from the
        // tapped position; position 1, for example, picks the second entry of the list.
        final ArrayList phoneNumbers = new ArrayList(Arrays.asList("025550100", "045550100"));
        DialogUtil.showOptionsDialog(this, true,
                R.string.phone_select,R.string.call, phoneNumbers, phoneNumbers.size(),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedNumber = (String)phoneNumbers.get(which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call(selectedNumber);
                    }
                });
    }

    private void call(String phoneNumber) {
        Common.atemptCall(this, phoneNumber);
    }

    /**
     * The acceptance flag is reset to false before the dialog shows and then mirrors the checkbox,
     * so pressing Accept without ticking it counts as a refusal.
     */
    private void dialogTermsConditions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View termsConditionsView= inflater.inflate(R.layout.fragment_terms_conditions_dialog, null);
        CheckBox chkTermsConditions=(CheckBox)termsConditionsView.findViewById(R.id.checkbox_term_conditions);
        CacheManager.getInstance(this).savePreference("preference-terms-conditions", false);
        chkTermsConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CacheManager.getInstance(LoginActivity.this).savePreference("preference-terms-conditions", isChecked);
            }
        });
        builder.setView(termsConditionsView)
        .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // On acceptance, the notice list is sent for the person in the cached
                // authentication response; a refusal logs out and restarts this screen in a fresh
                // task.
                if (CacheManager.getInstance(LoginActivity.this).hasData("preference-terms-conditions")){
                    if (CacheManager.getInstance(LoginActivity.this).getPreference("preference-terms-conditions", Boolean.class)){
                        if (CacheManager.getInstance(LoginActivity.this).hasData("preference-contract-login")) {
                            AuthRestResponse authResponse = CacheManager.getInstance(LoginActivity.this).getPreference("preference-contract-login", AuthRestResponse.class);
                            attemptTermsConditions(authResponse.getNumeroPersona(), LoginActivity.this.notificationPrivateResponse);
                        }
                    }else{
                        DialogUtil.showDialog(LoginActivity.this, false, R.string.info_title, R.string.no_accept_terms_conditions, R.string.accept, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CacheManager.getInstance(LoginActivity.this).logout(LoginActivity.this);
                                startActivity(new Intent(LoginActivity.this, LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }, false);
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Routes after authentication using the cached response: a password change takes precedence
     * over a data update, which takes precedence over the main screen.
     */
    private void flowNormalLogin(){
        if(CacheManager.getInstance(LoginActivity.this).hasData("preference-contract-login")) {
            AuthRestResponse authResponse= CacheManager.getInstance(LoginActivity.this).getPreference("preference-contract-login", AuthRestResponse.class);
            if (!hasPlansIND && !hasPlansCOR) {
                DialogUtil.showDialog(this, R.string.app_name, R.string.error_no_plan_active);
                return;
            }
            if (authResponse.getCambioClave() == true) {
                startActivity(new Intent(LoginActivity.this, ChangePasswordActivity.class)
                        .putExtra("extra-has-update", authResponse.getActualizarDatos())
                        .putExtra("extra-change-psw-id", id));
            } else if ((authResponse.getActualizarDatos() && hasPlansIND && hasPlansCOR && !isEnrollment) ||
                    (authResponse.getActualizarDatos() && hasPlansIND && !hasPlansCOR)) {
                startActivity(new Intent(LoginActivity.this, InfoUpdateActivity.class)
                        .putExtra("extra-login", authResponse)
                        .putExtra("extra-login-id", id));
            } else {
                // Contract loading is started in the background before MainActivity opens.
                ContractIntentService.getContract(LoginActivity.this, id, docType);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The analytics event is recorded on each tap, even when validation then cancels the
        // attempt.
        AnalyticsUtil.recordEventLogin(this, AnalyticsEvent.BTN_LOGIN, docType);
        attemptLogin();
    }

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult result, boolean forOperation) {
        // Cleared first so the attempt methods started below are not blocked by their own guard.
        task=null;
        // Results without the operation flag are ignored.
        if(forOperation){
            ServiceResponse serviceResponse = (ServiceResponse) result.result;
            switch (result.methodName){
                // Both outcomes store client type 1; attemptLogin then reruns and now proceeds to
                // authentication.
                case "ObtenerClienteNoCliente":
                    if(serviceResponse.getEstado()){
                        ClientResponse clientResponse= (ClientResponse)serviceResponse.getDatos();
                        CacheManager.getInstance(this).savePreference("preference-key-type-client", 1);
                    }else{
                        CacheManager.getInstance(this).savePreference("preference-key-type-client", 1);
                    }
                    attemptLogin();
                    break;
                case "ObtenerAutenticacion":
                    if(serviceResponse.getEstado()){
                        AuthRestResponse authResponse=(AuthRestResponse) serviceResponse.getDatos();
                        if(authResponse!=null) {
                            if (authResponse.getEstado()) {
                                AnalyticsUtil.recordEventLogin(this, AnalyticsEvent.LOGIN_SUCCESS, docType);
                                // Only a response with at least one contract is cached and
                                // scanned; inactive contracts and product codes other than COR and
                                // IND are skipped.
                                if (authResponse.getContratos() != null && authResponse.getContratos().size()>0) {
                                    CacheManager.getInstance(LoginActivity.this).savePreference("preference-contract-login", authResponse);
                                    hasPlansIND = false;
                                    hasPlansCOR = false;
                                    // Flags are reset before the scan so that values from a
                                    // previous attempt cannot carry into this one.
                                    isEnrollment = false;
                                    for (Contrato contrato : authResponse.getContratos()) {
                                        if (contrato.getEstadoContrato()) {
                                            switch (contrato.getCodigoProducto()) {
                                                case "COR":
                                                    hasPlansCOR = true;
                                                    // A null or false corporate enrolment flag sets
                                                    // isEnrollment; a true flag leaves it unchanged.
                                                    if(contrato.isEnrolamientoCorp()==null || (contrato.isEnrolamientoCorp()!=null && !contrato.isEnrolamientoCorp())){
                                                        isEnrollment=true;
                                                    }
                                                    break;
                                                case "IND":
                                                    hasPlansIND = true;
                                                    break;
                                            }
                                        }
                                    }

                                    // With no active plan, the chain stops here with an error
                                    // dialog.
                                    if (!hasPlansIND && !hasPlansCOR) {
                                        DialogUtil.showDialog(this, getString(R.string.error), getString(R.string.error_no_individual_plan));
                                        return;
                                    }
                                    attemptVerifyTermConditions(authResponse.getNumeroPersona(), docType,authResponse.getDocumento());
                                } else {
                                    DialogUtil.showDialog(this, getString(R.string.error), getString(R.string.error_no_contract));
                                }
                            } else {
                                AnalyticsUtil.recordEventLogin(this, AnalyticsEvent.LOGIN_ERROR, docType);
                                DialogUtil.showDialog(this, true, R.string.error, authResponse.getRazon(),
                                        R.string.got_it, null, R.string.call, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                makeCall(null);
                                            }
                                        });
                            }
                        }
                    }else{
                        // Clearing the cached client type makes the next attempt run the client
                        // lookup again.
                        CacheManager.getInstance(this).clearTypeClient();
                        DialogUtil.showDialog(this, getString(R.string.error), Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
                case "ObtenerContratosNotificacionPrivacidad":
                    if(serviceResponse.getEstado()){
                        // The list arrives as Double values, for example 12.0, and each is
                        // replaced in place by its int value, 12, before the list is sent back.
                        notificationPrivateResponse = (ArrayList<Integer>) serviceResponse.getDatos();
                        if (notificationPrivateResponse != null  && notificationPrivateResponse.size() > 0) {
                            for (int i = 0; i < notificationPrivateResponse.size(); i++) {
                                notificationPrivateResponse.set(i,((Double)notificationPrivateResponse.get(i)).intValue());
                            }
                            dialogTermsConditions();
                        }
                        else{
                            // An empty list or a failed lookup skips the terms dialog.
                            flowNormalLogin();
                        }
                    }else{
                        flowNormalLogin();
                    }
                    break;
                case "InsertarRegistrosNotificacionPrivacidad":
                    if (serviceResponse.getEstado()){
                        // A false result is handled like a refusal: logout and a fresh login task.
                        if((boolean)serviceResponse.getDatos()){
                            flowNormalLogin();
                        }else{
                            CacheManager.getInstance(LoginActivity.this).logout(LoginActivity.this);
                            startActivity(new Intent(LoginActivity.this, LoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }else{
                        // A failed save shows the service messages and, once they are
                        // acknowledged, also logs out and restarts.
                        DialogUtil.showDialog(this, false, R.string.error, Common.showMessages(serviceResponse.getMensajes(), false),
                                R.string.accept, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        CacheManager.getInstance(LoginActivity.this).logout(LoginActivity.this);
                                        startActivity(new Intent(LoginActivity.this, LoginActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    }
                                }, false);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the chat page in the embedded web screen with the blue theme and a login marker extra.
     */
    public void callChat(View view) {
        Intent intent = new Intent(this, WebEmbeddedActivity.class);
        intent.putExtra(URL_WEB, "https://services.example/ChatGenesis/informacion.html?x=76&y=10");
        intent.putExtra(CONTRACT_WEB_EMBEDDED, DrSaludFragment.THEME_COLOR.BLUE);
        intent.putExtra(LOGIN, "LOGIN");
        startActivity(intent);
    }
}
