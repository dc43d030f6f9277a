/*
 * Lets the user rate the app with a rating bar and an optional comment and sends both to the
 * general service. onCreate takes the current contract from MainActivity, and a tap on the active
 * button hides the keyboard and sends the rating with the holder's document number. The active
 * button replaces the disabled one only after a rating above zero is set. completed() shows a
 * confirmation dialog that closes this screen, or the service's error messages.
 */
package com.norsavel.central.more;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.general.GeneralRestService;
import com.norsavel.central.ws.general.request.QualificationAppRequest;

import org.jetbrains.annotations.Nullable;

public class QualificationAppFragment extends BaseFragment implements OnServiceEventListener, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Read once in onCreate; its holder's document number identifies the user in the request.
     */
    private Contrato contract;

    /**
     * Non-null while a submission is running, so repeated taps send only one request; completed()
     * clears it.
     */
    private AsyncTask task;
    private Button btnEnable;
    private Button btnDisable;
    private RatingBar rtb_rating_app;
    private EditText txt_commentary;

    public static QualificationAppFragment newInstance() {
        QualificationAppFragment fragment = new QualificationAppFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = ((MainActivity) getActivity()).getCurrentContract();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_qualification_app, container, false);

        rtb_rating_app = (RatingBar) layout.findViewById(R.id.rtb_rating_app);
        txt_commentary = (EditText) layout.findViewById(R.id.txt_commentary);
        btnEnable = (Button) layout.findViewById(R.id.btn_poll);
        // Only the active button gets this click listener, so the disabled one does nothing while
        // shown.
        btnEnable.setOnClickListener(this);
        btnDisable = (Button) layout.findViewById(R.id.btn_poll_disable);

        rtb_rating_app.setOnRatingBarChangeListener(this);

        return layout;
    }

    private void attemptQualification() {
        if(task != null)
            return;
        // The cast drops any fraction, e.g. a rating of 3.5 is sent as 3; the comment is sent as
        // typed, possibly empty.
        final QualificationAppRequest requestApp = new QualificationAppRequest(txt_commentary.getText().toString(), contract.Titular.NumeroDocumento, (int) rtb_rating_app.getRating());
        task = new GeneralRestService(this, getContext()).qualificationAppAsync(1, requestApp);
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean success) {
        task = null;
        if (success) {
            @SuppressWarnings("unchecked") ServiceResponse<Void> serviceResponse = (ServiceResponse<Void>) result.result;
            if (serviceResponse.getEstado()) {
                // Kept so the anonymous dialog listener can reach the fragment's manager, since
                // this there means the listener.
                final QualificationAppFragment self = this;
                    DialogUtil.showDialog(getContext(), R.string.qualification, R.string.qualificaton_ok_app, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the dialog pops the back stack at once, leaving the
                            // rating screen.
                            self.getFragmentManager().popBackStackImmediate();
                        }
                    }, false);
            } else {
                // The service reported failure, so its messages are shown and the screen stays
                // open for another try.
                DialogUtil.showDialog(getContext(), getString(R.string.error), Common.showMessages(serviceResponse.getMensajes(), false));
            }
        }
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftKeyboard(getView());
        attemptQualification();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Swap the disabled button for the active one once a rating is given
        if (rating > 0) {
            btnEnable.setVisibility(View.VISIBLE);
            btnDisable.setVisibility(View.GONE);
        }
    }
}
