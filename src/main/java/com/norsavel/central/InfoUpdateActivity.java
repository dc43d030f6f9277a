/*
 * Collects a user's phone and email, pre-filled from a login response passed in the intent, and
 * submits them through AuthRestService. attemptUpdate validates the input and runs one request at
 * a time, keeping its handle in task. completed clears that handle and, on a confirmed update,
 * hands a contract request to ContractIntentService and opens MainActivity. A request is only sent
 * when the intent carried a user id.
 */
package com.norsavel.central;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.service.ContractIntentService;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.AuthRestService;
import com.norsavel.central.ws.auth.request.AuthRequest;
import com.norsavel.central.ws.auth.response.AuthRestResponse;

public class InfoUpdateActivity extends BaseActivity implements OnServiceEventListener {

    public static final String EXTRA_LOGIN_RESPONSE = "extra-login";
    public static final String EXTRA_LOGIN_ID = "extra-login-id";

    private EditText txtEmail;
    private EditText txtPhone;
    private EditText txtNameEmergency;
    private EditText txtEmailEmergency;
    private EditText txtPhoneEmergency;
    /**
     * Non-null while an update request is pending; attemptUpdate returns early until completed
     * resets it.
     */
    private AsyncTask task;
    private AuthRestResponse response;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            response = getIntent().getParcelableExtra(EXTRA_LOGIN_RESPONSE);
            id = getIntent().getStringExtra(EXTRA_LOGIN_ID);
        }

        setContentView(R.layout.activity_info_update);
        txtPhone = (EditText) findViewById(R.id.phone);
        txtEmail = (EditText) findViewById(R.id.email);
        // Pre-fills only when a login response came with the intent; otherwise the fields start
        // empty.
        if (response != null) {
            txtPhone.setText(response.getTelefono());
            txtEmail.setText(response.getEmail());
        }
        txtNameEmergency = (EditText) findViewById(R.id.txtNameEmergency);
        txtPhoneEmergency = (EditText) findViewById(R.id.txtPhoneEmergency);
        txtEmailEmergency = (EditText) findViewById(R.id.txtEmailEmergency);
        txtEmailEmergency.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Here id is the IME action code, which shadows the field. Pressing Done on the
                // last field submits just as the button does.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptUpdate(null);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler; the keyboard path passes null, and the
     * argument is never read.
     */
    public void attemptUpdate(View view) {
        if (task != null) {
            return;
        }

        // Store values at the time of the update attempt.
        String phone = txtPhone.getText().toString();
        String email = txtEmail.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // Check that a phone number was entered.
        if (TextUtils.isEmpty(phone)) {
            txtPhone.setError(getString(R.string.error_field_required));
            focusView = txtPhone;
            cancel = true;
        }
        // Check for a valid email address.
        else if (TextUtils.isEmpty(email)) {
            txtEmail.setError(getString(R.string.error_field_required));
            focusView = txtEmail;
            cancel = true;
        } else if (!CommonUtils.isValidEmail(email)) {
            txtEmail.setError(getString(R.string.error_invalid_email));
            focusView = txtEmail;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // Hides the keyboard for every input before the request starts.
            CommonUtils.hideSoftKeyboard(txtPhone);
            CommonUtils.hideSoftKeyboard(txtEmail);
            CommonUtils.hideSoftKeyboard(txtPhoneEmergency);
            CommonUtils.hideSoftKeyboard(txtEmailEmergency);
            CommonUtils.hideSoftKeyboard(txtNameEmergency);

            // With no id from the intent, validation passes but no request is sent and task stays
            // null.
            if (id != null) {
                // The client type comes from stored preferences, not from this screen.
                int tipoCliente = CacheManager.getInstance(this).getPreference("preference-key-type-client", Integer.class);
                AuthRequest authRequest = new AuthRequest();
                authRequest.setTipoCliente(tipoCliente);
                authRequest.setUsuario(id);
                authRequest.setPhone(phone);
                authRequest.setEmail(email);
                task = new AuthRestService(this, this).updateInformationUserAsyns(authRequest);
            }
        }
    }

    @Override
    public void completed(OperationResult operationResult, boolean success) {
        // Cleared first so another attempt is allowed whatever the outcome.
        task = null;
        // When success is false, nothing is shown to the user.
        if(success) {
            ServiceResponse<Boolean> serviceResponse = (ServiceResponse<Boolean>) operationResult.result;
            if (serviceResponse.getEstado()) {
                // With getEstado true, getDatos decides the outcome: true continues, false shows
                // the server messages, and null does nothing.
                if (serviceResponse.getDatos() != null) {
                    if (serviceResponse.getDatos()) {
                        AuthRequest authRequest = new AuthRequest();
                        // The stored login request supplies the document type; if none is stored,
                        // a new AuthRequest is used instead.
                        if (CacheManager.getInstance(this).hasData("preference-request-login")) {
                            authRequest = CacheManager.getInstance(this).getPreference("preference-request-login", AuthRequest.class);
                        }
                        // The contract request is started before MainActivity opens; this activity
                        // is not finished.
                        ContractIntentService.getContract(this, id,
                                authRequest.getTipoDocumento());
                        startActivity(new Intent(this, MainActivity.class));
                    } else {
                        DialogUtil.showDialog(this, R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                }
            } else {
                DialogUtil.showDialog(this, R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
            }
        }
    }
    @Override
    public void starting() {

    }
}
