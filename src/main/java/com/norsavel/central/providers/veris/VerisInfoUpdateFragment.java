/*
 * Shows a form that either updates an existing patient record or registers a new one with a
 * medical provider, and hands the service's resulting patient back to a listener. It prefills the
 * form from a beneficiary passed in the arguments and from the current contract's holder,
 * validates it, asks for confirmation and then sends one asynchronous PatientService request.
 * Whether the patient argument is null switches the titles, labels, validation and request between
 * register and update modes. isFormValid must run before attemptUpdate because it stores the
 * trimmed field values that the request is built from. The shared task field keeps a second
 * request from starting until completed clears it.
 */
package com.norsavel.central.providers.veris;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.Validation;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.PatientService;
import com.norsavel.central.ws.appointmentMedical.request.RegisterPatientRequest;
import com.norsavel.central.ws.appointmentMedical.response.AvailabilityDoctorAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ValidPatientResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.format.DateTimeFormat;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class VerisInfoUpdateFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, DatePickerDialog.OnDateSetListener, OnServiceEventListener {

    private EditText etName, etName2, etLastName1, etLastName2, etDocNo, etBirthDate, etPhone, etEmail;
    private TextView btnInfo;
    private TextView txtInfoUser;
    private DatePickerDialog datePicker;
    /**
     * Birth date picked so far, seeded from the beneficiary in onCreate and overwritten by
     * onDateSet.
     */
    private Calendar date;
    /**
     * Non-null while a service request is running; attemptUpdate returns early while it is set,
     * and completed resets it.
     */
    private AsyncTask task;
    /**
     * Null means register mode, non-null means update mode; most branches in this class test it.
     */
    private ValidPatientResponse patient;
    private AvailabilityDoctorAppointment doctorResponse;
    private SegmentedButtonGroup sbgDocType;
    private Contrato contract;

    private Beneficiario beneficiary;
    private Toolbar tlb_title;

    // Values user
    private String docType = "C";
    /**
     * Filled by isFormValid from the trimmed field text and read later by attemptUpdate, so the
     * request reflects the form as it was when the button was pressed.
     */
    private String name;
    private String name2;
    private String lastName1;
    private String lastName2;
    private String docNo;
    private String birthDate;
    private String phone;
    private String email;

    /**
     * Kept only in this field and not in the arguments bundle, so it is not restored with them;
     * completed checks it for null before calling it.
     */
    private InfoUpdateListener listener;
    public InfoUpdateListener getListener() {
        return listener;
    }

    public void setListener(InfoUpdateListener listener) {
        this.listener = listener;
    }

    public VerisInfoUpdateFragment() {
        // Required empty public constructor
    }

    /**
     * The caller's bundle is reused and must already carry the "beneficiary" entry that onCreate
     * reads; patient and provider are added under their own keys.
     */
    public static VerisInfoUpdateFragment newInstance(Bundle bundle, ValidPatientResponse patient,
                                               AvailabilityDoctorAppointment doctorResponse,
                                               InfoUpdateListener listener) {
        VerisInfoUpdateFragment fragment = new VerisInfoUpdateFragment();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putParcelable("param-patient", patient);
        bundle.putParcelable("provider", doctorResponse);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens, so the focused
        // field stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getArguments() != null) {
            patient = getArguments().getParcelable("param-patient");
            beneficiary = getArguments().getParcelable("beneficiary");
            doctorResponse = getArguments().getParcelable("provider");
        }
        // The cast requires the host activity to be MainActivity; the contract supplies the
        // holder's email used to prefill the form.
        contract = ((MainActivity) getActivity()).getCurrentContract();
        date = GregorianCalendar.getInstance();
        date.set(Calendar.YEAR, beneficiary.FechaNacimiento.getYear());
        // Joda months run 1 to 12 and Calendar months 0 to 11, so March (3) becomes Calendar.MONTH
        // 2.
        date.set(Calendar.MONTH, beneficiary.FechaNacimiento.getMonthOfYear() - 1);
        date.set(Calendar.DAY_OF_MONTH, beneficiary.FechaNacimiento.getDayOfMonth());
        // Built once with the beneficiary's date and reused each time onClick or onFocusChange
        // shows it.
        datePicker = new DatePickerDialog(getContext(), R.style.DialogThemePicker, this,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_veris_info_update, container, false);
        btnInfo = (TextView) view.findViewById(R.id.btn_update);
        txtInfoUser = (TextView) view.findViewById(R.id.txt_info_user);
        btnInfo.setOnClickListener(this);
        etName = (EditText) view.findViewById(R.id.et_name);
        etName2 = (EditText) view.findViewById(R.id.et_name2);
        etLastName1 = (EditText) view.findViewById(R.id.et_last_name1);
        etLastName2 = (EditText) view.findViewById(R.id.et_last_name2);
        etDocNo = (EditText) view.findViewById(R.id.id_user);
        etBirthDate = (EditText) view.findViewById(R.id.edt_birth_date_user);
        etPhone = (EditText) view.findViewById(R.id.phone);
        etEmail = (EditText) view.findViewById(R.id.email);
        sbgDocType = (SegmentedButtonGroup) view.findViewById(R.id.doc_type);
        tlb_title= (Toolbar) view.findViewById(R.id.tlb_title);

        etName.setOnFocusChangeListener(this);
        etLastName1.setOnFocusChangeListener(this);
        etLastName2.setOnFocusChangeListener(this);
        etDocNo.setOnFocusChangeListener(this);
        etBirthDate.setOnFocusChangeListener(this);
        // Both listeners are needed: the first tap focuses the field and opens the picker through
        // onFocusChange, while taps on an already focused field only reach onClick.
        etBirthDate.setOnClickListener(this);
        etPhone.setOnFocusChangeListener(this);
        etEmail.setOnFocusChangeListener(this);

        sbgDocType.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int i) {
                // Index 0 selects identity card, with digits only and the CI length cap; index 1
                // selects passport, with free text and the passport cap. The hint cast requires
                // etDocNo to sit two levels inside a TextInputLayout.
                switch (i) {
                    case 0:
                        docType = "C";
                        etDocNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        etDocNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Constants.LENGTH_MAX_CI) });
                        ((TextInputLayout) etDocNo.getParent().getParent()).setHint(getString(R.string.prompt_id));
                        break;
                    case 1:
                        docType = "P";
                        etDocNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        etDocNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Constants.LENGTH_MAX_PASSPORT) });
                        ((TextInputLayout) etDocNo.getParent().getParent()).setHint(getString(R.string.prompt_passport));
                        break;
                }
            }
        });
        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Sets the same title on the layout's toolbar and on the activity's action bar: info
        // update when a patient exists, registration otherwise.
        if(patient!=null){
            tlb_title.setTitle(R.string.title_activity_info_update);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_info_update);
        }else{
            tlb_title.setTitle(R.string.register_date);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.register_date);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same yyyy-MM-dd pattern as onDateSet, so the field, and thus birthDate, always
        // holds one format.
        etBirthDate.setText(DateTimeFormat.forPattern("yyyy-MM-dd").print(beneficiary.FechaNacimiento));
        etDocNo.setText(beneficiary.NumeroDocumento);
        // A null type falls back to identity card, and any non-null type other than "C", ignoring
        // case, selects passport.
        if (beneficiary.TipoDocumento != null && !beneficiary.TipoDocumento.equalsIgnoreCase("C"))
            sbgDocType.setPosition(1, true);
        else
            sbgDocType.setPosition(0, true);
        // Splits on single spaces and keeps only the first two words; "Ana Maria Luz" fills etName
        // with "Ana" and etName2 with "Maria", and "Luz" is not shown.
        String names[] = beneficiary.Nombres.split(" ");
        String lasNames[] = beneficiary.Apellidos.split(" ");
        etName.setText(names[0]);
        etLastName1.setText(lasNames[0]);
        if (lasNames.length > 1)
            etLastName2.setText(lasNames[1]);
        if (names.length > 1)
            etName2.setText(names[1]);
        etEmail.setText(contract.Titular.CorreoPersonal);
        // In update mode the document controls are hidden because the update request takes type
        // and number from the beneficiary, not from the form.
        if(patient!=null){
            txtInfoUser.setText(R.string.update_to_continue);
            btnInfo.setText(R.string.action_update);
            sbgDocType.setVisibility(View.GONE);
            etDocNo.setVisibility(View.GONE);
        }else{
            txtInfoUser.setText(R.string.register_to_continue);
            btnInfo.setText(R.string.register);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                if (isFormValid()) {
                    // The confirm button label follows the mode, matching the main button's text.
                    int msg = patient != null ? R.string.action_update : R.string.register;
                    DialogUtil.showDialog(getContext(), true,
                            R.string.confirmation,
                            R.string.update_register_confirmation, msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is built only after the user confirms; the
                                    // values it uses were stored by the isFormValid call just
                                    // before.
                                    attemptUpdate();
                                }
                            }, true);
                }
                break;
            case R.id.edt_birth_date_user:
                datePicker.show();
                break;
            default:
        }
    }

    private void attemptUpdate() {
        // Ignores repeated confirmations while a request is still pending.
        if (task != null) {
            return;
        }
        if (patient != null) {
            // Update mode sends patient.idPersona and the beneficiary's document, while register
            // mode sends docType and docNo from the form; both take the medical centre id from the
            // provider argument.
            Integer idCentroMedico=doctorResponse.idCentroMedico;
            RegisterPatientRequest request = new RegisterPatientRequest(idCentroMedico, patient.idPersona,
                    beneficiary.TipoDocumento, beneficiary.NumeroDocumento,
                    name, name2, lastName1, lastName2,
                    phone, birthDate, email, beneficiary.Genero);
            task = new PatientService(this, getContext()).postUpdatePatientAsync(request);
        } else {
            RegisterPatientRequest request = new RegisterPatientRequest(doctorResponse.idCentroMedico, docType, docNo, name, name2, lastName1, lastName2,
                    phone, birthDate, birthDate, birthDate, email, beneficiary.Genero);
            task = new PatientService(this, getContext()).postRegisterPatientAsync(request);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so only one error shows at a
     * time; with both name and phone empty, only the name is flagged. Second name and second last
     * name are optional, and the document is checked only in register mode.
     */
    private boolean isFormValid() {
        // Reset errors.
        etName.setError(null);
        etName2.setError(null);
        etLastName1.setError(null);
        etLastName2.setError(null);
        etDocNo.setError(null);
        etBirthDate.setError(null);
        etPhone.setError(null);
        etEmail.setError(null);
        // Store values at the time of the update attempt.
        name = etName.getText().toString().trim();
        name2 = etName2.getText().toString().trim();
        lastName1 = etLastName1.getText().toString().trim();
        lastName2 = etLastName2.getText().toString().trim();
        docNo = etDocNo.getText().toString().trim();
        birthDate = etBirthDate.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        boolean cancel = false;
        View focusView = null;
        // Check for a valid user name.
        if (TextUtils.isEmpty(name)) {
            etName.setError(getActivity().getString(R.string.error_field_required));
            focusView = etName;
            cancel = true;
        } else if (TextUtils.isEmpty(lastName1)) {
            etLastName1.setError(getActivity().getString(R.string.error_field_required));
            focusView = etLastName1;
            cancel = true;
        } else if (TextUtils.isEmpty(birthDate)) {
            etBirthDate.setError(getActivity().getString(R.string.error_field_required));
            focusView = etBirthDate;
            cancel = true;
        } else if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getActivity().getString(R.string.error_field_required));
            focusView = etPhone;
            cancel = true;
        } else if (TextUtils.isEmpty(email)) {
            etEmail.setError(getActivity().getString(R.string.error_field_required));
            focusView = etEmail;
            cancel = true;
        } else if (!CommonUtils.isValidEmail(email)) {
            etEmail.setError(getActivity().getString(R.string.error_invalid_email));
            focusView = etEmail;
            cancel = true;
        } else if (patient == null) {
            // Valid document.
            if (docType.equals("C") && !Validation.isIdentityCardValid(docNo)) {
                etDocNo.setError(getActivity().getString(R.string.error_invalid_ci));
                focusView = etDocNo;
                cancel = true;
            } else if (docType.equals("P") && docNo.length() < Constants.LENGTH_MIN_PASSPORT) {
                // The minimum length is passed both as the plural quantity and as the format
                // argument.
                etDocNo.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSPORT, Constants.LENGTH_MIN_PASSPORT));
                focusView = etDocNo;
                cancel = true;
            } else if (docType.equals("P") && docNo.length() > Constants.LENGTH_MAX_PASSPORT) {
                etDocNo.setError(getString(R.string.error_max_length, Constants.LENGTH_MAX_PASSPORT));
                focusView = etDocNo;
                cancel = true;
            }
        }
        // Every branch that sets cancel also sets focusView, so it is non-null here.
        if (cancel) {
            // There was an error; don't attempt the update and focus the first
            // form field with an error.
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The birth date field opens the picker as soon as it gains focus, and every other field
        // hides the keyboard when it loses focus.
        switch (view.getId()) {
            case R.id.edt_birth_date_user:
                if (hasFocus)
                    datePicker.show();
                break;
            default:
                if (!hasFocus)
                    CommonUtils.hideSoftKeyboard(view);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker already reports 0-based months, matching Calendar, so unlike onCreate no
        // shift is applied.
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        etBirthDate.setText(DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis()));
        // Dropping focus lets the next tap on the field refocus it and open the picker again.
        etBirthDate.clearFocus();
    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared on every outcome, success or not, so the user can try again.
        task = null;
        if (success) {
            // Both method names are handled the same way and any other name is ignored; when
            // success is false, nothing is shown.
            switch (result.methodName) {
                case "ActualizarPaciente":
                case "RegistrarPaciente":
                    ServiceResponse response = (ServiceResponse) result.result;
                    if (response.getEstado()) {
                        // This local shadows the field; the else branch below still reads the
                        // field, which is how it chooses the dialog title by mode.
                        ValidPatientResponse patient = (ValidPatientResponse) response.getDatos();

                        if (listener!=null) listener.onUpdateDone(patient);
                    } else {
                        // On a rejected request the service's messages are shown under the
                        // registration or update title, depending on the mode.
                        if(patient==null){
                            DialogUtil.showDialog(getContext(), R.string.register, Common.showMessages(response.getMensajes(), false));
                        }else{
                            DialogUtil.showDialog(getContext(), R.string.action_update, Common.showMessages(response.getMensajes(), false));
                        }

                    }

                    break;
            }
        }
    }

    @Override
    public void starting() {

    }


    /**
     * Receives the patient returned by the service after a successful update or registration.
     */
    public interface InfoUpdateListener {
        void onUpdateDone(ValidPatientResponse patient);
    }
}
