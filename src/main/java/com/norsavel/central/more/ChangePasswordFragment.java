/*
 * Lets the user change the password. The form's button, or the GO action on the confirm field,
 * runs a validation that checks each field in turn. A valid form becomes an AuthRequest sent
 * asynchronously through AuthRestService, with this fragment as listener. The user document comes
 * from the current contract when hosted in MainActivity, otherwise from the arguments. The task
 * field keeps one request in flight at a time and is cleared in completed, which shows the server
 * messages and, on a confirmed change, logs out and restarts at the login screen.
 */
package com.norsavel.central.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.AuthRestService;
import com.norsavel.central.ws.auth.request.AuthRequest;
import com.norsavel.central.ws.contracts.response.Contrato;

public class ChangePasswordFragment extends BaseFragment implements OnServiceEventListener {

    /**
     * Argument keys written by newInstance; onCreate reads only EXTRA_DOCUMENT back.
     */
    private static final String EXTRA_UPDATE = "extra-update";
    private static final String EXTRA_DOCUMENT = "extra-document";

    private EditText txtPwdCurrent, txtPwdNew, txtPwdConfirm;
    /**
     * Non-null while a change request is running; attemptChangePassword returns early on it and
     * completed resets it, so repeated taps send a single request.
     */
    private AsyncTask task;
    /**
     * User name sent in the request; when neither contract nor argument supplied one it stays null
     * and attemptChangePassword shows a connection error instead of sending.
     */
    private String document;

    public static ChangePasswordFragment newInstance(boolean update, String document) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_UPDATE, update);
        args.putString(EXTRA_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with empty arguments, so outside MainActivity the document stays null.
     */
    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        view.findViewById(R.id.btn_password_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptChangePassword();
            }
        });

        txtPwdCurrent = (EditText) view.findViewById(R.id.txt_pwd_current);
        txtPwdNew = (EditText) view.findViewById(R.id.txt_pwd_new);
        txtPwdConfirm = (EditText) view.findViewById(R.id.txt_pwd_confirm);
        // The GO key on the last field submits the form like the button, hiding the keyboard
        // first; returning true consumes that action, while other actions fall through to default
        // handling.
        txtPwdConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    CommonUtils.hideSoftKeyboard(txtPwdConfirm);
                    attemptChangePassword();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inside MainActivity the current contract's holder document is used and the arguments are
        // ignored, even when the contract is null; in any other host the EXTRA_DOCUMENT argument
        // is read.
        if (getActivity() instanceof MainActivity) {
            Contrato currentContract = ((MainActivity) getActivity()).getCurrentContract();
            if (currentContract != null) {
                document = currentContract.Titular.NumeroDocumento;
            }
        } else if (getArguments() != null) {
            document = getArguments().getString(EXTRA_DOCUMENT);
        }
    }

    /**
     * Validates the password fields and, if they are valid, sends the password change request.
     * Otherwise the first field with an error gets the focus.
     */
    private void attemptChangePassword() {
        // A request is already pending, so this attempt is ignored until completed clears the
        // task.
        if (task != null) {
            return;
        }

        // Values are trimmed, so surrounding spaces neither count toward the minimum length nor
        // reach the server.
        String currentPassword = txtPwdCurrent.getText().toString().trim();
        String newPassword = txtPwdNew.getText().toString().trim();
        String confirmPassword = txtPwdConfirm.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // The chain stops at the first failure in field order (current, then new, then confirm),
        // so only one error shows per attempt; for example, an empty new password together with a
        // short confirmation flags only the new field. Constants.LENGTH_MIN_PASSWORD serves both
        // as the plural quantity and as the format argument.
        if (TextUtils.isEmpty(currentPassword)) {
            txtPwdCurrent.setError(getString(R.string.error_field_required), null);
            focusView = txtPwdCurrent;
            cancel = true;
        } else if (currentPassword.length() < Constants.LENGTH_MIN_PASSWORD) {
            txtPwdCurrent.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSWORD, Constants.LENGTH_MIN_PASSWORD), null);
            focusView = txtPwdCurrent;
            cancel = true;
        } else if (TextUtils.isEmpty(newPassword)) {
            txtPwdNew.setError(getString(R.string.error_field_required), null);
            focusView = txtPwdNew;
            cancel = true;
        } else if (newPassword.length() < Constants.LENGTH_MIN_PASSWORD) {
            txtPwdNew.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSWORD, Constants.LENGTH_MIN_PASSWORD), null);
            focusView = txtPwdNew;
            cancel = true;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            txtPwdConfirm.setError(getString(R.string.error_field_required), null);
            focusView = txtPwdConfirm;
            cancel = true;
        } else if (confirmPassword.length() < Constants.LENGTH_MIN_PASSWORD) {
            txtPwdConfirm.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSWORD, Constants.LENGTH_MIN_PASSWORD), null);
            focusView = txtPwdConfirm;
            cancel = true;
        } else if (!newPassword.equals(confirmPassword)) {
            txtPwdConfirm.setText("");
            txtPwdConfirm.setError(getString(R.string.error_password_match), null);
            focusView = txtPwdConfirm;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        } else {
            CommonUtils.hideSoftKeyboard(txtPwdCurrent);
            CommonUtils.hideSoftKeyboard(txtPwdNew);
            CommonUtils.hideSoftKeyboard(txtPwdConfirm);

            // Without a document there is no user to send, so a general connection error is shown
            // and no request starts.
            if (document == null) {
                DialogUtil.showDialog(getContext(), R.string.app_name, R.string.error_connection_general);
            } else {
                CacheManager cacheManager = CacheManager.getInstance(getContext());
                // The client type read from the cached preferences goes into the request, along
                // with the document as user name and both passwords.
                int type = cacheManager.getPreference("preference-key-type-client", Integer.class);

                AuthRequest request = new AuthRequest();
                request.setTipoCliente(type);
                request.setUsuario(document);
                request.setClaveAnterior(currentPassword);
                request.setClaveNueva(newPassword);

                // Keeping the returned task blocks further attempts until completed runs.
                task = new AuthRestService(this, getContext()).changePasswordAsync(request);
            }
        }
    }

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared first so the form can be submitted again whatever the outcome.
        task = null;
        // An unsuccessful call shows nothing here; a successful one is read as a
        // ServiceResponse<Boolean>.
        if (success) {
            ServiceResponse<Boolean> serviceResponse = (ServiceResponse<Boolean>) result.result;
            // A false estado or a false datos both show the server messages in an error dialog;
            // only estado and datos both true lead to the success dialog.
            if (serviceResponse.getEstado()) {
                if (serviceResponse.getDatos()) {
                    DialogUtil.showDialog(getContext(), false, R.string.app_name,
                            Common.showMessages(serviceResponse.getMensajes(), false),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the success dialog logs out through CacheManager
                                    // and opens LoginActivity with flags that clear the existing
                                    // task, so the login screen starts with an empty back stack.
                                    CacheManager.getInstance(getContext()).logout(getContext());
                                    startActivity(new Intent(getActivity(), LoginActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                            }, false);
                } else {
                    DialogUtil.showDialog(getContext(), R.string.error,
                            Common.showMessages(serviceResponse.getMensajes(), false));
                }
            } else {
                DialogUtil.showDialog(getContext(), R.string.error,
                        Common.showMessages(serviceResponse.getMensajes(), false));
            }
        }
    }


}
