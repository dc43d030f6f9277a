/*
 * Runs the password-recovery screen: the user picks a document type, enters a document number and
 * a birth date, and the screen sends a recovery request. The segmented buttons set docType, which
 * controls the input rules and validation. The date dialog writes into both the shared Calendar
 * and the birth-date text field. attemptRecovery validates the form and starts the asynchronous
 * call, storing its handle in task. The service then reports back through completed, which clears
 * task and shows the result.
 */
package com.norsavel.central;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.Validation;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.AuthRestService;
import com.norsavel.central.ws.auth.request.AuthRequest;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Registers itself as the listener for clicks, focus changes, date selection and service events,
 * so each callback switches on the view id or result it receives.
 */
public class RecoverPasswordFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog
		.OnDateSetListener , View.OnFocusChangeListener,
		OnServiceEventListener {

	private EditText txtUser, txtBirthdateUser;

	private String user;
	private String birthDate;
	private DatePickerDialog datePicker;

	public RecoverPasswordFragment() {

	}

	/**
	 * The chosen birth date. It starts as the current moment, onDateSet overwrites only its year,
	 * month and day, and it is the value sent in the request.
	 */
	private Calendar date;
	/**
	 * Either "C" or "P". The default "C" matches the segmented button at position 0, so the
	 * initial validation agrees with the initial selection.
	 */
	private String docType = "C";
	/**
	 * Non-null while a recovery request is in flight. completed resets it to null.
	 */
	private AsyncTask task;

	/**
	 * Attaches an empty arguments Bundle, so the fragment needs no parameters to be created.
	 */
	public static RecoverPasswordFragment newInstance() {
		RecoverPasswordFragment fragment = new RecoverPasswordFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog opens on today's date, and setMaxDate stops the user picking a future birth
		// date.
		date = GregorianCalendar.getInstance();
		datePicker = new DatePickerDialog(getContext(), this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date
				.get(Calendar.DAY_OF_MONTH));
		datePicker.getDatePicker().setMaxDate(date.getTimeInMillis());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recover_password, container, false);

		txtUser = (EditText) view.findViewById(R.id.id_user);
		txtUser.setOnFocusChangeListener(this);

		txtBirthdateUser = (EditText) view.findViewById(R.id.birthdate_user);
		txtBirthdateUser.setOnFocusChangeListener(this);
		txtBirthdateUser.setOnClickListener(this);

		SegmentedButtonGroup docTypeButton = (SegmentedButtonGroup) view.findViewById(R.id.doc_type);

		docTypeButton.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
			@Override
			public void onClickedButton(int position) {
				// Switching type changes the keyboard and length limit but leaves the typed text
				// as it is.
				switch (position) {
					case 0:

						docType = "C";
						txtUser.setInputType(InputType.TYPE_CLASS_NUMBER);
						// LengthFilter only limits new edits, so text typed under the other type
						// can still exceed it; attemptRecovery checks the length again for that
						// reason. The cast assumes the field sits two levels below its
						// TextInputLayout.
						txtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants
								.LENGTH_MAX_CI)});
						((TextInputLayout) txtUser.getParent().getParent()).setHint(getString(R.string
								.prompt_id));
						break;
					case 1:

						docType = "P";
						txtUser.setInputType(InputType.TYPE_CLASS_TEXT);
						txtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants
								.LENGTH_MAX_PASSPORT)});
						((TextInputLayout) txtUser.getParent().getParent()).setHint(getString(R.string
								.prompt_passport));
						break;
				}
			}
		});

		view.findViewById(R.id.btn_pwd_recovery).setOnClickListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Catches the failure if the host is not an AppCompatActivity or has no action bar, so the
		// screen still opens without a title.
		try {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.forget_password);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides the bar again when leaving, pairing with the show in onResume.
		try {
			((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void attemptRecovery() {
		// Ignores taps while a request is pending, so repeated taps send only one request.
		if (task != null) return;
		// Reset errors.
		txtUser.setError(null);
		txtBirthdateUser.setError(null);
		// Store values at the time of the recovery attempt.
		user = txtUser.getText().toString().trim();
		birthDate = txtBirthdateUser.getText().toString().trim();
		boolean cancel = false;
		View focusView = null;

		// The checks run in order and the first failure wins, so only one field shows an error.
		// For example, an empty user with an empty date flags only the user field.
		if (TextUtils.isEmpty(user)) {
			txtUser.setError(getActivity().getString(R.string.error_field_required));
			focusView = txtUser;
			cancel = true;
		} else if (docType.equals("C") && !Validation.isIdentityCardValid(user)) {
			txtUser.setError(getActivity().getString(R.string.error_invalid_ci));
			focusView = txtUser;
			cancel = true;
		} else if (docType.equals("P") && user.length() < Constants.LENGTH_MIN_PASSPORT) {
			txtUser.setError(getResources().getQuantityString(R.plurals.error_min_length,
					Constants.LENGTH_MIN_PASSPORT, Constants.LENGTH_MIN_PASSPORT));
			focusView = txtUser;
			cancel = true;
		} else if (docType.equals("P") && user.length() > Constants.LENGTH_MAX_PASSPORT) {
			txtUser.setError(getString(R.string.error_max_length, Constants.LENGTH_MAX_PASSPORT));
			focusView = txtUser;
			cancel = true;
		} else if (TextUtils.isEmpty(birthDate)) {
			txtBirthdateUser.setError(getActivity().getString(R.string.error_field_required));
			focusView = txtBirthdateUser;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else {
			// A stored negative value falls back to 1. For example, -1 becomes 1, and 2 stays 2.
			int typeClient = CacheManager.getInstance(getContext()).getPreference("preference-key-type-client",
					Integer.class);
			typeClient = typeClient < 0 ? 1 : typeClient;
			AuthRequest authRequest = new AuthRequest();
			authRequest.setTipoCliente(typeClient);
			authRequest.setUsuario(user);
			// The birth-date text is only checked for being non-empty; the date sent comes from
			// the Calendar set in onDateSet.
			authRequest.setFechaNacimiento(new DateTime(date.getTimeInMillis()));
			task = new AuthRestService(this, getContext()).sendPasswordAsync(authRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.birthdate_user:
                // A click is handled as well as focus, because once the field already has focus a
                // further tap does not fire onFocusChange.
                datePicker.show();
                break;
            case R.id.btn_pwd_recovery:
                attemptRecovery();
                break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only the year, month and day change, so the time of day captured in onCreate stays in
		// date.
		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, monthOfYear);
		date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		txtBirthdateUser.setText(DateTimeFormat.forPattern("dd/MM/yyyy").print(date.getTimeInMillis()));
		// Clearing focus lets the next tap on the field gain focus again and reopen the picker.
		txtBirthdateUser.clearFocus();
		txtBirthdateUser.setError(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.birthdate_user:
				if (hasFocus) datePicker.show();
				break;
			case R.id.id_user:
				if (!hasFocus) CommonUtils.hideSoftKeyboard(v);
				break;
		}
	}

	@Override
	public void starting() {

	}

	@Override
	public void completed(OperationResult operationResult, boolean result) {
		// Cleared first, so a new attempt is allowed whatever the outcome.
		task = null;

		// When result is false, nothing is shown and the form stays as it is.
		if (result) {
            ServiceResponse<Boolean> response = (ServiceResponse<Boolean>) operationResult.result;
			if (response.getEstado()) {
                // A null data flag with a successful state shows no dialog.
                if (response.getDatos() != null) {
                    if (response.getDatos()) {
                        setDedicatedEvent(AnalyticsEvent.BTN_FORGET_PASSWORD);
                        DialogUtil.showDialog(getContext(), R.string.app_name, Common.showMessages(response.getMensajes(), false));
                        // Leaves the screen only on confirmed success; the false case keeps the
                        // form open for another try.
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(response.getMensajes(), false));
                    }
                }
            } else {
				DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(response.getMensajes(), false));
			}

		}
	}
}
