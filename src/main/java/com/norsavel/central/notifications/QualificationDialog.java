/*
 * Shows a dialog where the user rates a provider named in a notification and sends the rating.
 * newInstance packs the notification and a refresh flag into arguments, which onCreate unpacks.
 * onCreateDialog inflates the form, and onActivityCreated parses the notification's JSON data to
 * fill the labels and the CalificacionPrestador request. The send button runs
 * attemptSaveQualification, and the service reports back through completed, which on success marks
 * the notification Completed, optionally reloads the notifications screen and closes the dialog.
 * The task field keeps a second send from starting while one is pending.
 */
package com.norsavel.central.notifications;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.more.NotificationsFragment;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Serialization;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.dao.QualificationProvider;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.response.Notification;
import com.norsavel.central.ws.qualificationProviders.QualificationRestService;
import com.norsavel.central.ws.qualificationProviders.request.CalificacionPrestador;

import java.util.ArrayList;

public class QualificationDialog extends DialogFragment implements RatingBar.OnRatingBarChangeListener, View.OnClickListener, OnServiceEventListener {


    public static final String EXTRA_NOTIFICATION = "extra-notification";
    public static final String EXTRA_UPDATE_NOTIFICATIONS_CENTER = "extra-update-notifications-center";
    private AsyncTask task;
    private RatingBar rtb_rating_provider;
    private TextView txt_commentary;
    private TextView txt_dr_name;
    private TextView txt_speciality;
    /**
     * The request is filled in two steps: identifiers come from the notification data in
     * onActivityCreated, and the comment and stars come from the form at send time.
     */
    private CalificacionPrestador qualificationProvider = new CalificacionPrestador();
    private Notification notification;
    private Boolean updateNotificationsCenter;

    public static QualificationDialog newInstance(Notification notification, Boolean updateNotificationsCenter) {
        QualificationDialog dialogFragment = new QualificationDialog();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_NOTIFICATION, notification);
        args.putBoolean(EXTRA_UPDATE_NOTIFICATIONS_CENTER, updateNotificationsCenter);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            notification = getArguments().getParcelable(EXTRA_NOTIFICATION);
            // A missing flag reads as false, so the notifications screen is not reloaded.
            updateNotificationsCenter = getArguments().getBoolean(EXTRA_UPDATE_NOTIFICATIONS_CENTER);
        }
    }

    //region Métodos heredados
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the AlertDialog supplies the container.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_poll, null);

        rootView.findViewById(R.id.btn_poll).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close_poll).setOnClickListener(this);
        txt_commentary = (TextView) rootView.findViewById(R.id.txt_commentary);
        rtb_rating_provider = (RatingBar) rootView.findViewById(R.id.rtb_rating_provider);

        txt_dr_name = (TextView) rootView.findViewById(R.id.txt_dr_name);
        txt_speciality = (TextView) rootView.findViewById(R.id.txt_speciality);
        builder.setView(rootView);
        builder.setCancelable(true);
        return builder.create();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Parsing runs here, after the views exist and the host activity is attached. Null
            // data yields no object and leaves the form blank; malformed JSON only shows a toast.
            QualificationProvider qualificationRequest = Serialization.getGsonInstance().fromJson(notification.Data, QualificationProvider.class);
            if (qualificationRequest != null) {
                txt_dr_name.setText(qualificationRequest.getNameProvider());
                txt_speciality.setText(qualificationRequest.getSpecialty());
                qualificationProvider.Login = qualificationRequest.getIdUser();
                qualificationProvider.NumeroConvenio = qualificationRequest.getIdProvider();
                qualificationProvider.NumeroReclamo = qualificationRequest.getIdOda();
                // The region comes from the current contract, so the host must be a MainActivity
                // or this cast fails.
                qualificationProvider.Region = ((MainActivity) getActivity()).getCurrentContract().Region;
                qualificationProvider.Especialidad = qualificationRequest.getCodeSpecialty();

            }
        } catch (JsonSyntaxException ex) {
            Toast.makeText(getContext(), getString(R.string.error_service_internal), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void dismiss() {
        // Dismissal goes through only while the dialog is up and attached, so a second close, or
        // one after detach, does nothing.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception ex) {
            }
        }
    }
    //endregion Métodos heredados

    //region Métodos de escucha
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_poll:
                attemptSaveQualification();
                break;
            case R.id.btn_close_poll:
                dismiss();
                break;
        }
    }

    //endregion Métodos de escucha

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult result, boolean wasSuccessful) {
        // Clearing task allows another send whether or not this one worked; a failed call shows
        // nothing.
        task = null;
        if (wasSuccessful) {
            ServiceResponse serviceResponse = (ServiceResponse) result.result;
            // Estado is the service's own success flag. When it is false, the service's messages
            // are shown and the dialog stays open for another try.
            if (serviceResponse.getEstado()) {
                ArrayList<Integer> notificationsToComplete = new ArrayList<>();
                // Only this notification's id is sent, with the status Completed and the client
                // type cached in preferences.
                notificationsToComplete.add(notification.Id);
                int typeClient = CacheManager.getInstance(getActivity()).getPreference("preference-key-type-client", Integer.class);
                NotificationsRestService.updateNotificationStatus(getActivity(), notificationsToComplete, "Completed", typeClient);
                // With the flag set, the container with id content is replaced by a new
                // NotificationsFragment.
                if (updateNotificationsCenter) {
                    getFragmentManager().beginTransaction().replace(R.id.content, NotificationsFragment.newInstance()).commit();
                }
                Toast.makeText(getActivity(), getString(R.string.qualify_provider), Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                Toast.makeText(getActivity(), Common.showMessages(serviceResponse.getMensajes(), false), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void attemptSaveQualification() {


        // A pending task means a send is already in flight, so repeated taps send nothing more.
        if (task != null) {
            return;
        }

        try {
            // Stores the typed comment and the stars on the rating request, then sends it.
            qualificationProvider.Comentario = txt_commentary.getText().toString();
            // The cast drops any fraction, so 3.5 stars is sent as 3.
            qualificationProvider.Calificacion = (int) rtb_rating_provider.getRating();
            // The returned AsyncTask is kept so that its completion, reported to completed, can
            // clear the guard.
            task = new QualificationRestService(this, getActivity()).setQualificationProviderAsync(CacheManager.getInstance(getActivity()).getPreference("preference-key-type-client", Integer.class), qualificationProvider);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isShowing() {
        // Showing means the dialog exists, is visible, and the fragment is added to an activity.
        return getDialog() != null && getDialog().isShowing() && isAdded();
    }
}
