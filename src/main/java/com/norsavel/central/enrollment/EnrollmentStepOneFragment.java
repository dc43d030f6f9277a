/*
 * Runs the first enrollment step: it shows the holder's identity from the cached contract and
 * collects address, phones, e-mail, province and city, plus birth date and gender when the
 * holder's document code is not "C". onCreate starts three asynchronous loads (provinces, cities
 * per province, and the enrollment record with coverages). Their results come back through
 * completed(), which fills the spinners and prefills the form from the stored Persona. The
 * position fields are shared by the spinner callbacks, the prefill code and the validators; after
 * a selection they hold catalog codes, not adapter indexes. On Continue, one of two validators
 * checks the form, saveInfoPerson copies the values into the Persona, and the step-two activity is
 * started with that Persona and the collected lists.
 */
package com.norsavel.central.enrollment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.CommonUtils;
import com.belnono.libcore.util.StringUtils;
import com.google.gson.Gson;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.SerializationUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.enrollment.CatalogsCoverageEnrollmentRestService;
import com.norsavel.central.ws.enrollment.CatalogsEnrollmentRestService;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.CoverageInformationModel;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Gender;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;
import com.norsavel.central.ws.enrollment.request.ArrayOfCityByProvince;
import com.norsavel.central.ws.enrollment.request.ArrayOfCoverage;
import com.norsavel.central.ws.enrollment.request.ArrayOfProvince;
import com.norsavel.central.ws.enrollment.response.CityResponse;
import com.norsavel.central.ws.enrollment.response.InformationEnrollmentByIdResponse;
import com.norsavel.central.ws.enrollment.response.ProvinceResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollmentStepOneFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener, OnServiceEventListener {


    /**
     * Bundle keys for newInstance; onCreate reads both back through getArguments().
     */
    private static final String ARG_ID_REGISTER = "ARG_ID_REGISTER";
    private static final String ARG_NUMBER_CONTRACT = "ARG_NUMBER_CONTRACT";

    private Toolbar toolbar;
    private TextView txtTypeDocument, txtNumberDocument, txtNameUser, txtLastNameUser, txtEmailCompanyUser, txtTypeRate, txtPlan;
    private TextView txtTittleInformationAdd, txtDateBirth, txtTittleGender, txtTittleDateBirth;
    private EditText edtBirthDateUser, edtAddress, edtTelephone, edtMobile, edtEmail;
    private Spinner spnGender, spnProvince, spnCity;
    private Button btnContinue;

    private ArrayAdapter<ProvinceResponse> provinceArrayAdapter;
    private ArrayAdapter<CityResponse> cityArrayAdapter;
    private ArrayAdapter<Gender> genderArrayAdapter;

    private DatePickerDialog datePicker;

    /**
     * After a spinner selection these hold catalog codes (gender code, idProvincia, codigoField),
     * not adapter indexes; 0 means the placeholder is selected, and the validators test for that.
     */
    private int genderPosition;
    private int provincePosition;
    private int cityPosition;
    private int numberContract;
    private String idRegister;
    private String address;
    private String birthDate;
    private String telephone;
    private String mobile;
    private String email;
    private String typeRate;
    private String typePlan;
    private String typeDocument;
    private String numberIdentityUser;
    private String nameUser;
    private String lastNameUser;
    private String emailCompanyUser;
    private String genderName;
    private String cityName;
    private String provinceName;
    /**
     * First two characters of the PlanID of the inclusion whose contract number matches the
     * current contract; passed to step two.
     */
    private String planContractValidate;
    private String planContract;
    private String nameProduct;
    private String typeDocumentUser;

    private Contrato contract;
    private Persona persona;
    private Calendar date;

    private ArrayOfProvince provinceArray = new ArrayOfProvince();
    private ArrayOfCityByProvince cityByProvinceArray = new ArrayOfCityByProvince();

    private ArrayList<Gender> gendersArray = new ArrayList<>();
    private Gender gender;

    private AsyncTask task;

    /**
     * Optional coverages from the branch configuration that are not yet covered by an inclusion;
     * rebuilt on each enrollment-data response.
     */
    private final ArrayList<CoverageInformationModel> typeCoverages = new ArrayList<>();

    private int contErrorServiceBeneficiary = 0;

    private ArrayList<Dependiente> dependientes = new ArrayList<>();
    private ArrayList<Inclusione> inclusiones = new ArrayList<>();
    private ArrayList<Beneficiario> beneficiarios = new ArrayList<>();

    /**
     * Set only by saveInfoPerson; both validators open step two only when it is true after the
     * save.
     */
    private boolean personSaved;

    /**
     * Packs the register id and contract number into the arguments Bundle, which Android keeps
     * when it recreates the fragment, instead of passing them through a constructor.
     */
    public static EnrollmentStepOneFragment newInstance(String idRegister, int numberContract) {
        Bundle args = new Bundle();
        args.putString(ARG_ID_REGISTER, idRegister);
        args.putInt(ARG_NUMBER_CONTRACT, numberContract);
        EnrollmentStepOneFragment fragment = new EnrollmentStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the cached contract and the arguments, then builds a date picker that opens on today
     * and cannot go past today. It starts the province and enrollment-data loads and fills the
     * gender list. gendersArray is filled here, before onCreateView binds it to the gender
     * adapter, so the spinner shows three entries from the start.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = CacheManager.getInstance(getActivity()).getCurrentContract();
        idRegister = getArguments().getString(ARG_ID_REGISTER);
        numberContract = getArguments().getInt(ARG_NUMBER_CONTRACT);
        date = GregorianCalendar.getInstance();
        // The picker's initial date and its max date both come from the same Calendar taken at
        // creation, so birth dates later than that day cannot be picked.
        datePicker = new DatePickerDialog(getContext(), this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(date.getTimeInMillis());
        callServiceProvince();
        callServiceCoverage(idRegister);
        addGender();
    }

    /**
     * Inflates the layout, sets up a toolbar whose back arrow logs out, binds the views, and shows
     * or hides the birth date and gender inputs by the holder's document code. It also attaches
     * this fragment as the selection, focus and click listener, so the switch statements below
     * route events by view id.
     */
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragment = inflater.inflate(R.layout.activity_enrollment_step_one, container, false);
        toolbar = (Toolbar) fragment.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarImage = (ImageView) toolbar.findViewById(R.id.toolbar_image);
        toolbarImage.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        toolbarTitle.setText(R.string.enrollment_fragment_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow does not return to a previous screen: it clears the session and
                // starts LoginActivity with the clear-task flags, which drops the whole back
                // stack.
                CacheManager.getInstance(getContext()).logout(getContext());
                startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        txtTypeDocument = (TextView) fragment.findViewById(R.id.txt_type_document_user);
        txtNumberDocument = (TextView) fragment.findViewById(R.id.txt_identity_user);
        txtNameUser = (TextView) fragment.findViewById(R.id.txt_name_user);
        txtLastNameUser = (TextView) fragment.findViewById(R.id.txt_last_name_user);
        txtEmailCompanyUser = (TextView) fragment.findViewById(R.id.txt_email_company_user);
        txtTittleInformationAdd = (TextView) fragment.findViewById(R.id.txt_tittle_information_add);
        txtTittleGender = (TextView) fragment.findViewById(R.id.txt_gender);
        txtTittleDateBirth = (TextView) fragment.findViewById(R.id.txt_tittle_date_of_birth);
        txtDateBirth = (TextView) fragment.findViewById(R.id.txt_date_of_birth);
        txtTypeRate = (TextView) fragment.findViewById(R.id.txt_type_rate);
        txtPlan = (TextView) fragment.findViewById(R.id.txt_plan);
        spnGender = (Spinner) fragment.findViewById(R.id.spn_gender);
        edtBirthDateUser = (EditText) fragment.findViewById(R.id.edt_birth_date_user);
        btnContinue = (Button) fragment.findViewById(R.id.btn_continue);
        // For code "C" the gender and birth date inputs are hidden and the contract's birth date
        // is shown read-only. For any other code the read-only label is hidden and the user enters
        // birth date and gender.
        if (contract.Titular.TipoDocumento.equals("C")) {
            txtTittleInformationAdd.setVisibility(View.GONE);
            txtTittleGender.setVisibility(View.GONE);
            spnGender.setVisibility(View.GONE);
            edtBirthDateUser.setVisibility(View.GONE);
        } else {
            txtTittleDateBirth.setVisibility(View.GONE);
            txtDateBirth.setVisibility(View.GONE);
        }
        spnGender.setOnItemSelectedListener(this);
        genderArrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_enrollment, gendersArray);
        genderArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGender.setAdapter(genderArrayAdapter);
        spnProvince = (Spinner) fragment.findViewById(R.id.spn_province);
        spnProvince.setOnItemSelectedListener(this);
        spnCity = (Spinner) fragment.findViewById(R.id.spn_city);
        edtAddress = (EditText) fragment.findViewById(R.id.edt_address);
        edtTelephone = (EditText) fragment.findViewById(R.id.edt_telephone_home);
        edtMobile = (EditText) fragment.findViewById(R.id.edt_mobile);
        edtEmail = (EditText) fragment.findViewById(R.id.edt_email_private);
        // typeDocument holds the display label returned by Common.convertTypeDocument; onClick and
        // saveInfoPerson compare against that label, not against the raw code.
        typeDocument = Common.convertTypeDocument(contract.Titular.TipoDocumento);
        txtTypeDocument.setText(typeDocument);
        txtNumberDocument.setText(contract.Titular.NumeroDocumento);
        txtNameUser.setText(contract.Titular.Nombres);
        txtLastNameUser.setText(contract.Titular.Apellidos);
        txtEmailCompanyUser.setText(contract.Titular.CorreoTrabajo);
        // Reformats the contract's birth date for display by converting it to a date and back to a
        // string through the Common helpers.
        String dateBirth = Common.convertDateToString(Common.convertStringToDate(String.valueOf(contract.Titular.FechaNacimiento)));
        txtDateBirth.setText(dateBirth);
        edtBirthDateUser.setOnFocusChangeListener(this);
        edtAddress.setOnFocusChangeListener(this);
        edtTelephone.setOnFocusChangeListener(this);
        edtMobile.setOnFocusChangeListener(this);
        edtEmail.setOnFocusChangeListener(this);
        edtBirthDateUser.setOnClickListener(this);
        spnGender.setOnFocusChangeListener(this);
        spnProvince.setOnFocusChangeListener(this);
        spnCity.setOnFocusChangeListener(this);
        // Touching the city spinner first resets it to the empty city list when no province is
        // chosen. Returning false lets the spinner handle the touch and open as usual.
        spnCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                validSelectionProvince();
                return false;
            }
        });
        btnContinue.setOnClickListener(this);
        return fragment;
    }

    /**
     * Handles selections for all three spinners. Gender and province turn the selected index into
     * a code. A province selection also starts the city load. The city branch turns the selected
     * description into its codigoField.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spn_gender:
                genderPosition = parent.getSelectedItemPosition();
                // The first letter of the label is a fallback. For a real choice the loop replaces
                // it with the abbreviation whose codeGender equals the index. Example: picking
                // "Femenino" at index 2 matches code "2" and gives "F". This relies on addGender
                // putting each entry at the index equal to its code.
                genderName = parent.getSelectedItem().toString().substring(0, 1);
                if (genderPosition != 0) {
                    for (int i = 0; i < gendersArray.size(); i++) {
                        if (genderPosition == Integer.parseInt(gendersArray.get(i).codeGender)) {
                            genderName = gendersArray.get(i).abbreviationGender;
                        }
                    }
                }
                break;
            case R.id.spn_province:
                provincePosition = parent.getSelectedItemPosition();
                provinceName = parent.getSelectedItem().toString();
                // Index 0 is the placeholder that completed() inserts. Otherwise the entry with
                // the same name supplies its idProvincia; for example, an entry with idProvincia
                // 17 at index 3 makes provincePosition 17, and the cities for province 17 are
                // requested.
                if (provincePosition != 0) {
                    for (int i = 0; i < provinceArray.size(); i++) {
                        if (provinceName.equals(provinceArray.get(i).Nombre)) {
                            provincePosition = provinceArray.get(i).idProvincia;
                        }
                    }
                    callServiceCity(provincePosition);
                } else {
                    // With no province chosen, the city spinner shows the static empty-city
                    // resource instead of the previous province's cities.
                    spnCity.setOnItemSelectedListener(this);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                            R.array.city_array_empty, R.layout.spinner_item_enrollment);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnCity.setAdapter(adapter);
                }
                break;
            case R.id.spn_city:
                // No placeholder guard here. The index is replaced by the codigoField of the entry
                // whose description equals the selected text, and it stays an index if nothing
                // matches.
                cityPosition = parent.getSelectedItemPosition();
                cityName = parent.getSelectedItem().toString();
                for (int i = 0; i < cityByProvinceArray.size(); i++) {
                    if (cityName.equals(cityByProvinceArray.get(i).descripcionField)) {
                        cityPosition = cityByProvinceArray.get(i).codigoField;
                    }
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Stores the picked date in the shared Calendar and writes it as dd/MM/yyyy. Clearing focus
     * lets a later tap gain focus again and reopen the picker through onFocusChange, and any
     * earlier error on the field is cleared.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, monthOfYear);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        edtBirthDateUser.setText(DateTimeFormat.forPattern("dd/MM/yyyy").print(date.getTimeInMillis()));
        edtBirthDateUser.clearFocus();
        edtBirthDateUser.setError(null);
    }

    /**
     * The birth date field opens the picker on click as well as on focus, since a field that
     * already has focus gets no new focus event. Continue picks the validator by the document type
     * label.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_birth_date_user:
                datePicker.show();
                break;
            case R.id.btn_continue:
                if (typeDocument.equals("C\u00e9dula")) {
                    attemptRecoveryCI();
                } else {
                    attemptRecovery();
                }
                break;
        }
    }

    /**
     * Focus on the birth date field opens the picker. Leaving any other form field or spinner
     * hides the soft keyboard.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edt_birth_date_user:
                if (hasFocus) {
                    datePicker.show();
                }
                break;
            case R.id.edt_address:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.edt_telephone_home:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.edt_mobile:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.edt_email_private:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.spn_gender:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.spn_province:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.spn_city:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;

        }
    }

    /**
     * Called from the city spinner's touch listener. It resets the city list only when no province
     * code is set, so a chosen province keeps its loaded cities.
     */
    private void validSelectionProvince() {
        if (provincePosition == 0) {
            spnCity.setOnItemSelectedListener(this);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.city_array_empty, R.layout.spinner_item_enrollment);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnCity.setAdapter(adapter);
        }
    }


    /**
     * Validator for holders whose document label is not the cédula label. The checks form one
     * else-if chain, so only the first failure is reported and focused. Fields are checked in
     * order: birth date, gender, province, city, address, phones, e-mail, then rate and plan. If
     * every check passes, the Persona is saved and step two opens.
     */
    private void attemptRecovery() {

        // Errors from a previous attempt are cleared first, so only the failure found in this run
        // is shown.
        edtAddress.setError(null);
        edtBirthDateUser.setError(null);
        edtTelephone.setError(null);
        edtMobile.setError(null);
        edtEmail.setError(null);

        address = edtAddress.getText().toString().trim();
        birthDate = edtBirthDateUser.getText().toString().trim();
        telephone = edtTelephone.getText().toString().trim();
        mobile = edtMobile.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
        typeRate = txtTypeRate.getText().toString().trim();
        typePlan = txtPlan.getText().toString().trim();

        boolean cancellation = false;
        // Used as the focus target when the only failure is missing rate and plan, since that
        // branch sets no view of its own.
        View focusView = edtBirthDateUser;

        if (TextUtils.isEmpty(birthDate)) {
            edtBirthDateUser.setError(getActivity().getString(R.string.error_field_required));
            focusView = edtBirthDateUser;
            cancellation = true;
        } else if (!Common.compareDateToDayNow(birthDate)) {
            edtBirthDateUser.setError(getActivity().getString(R.string.error_date_birth_invalid));
            focusView = edtBirthDateUser;
            cancellation = true;
        } else if (genderPosition == 0) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_gender, R.string.error_gender);
            focusView = spnGender;
            cancellation = true;
        } else if (provincePosition == 0) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_province, R.string.enrollment_fragment_select_province);
            focusView = spnProvince;
            cancellation = true;
        } else if (cityPosition == 0) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_city, R.string.enrollment_fragment_select_ciudad);
            focusView = spnCity;
            cancellation = true;
        } else if (TextUtils.isEmpty(address)) {
            edtAddress.setError(getActivity().getString(R.string.error_field_required));
            focusView = edtAddress;
            cancellation = true;
        } else if (!(edtAddress.length() >= 10)) {
            edtAddress.setError(getResources().getQuantityString(R.plurals.error_min_length, 10, 10));
            focusView = edtAddress;
            cancellation = true;
        } else if (TextUtils.isEmpty(telephone)) {
            edtTelephone.setError(getActivity().getString(R.string.error_field_required));
            focusView = edtTelephone;
            cancellation = true;
        } else if (!(telephone.length() >= Constants.LENGTH_MAX_PHONE_NUMBER)) {
            edtTelephone.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PHONE_NUMBER, Constants.LENGTH_MAX_PHONE_NUMBER));
            focusView = edtTelephone;
            cancellation = true;
        } else if (TextUtils.isEmpty(mobile)) {
            edtMobile.setError(getActivity().getString(R.string.error_field_required));
            focusView = edtMobile;
            cancellation = true;
        } else if (!(mobile.length() >= Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE)) {
            edtMobile.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE, Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE));
            focusView = edtMobile;
            cancellation = true;
        } else if (!CommonUtils.isValidEmail(email)) {
            edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = edtEmail;
            cancellation = true;
        } else if (StringUtils.isEmpty(typeRate) && StringUtils.isEmpty(typePlan)) {
            cancellation = true;
        }
        if (cancellation) {
            focusView.requestFocus();
        } else {
            saveInfoPerson();
            if (personSaved) {
                startActivity(EnrollmentStepTwoActivity.newIntent(getContext(), idRegister, planContractValidate, persona, numberContract, typeCoverages, dependientes, inclusiones, beneficiarios));
            }
        }
    }

    /**
     * Validator for the cédula label. It skips the birth date and gender checks, because
     * saveInfoPerson takes the birth date from the contract in this case. It follows the same
     * first-failure-wins chain, starting at province.
     */
    private void attemptRecoveryCI() {

        edtAddress.setError(null);
        edtTelephone.setError(null);
        edtMobile.setError(null);
        edtEmail.setError(null);

        address = edtAddress.getText().toString().trim();
        telephone = edtTelephone.getText().toString().trim();
        mobile = edtMobile.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
        typeRate = txtTypeRate.getText().toString().trim();
        typePlan = txtPlan.getText().toString().trim();

        boolean cancellation = false;
        View focusView = edtAddress;

        if (provincePosition == 0) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_province, R.string.enrollment_fragment_select_province);
            focusView = spnProvince;
            cancellation = true;
        } else if (cityPosition == 0) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_city, R.string.enrollment_fragment_select_ciudad);
            focusView = spnCity;
            cancellation = true;
        } else if (TextUtils.isEmpty(address)) {
            edtAddress.setError(getActivity().getString(R.string.error_field_required));
            cancellation = true;
            focusView = edtAddress;
        } else if (!(edtAddress.length() >= 10)) {
            edtAddress.setError(getResources().getQuantityString(R.plurals.error_min_length, 10, 10));
            cancellation = true;
            focusView = edtAddress;
        } else if (TextUtils.isEmpty(telephone)) {
            edtTelephone.setError(getActivity().getString(R.string.error_field_required));
            focusView = edtTelephone;
            cancellation = true;
        } else if (!(telephone.length() >= Constants.LENGTH_MIN_PHONE_NUMBER)) {
            edtTelephone.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PHONE_NUMBER, Constants.LENGTH_MIN_PHONE_NUMBER));
            focusView = edtTelephone;
            cancellation = true;
        } else if (TextUtils.isEmpty(mobile)) {
            edtMobile.setError(getActivity().getString(R.string.error_field_required));
            focusView = edtMobile;
            cancellation = true;
        } else if (!(mobile.length() >= Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE)) {
            edtMobile.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE, Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE));
            focusView = edtMobile;
            cancellation = true;
        } else if (!CommonUtils.isValidEmail(email)) {
            edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = edtEmail;
            cancellation = true;
        } else if (!StringUtils.isNotEmpty(typeRate) && !StringUtils.isNotEmpty(typePlan)) {
            cancellation = true;
            callReloadMethod();
        } else {
            cancellation = false;
        }
        if (cancellation) {
            focusView.requestFocus();
        } else {
            saveInfoPerson();
            if (personSaved) {
                startActivity(EnrollmentStepTwoActivity.newIntent(getContext(), idRegister, planContractValidate, persona, numberContract, typeCoverages, dependientes, inclusiones, beneficiarios));
            }
        }
    }


    /**
     * Each loader stores its AsyncTask in the shared task field, so a newer call replaces the
     * previous reference. completed() sets it back to null.
     */
    public void callServiceProvince() {
        task = new CatalogsEnrollmentRestService((OnServiceEventListener) this, getContext()).getCatalogProvinceAsync();
    }

    /**
     * Requests the city catalog for a province code (idProvincia), not a spinner index.
     */
    public void callServiceCity(int idProvince) {
        task = new CatalogsEnrollmentRestService((OnServiceEventListener) this, getContext()).getCatalogCityAsync(idProvince);
    }

    /**
     * Loads the enrollment record for the register id. completed() handles the reply under
     * "ObtenerDatosEnrolamientoPorID", and callReloadMethod also calls this method to retry.
     */
    public void callServiceCoverage(String codeRegister) {
        task = new CatalogsCoverageEnrollmentRestService(this, getContext()).getCatalogCoverageAsync(codeRegister);
    }

    @Override
    public void starting() {
    }

    /**
     * Single callback for all three services, routed by the remote method name. Nothing happens
     * when success is false. Non-null data fills the matching spinner or the enrollment state.
     * Null data shows the server messages for the catalogs and the reload dialog for the
     * enrollment record.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void completed(OperationResult result, boolean success) {
        task = null;
        if (success) {
            ServiceResponse res = (ServiceResponse) result.result;
            InformationEnrollmentByIdResponse info;
            switch (result.methodName) {
                case "ObtenerProvincias":
                    if (res.getDatos() != null) {
                        provinceArray = (ArrayOfProvince) res.getDatos();
                        // The placeholder gets id 0 and index 0, so "nothing chosen" reads as 0
                        // both as an index and as a code in the validators.
                        provinceArray.add(0, new ProvinceResponse(0, getResources().getString(R.string.enrollment_fragment_select_province)));
                        provinceArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_enrollment, provinceArray);
                        provinceArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spnProvince.setAdapter(provinceArrayAdapter);
                    } else {
                        Log.d("Error:ServiceProvince");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(res.getMensajes(), false));
                    }
                    break;
                case "ObtenerCiudadesPorIdProvincia":
                    if (res.getDatos() != null) {
                        cityByProvinceArray = (ArrayOfCityByProvince) res.getDatos();
                        // The city placeholder gets code 0, so a placeholder selection leaves
                        // cityPosition at 0 and fails the city check.
                        cityByProvinceArray.add(0, new CityResponse(0, null, 0, getResources().getString(R.string.enrollment_fragment_select_ciudad), null));
                        cityArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_enrollment, cityByProvinceArray);
                        cityArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spnCity.setAdapter(cityArrayAdapter);
                        // If the cities arrive after the enrollment data, this reselects the
                        // stored city. persona.ciudad must hold a numeric code, or parseInt
                        // throws. When no code matches, obCity is a fresh object, and its index
                        // depends on how CityResponse defines equality.
                        if (persona != null && StringUtils.isNotEmpty(persona.ciudad)) {
                            CityResponse obCity = new CityResponse();
                            for (int i = 0; i < cityByProvinceArray.size(); i++) {
                                if (cityByProvinceArray.get(i).codigoField == Integer.parseInt(persona.ciudad)) {
                                    cityPosition = cityByProvinceArray.get(i).codigoField;
                                    obCity = cityByProvinceArray.get(i);
                                }
                            }
                            int position_city = cityByProvinceArray.indexOf(obCity);
                            spnCity.setSelection(position_city);
                        }


                    } else {
                        Log.d("Error:ServiceCityByProvince");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(res.getMensajes(), false));
                    }
                    break;
                case "ObtenerDatosEnrolamientoPorID":
                    if (res.getDatos() != null) {
                        info = (InformationEnrollmentByIdResponse) res.getDatos();
                        if (info != null) {
                            persona = info.getPersona();
                            // Cleared before rebuilding so that a reload does not stack duplicate
                            // coverages.
                            typeCoverages.clear();
                            // Inclusions fall back to an empty list. Dependents and
                            // beneficiaries keep their empty lists when the response has none.
                            inclusiones = info.getInclusiones() != null ? (ArrayList<Inclusione>) info.getInclusiones() : new ArrayList<Inclusione>();
                            if (info.getDependientes() != null) {
                                dependientes = (ArrayList<Dependiente>) info.getDependientes();
                            }
                            if (info.getBeneficiarios() != null) {
                                beneficiarios = (ArrayList<Beneficiario>) info.getBeneficiarios();
                            }
                            // The branch configuration is a JSON array of coverage objects. Each
                            // element is turned into a CoverageInformationModel with Gson, and
                            // only optional ones are copied into typeCoverages. A JSONException is
                            // caught and only printed, so malformed data leaves typeCoverages with
                            // whatever it held when parsing stopped.
                            if (info.getSucursal().getConfiguracion() != null) {
                                ArrayOfCoverage array = new ArrayOfCoverage();
                                try {
                                    Gson gson = SerializationUtil.getGsonInstance();
                                    String data = info.getSucursal().getConfiguracion();
                                    if (data == null) {
                                        data = "";
                                    }
                                    if (!data.isEmpty()) {
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            array.add(gson.fromJson(object.toString(), CoverageInformationModel.class));
                                        }
                                        for (int j = 0; j < array.size(); j++) {
                                            if (array.get(j).getOpcional()) {
                                                CoverageInformationModel coverage = new CoverageInformationModel(array.get(j).getiD(), array.get(j).getCobertura(), array.get(j).getPlan(), array.get(j).getOpcional(), array.get(j).getAlias());
                                                typeCoverages.add(coverage);
                                            }
                                        }
                                        // Drops offered coverages whose ID equals an inclusion's
                                        // sucursalID, so step two receives only optional coverages
                                        // that are not already included.
                                        for (int i = 0; i < inclusiones.size(); i++) {
                                            for (int j = 0; j < typeCoverages.size(); j++) {
                                                if (typeCoverages.get(j).getiD().equals(inclusiones.get(i).sucursalID)) {
                                                    if (typeCoverages.get(j).getOpcional()) {
                                                        typeCoverages.remove(j);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only inclusions for the current contract number set the plan. PlanID
                            // and product name must both be non-empty. planContractValidate keeps
                            // the first two characters, so a PlanID of "AB123" gives "AB". If
                            // several inclusions match, the last one wins.
                            if (info.getInclusiones() != null) {
                                for (int i = 0; i < info.getInclusiones().size(); i++) {
                                    if (contract.Numero.equals(info.getInclusiones().get(i).getContratoNumero())) {
                                        if (StringUtils.isNotEmpty(info.getInclusiones().get(i).getPlanID()) && StringUtils.isNotEmpty(info.getRegistro().getNombreProducto())) {
                                            planContractValidate = info.getInclusiones().get(i).getPlanID().substring(0, 2);
                                            planContract = Common.convertPlan(info.getInclusiones().get(i).getPlanID());
                                            nameProduct = info.getRegistro().getNombreProducto();
                                            txtTypeRate.setText(planContract);
                                            txtPlan.setText(nameProduct);
                                        }
                                    }
                                }
                            }
                            // Prefills the contact fields from the stored Persona. The spinners
                            // are then moved to the stored codes by searching the loaded catalogs.
                            // These searches find entries only if the province and city lists have
                            // already arrived.
                            if (persona != null) {
                                edtAddress.setText(persona.direccion);
                                edtTelephone.setText(persona.telefono);
                                edtMobile.setText(persona.celular);
                                edtEmail.setText(persona.email);
                                // Persons with code "C" have no gender or birth date input, so
                                // only province and city are restored.
                                if (info.getPersona().tipoDocumento.equals("C")) {
                                    if (StringUtils.isNotEmpty(persona.provincia)) {
                                        ProvinceResponse obj = new ProvinceResponse();
                                        for (int i = 0; i < provinceArray.size(); i++) {
                                            // Matches the stored province code against idProvincia
                                            // and stores the code, not the index, in
                                            // provincePosition. Selecting the matching index also
                                            // fires onItemSelected, which loads that province's
                                            // cities.
                                            if (provinceArray.get(i).idProvincia == Integer.parseInt(persona.provincia)) {
                                                provincePosition = provinceArray.get(i).idProvincia;
                                                obj = provinceArray.get(i);
                                            }
                                        }
                                        int position = provinceArray.indexOf(obj);
                                        spnProvince.setSelection(position);
                                    }
                                    if (StringUtils.isNotEmpty(persona.ciudad)) {
                                        CityResponse obCity = new CityResponse();
                                        for (int i = 0; i < cityByProvinceArray.size(); i++) {
                                            if (cityByProvinceArray.get(i).codigoField == Integer.parseInt(persona.ciudad)) {
                                                cityPosition = cityByProvinceArray.get(i).codigoField;
                                                obCity = cityByProvinceArray.get(i);
                                            }
                                        }
                                        int position_city = cityByProvinceArray.indexOf(obCity);
                                        spnCity.setSelection(position_city);
                                    }
                                } else {
                                    if (StringUtils.isNotEmpty(persona.fechaNacimiento)) {
                                        // The stored birth date is parsed by Joda DateTime and
                                        // shown in the same dd/MM/yyyy format that onDateSet
                                        // writes.
                                        DateTime dateTime = new DateTime(persona.fechaNacimiento);
                                        edtBirthDateUser.setText(DateTimeFormat.forPattern("dd/MM/yyyy").print(dateTime.getMillis()));
                                    }
                                    if (StringUtils.isNotEmpty(persona.genero)) {
                                        Gender genero = new Gender();
                                        for (int i = 0; i < gendersArray.size(); i++) {
                                            // Restores the gender by abbreviation. For example,
                                            // "M" matches code "1", which sets genderPosition to 1
                                            // and selects index 1.
                                            if (gendersArray.get(i).abbreviationGender.equals(persona.genero)) {
                                                genderPosition = Integer.parseInt(gendersArray.get(i).codeGender);
                                                genero = gendersArray.get(i);
                                            }
                                        }
                                        int position = gendersArray.indexOf(genero);
                                        spnGender.setSelection(position);
                                    }
                                    if (StringUtils.isNotEmpty(persona.provincia)) {
                                        ProvinceResponse obj = new ProvinceResponse();
                                        for (int i = 0; i < provinceArray.size(); i++) {
                                            if (provinceArray.get(i).idProvincia == Integer.parseInt(persona.provincia)) {
                                                provincePosition = provinceArray.get(i).idProvincia;
                                                obj = provinceArray.get(i);

                                            }
                                        }
                                        int position = provinceArray.indexOf(obj);
                                        spnProvince.setSelection(position);
                                    }
                                    if (StringUtils.isNotEmpty(persona.ciudad)) {
                                        CityResponse obCity = new CityResponse();
                                        for (int i = 0; i < cityByProvinceArray.size(); i++) {
                                            if (cityByProvinceArray.get(i).codigoField == Integer.parseInt(persona.ciudad)) {
                                                cityPosition = cityByProvinceArray.get(i).codigoField;
                                                obCity = cityByProvinceArray.get(i);
                                            }
                                        }
                                        int position_city = cityByProvinceArray.indexOf(obCity);
                                        spnCity.setSelection(position_city);
                                    }
                                }
                            }
                        }
                    } else {
                        Log.e("Error:ServiceCoverage");
                        callReloadMethod();
                    }
                    break;
            }
        }
    }

    /**
     * Copies the holder data from the contract and the validated form values into the Persona that
     * step two receives. Province and city are saved as the code strings held in the position
     * fields. personSaved becomes true only if every assignment completes. Any exception, such as
     * a null Persona or a birth date that cannot be parsed, leads to the reload dialog instead of
     * navigation.
     */
    public void saveInfoPerson() {
        personSaved = false;
        try {
            // The cédula branch keeps the contract's birth date as the String.valueOf of the
            // contract field and sets no gender.
            if (typeDocument.equals("C\u00e9dula")) {
                persona.tipoDocumento = contract.Titular.TipoDocumento;
                persona.cedula = contract.Titular.NumeroDocumento;
                persona.nombres = contract.Titular.Nombres;
                persona.apellidos = contract.Titular.Apellidos;
                persona.fechaNacimiento = String.valueOf(contract.Titular.FechaNacimiento);
                persona.emailempresa = contract.Titular.CorreoTrabajo;
                persona.provincia = String.valueOf(provincePosition);
                persona.ciudad = String.valueOf(cityPosition);
                persona.direccion = address;
                persona.email = email;
                persona.celular = mobile;
                persona.telefono = telephone;
            } else {
                persona.tipoDocumento = contract.Titular.TipoDocumento;
                persona.cedula = contract.Titular.NumeroDocumento;
                persona.nombres = contract.Titular.Nombres;
                persona.apellidos = contract.Titular.Apellidos;
                // The entered dd/MM/yyyy text is converted to the service's date format through
                // the Common "2" helpers before it is stored.
                String dateBirthDay = Common.convertDateToString2(Common.convertStringToDate2(birthDate));
                persona.fechaNacimiento = dateBirthDay;
                persona.genero = genderName;
                persona.emailempresa = contract.Titular.CorreoTrabajo;
                persona.provincia = String.valueOf(provincePosition);
                persona.ciudad = String.valueOf(cityPosition);
                persona.direccion = address;
                persona.email = email;
                persona.celular = mobile;
                persona.telefono = telephone;
            }
            personSaved = true;
        } catch (Exception e) {
            e.printStackTrace();
            callReloadMethod();
        }
    }

    /**
     * Non-cancelable dialog with two ways out. The positive button repeats the enrollment-data
     * request, whose reply comes back through completed(). The negative button logs out and
     * returns to login, clearing the task stack.
     */
    public void callReloadMethod() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_reload_error).setMessage(R.string.error_connection_general).setCancelable(false)
                .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callServiceCoverage(idRegister);
                    }
                })
                .setNegativeButton(R.string.error_connection_reload, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CacheManager.getInstance(getContext()).logout(getContext());
                        startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Fills the gender list so that each entry's index equals its codeGender. Index 0, code "0",
     * is the placeholder the validator rejects. onItemSelected and the prefill code rely on this
     * index-to-code match. Each call appends three more entries, so it runs once, from onCreate.
     */
    public void addGender() {
        //Gender 0
        gender = new Gender("Selecciona un género", "0", "SG");
        gendersArray.add(gender);
        //Gender 1
        gender = new Gender("Masculino", "1", "M");
        gendersArray.add(gender);
        //Gender 2
        gender = new Gender("Femenino", "2", "F");
        gendersArray.add(gender);
    }
}
