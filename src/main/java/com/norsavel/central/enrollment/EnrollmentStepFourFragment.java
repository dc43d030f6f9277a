/*
 * Final enrollment screen; its finish button logs the user in again with the login request saved
 * in CacheManager. onCreate loads that AuthRequest. Tapping finish starts the authentication call
 * and then calls logout at once, and completed receives the result later. A successful
 * "ObtenerAutenticacion" call with data saves the response, asks ContractIntentService for the
 * contract and opens MainActivity in a cleared task. A response whose state is false logs out and
 * opens LoginActivity the same way.
 */
package com.norsavel.central.enrollment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.service.ContractIntentService;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.AuthRestService;
import com.norsavel.central.ws.auth.request.AuthRequest;
import com.norsavel.central.ws.auth.response.AuthRestResponse;

import org.jetbrains.annotations.Nullable;

public class EnrollmentStepFourFragment extends BaseFragment implements OnServiceEventListener {

    private Toolbar toolbar;
    private Button btnFinish;
    /**
     * Non-null while a request is running, which blocks a second one; completed clears it.
     */
    private AsyncTask task;
    /**
     * Stays null when no saved login request exists, and is then passed as is to the
     * authentication call.
     */
    private AuthRequest authRequest;

    public static EnrollmentStepFourFragment newInstance() {
        return new EnrollmentStepFourFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CacheManager.getInstance(getContext()).hasData("preference-request-login")) {
            authRequest = CacheManager.getInstance(getContext()).getPreference("preference-request-login", AuthRequest.class);
        }
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_enrollment_step_four, container, false);

        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarImage = (ImageView) toolbar.findViewById(R.id.toolbar_image);
        // The back icon is hidden, so its listener doesn't fire on this screen.
        toolbarImage.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.enrollment_fragment_title);
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        btnFinish = (Button) v.findViewById(R.id.btn_finish);

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attemptLogin only starts the asynchronous call, so logout runs before the result
                // arrives in completed.
                attemptLogin();
                CacheManager.getInstance(getContext()).logout(getContext());
            }
        });


        return v;
    }

    /**
     * Returns without a new request while one is running; otherwise the returned task is kept as
     * the running marker.
     */
    public void attemptLogin() {
        if (task != null) {
            return;
        }
        task = new AuthRestService(this, getContext()).getAutentificacionAsync(authRequest);
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult p, boolean status) {
        // Cleared before anything else, so another tap can start a new attempt whatever the
        // outcome.
        task = null;
        // When status is false, or the method name is not "ObtenerAutenticacion", nothing happens
        // and the user stays here.
        if (status) {
            ServiceResponse response = (ServiceResponse) p.result;
            switch (p.methodName) {
                case "ObtenerAutenticacion":
                    if (response.getEstado()) {
                        AuthRestResponse authResponse = (AuthRestResponse) response.getDatos();
                        // With a successful state but no data, the screen stays as it is.
                        if (authResponse != null) {
                            CacheManager.getInstance(getContext()).savePreference("preference-contract-login", authResponse);
                            // The contract is requested with the user and document type from the
                            // same saved request that was used to log in.
                            ContractIntentService.getContract(getContext(), authRequest.getUsuario(), authRequest.getTipoDocumento());
                            // The flags clear the task, so back from MainActivity can't return to
                            // the enrollment screens.
                            startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    } else {

                        // On a rejected login the cached session is cleared again and the user is
                        // sent back to login with a fresh task.
                        CacheManager.getInstance(getContext()).logout(getContext());
                        startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    }
                    break;
            }
        }
    }

}
