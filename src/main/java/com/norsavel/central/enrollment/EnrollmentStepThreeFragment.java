/*
 * Runs the third enrollment step, where the user adds beneficiaries by ID card (docType "C") or
 * passport ("P") and then saves the whole enrollment. onCreate loads the plan, inclusions, person,
 * registration id, contract number and any existing dependents from the arguments into mostly
 * static fields, and builds the option lists and date picker. The add button runs attemptRecovery,
 * which validates the form, applies the plan's limits and asks the existence service. completed
 * routes each service reply by method name: the ID-card path does a second civil-register lookup
 * before appending, while the passport path appends objects it built earlier. The continue button
 * runs validNumberBeneficiary, then sendData and the save service, which opens step four on
 * success.
 */
package com.norsavel.central.enrollment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.CommonUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.Validation;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.enrollment.EnrollmentCivilRegisterRestService;
import com.norsavel.central.ws.enrollment.ExistBeneficiaryRestService;
import com.norsavel.central.ws.enrollment.SaveClientRestService;
import com.norsavel.central.ws.enrollment.data.PersonModel;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.CivilRegisterPersonModel;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Gender;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;
import com.norsavel.central.ws.enrollment.model.Relationship;
import com.norsavel.central.ws.enrollment.request.ArrayOfBeneficiario;
import com.norsavel.central.ws.enrollment.request.ArrayOfDependiente;
import com.norsavel.central.ws.enrollment.request.ArrayOfSaveDataPerson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joda.time.format.DateTimeFormat;

/**
 * One object receives spinner selections, adapter delete callbacks, clicks, focus changes, service
 * results and date picks, so each handler switches on the view id or the method name to tell the
 * sources apart.
 */
public class EnrollmentStepThreeFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
        BeneficiaryAddAdapter.OnItemClickListener,
        View.OnClickListener, View.OnFocusChangeListener,
        OnServiceEventListener, DatePickerDialog.OnDateSetListener {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PLAN = "ARG_ID_PLAN";
    private static final String ARG_INCLUSIONES = "ARG_INCLUSIONES";
    private static final String ARG_PERSONA = "ARG_PERSONA";
    private static final String ARG_ID_REGISTRO = "ARG_ID_REGISTRO";
    private static final String ARG_NUMBER_CONTRACT = "ARG_NUMBER_CONTRACT";
    private static final String ARG_DEPENDIENTES = "ARG_DEPENDIENTES";
    private static final String ARG_BENEFICIARIO = "ARG_BENEFICIARIO";
    /**
     * These fields are static, so they belong to the class rather than to one fragment. Each
     * instance's onCreate overwrites most of them from its own arguments.
     */
    private static String plan;
    /**
     * Reused PersonModel; sendData fills it again before each save request, so it always reflects
     * the lists as they are at that moment.
     */
    private static PersonModel person = new PersonModel();
    /**
     * Holds the last answer of the existence check; false lets completed go on and append the
     * beneficiary.
     */
    private static boolean existsBeneficiary = true;
    private static ArrayList<Inclusione> inclusion = new ArrayList<>();
    private static Persona personaModel;
    /**
     * Holds the save reply; a non-empty result is what opens step four.
     */
    private static ArrayOfSaveDataPerson arraySavePeople = new ArrayOfSaveDataPerson();
    /**
     * True when the arguments already carried dependents; in that case the form is locked and
     * attemptRecovery refuses ID-card additions.
     */
    private static boolean haveDependent;
    /**
     * The same list object is handed to BeneficiaryAddAdapter, so appending to it and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private static List<Dependiente> dependienteList = new ArrayList<>();
    private static List<Beneficiario> beneficiarioList = new ArrayList<>();
    /**
     * For passport entries, attemptRecovery builds beneficiario and dependiente ahead of time, and
     * completed only appends them after the existence check answers false.
     */
    private static Beneficiario beneficiario;
    private static Dependiente dependiente;
    private static ArrayList<Beneficiario> beneficiarioData = new ArrayList<>();
    // idCocument starts as "1", the ID card the document selector shows first.
    public String Nombre1, Nombre2, Apellido1, Apellido2, FechaNacimiento, Genero, TipoDocumento, Cedula, Nombres, Apellidos, idCocument = "1";
    private Spinner spnGender, spnRelationship;
    private DatePickerDialog datePicker;
    private Calendar date;
    /**
     * "C" or "P", set by the segmented selector. It decides which validations run and whether a
     * civil-register lookup follows the existence check.
     */
    private String docType = "C";
    /**
     * numberDocument is kept so completed can reuse it for the civil-register lookup after the
     * existence reply arrives; idRegistro must parse as an integer in sendData.
     */
    private String idRegistro, dateOfBirth, numberDocument,
            names, lastname, relationship, nameGender, codeGender, codeRelationship;
    /**
     * iDCompany and iDSucurusal are filled by getInfoValidExistBeneficiary from numberContract.
     * Both positions are 0 while a spinner shows its placeholder row.
     */
    private int numberContract, iDCompany, iDSucurusal, relationshipPosition, genderPosition;
    private TextView txtTittleGender;
    private Toolbar toolbar;
    private TextInputEditText edtNumberDocument, edtName, edtLastName, edtDateBirth;
    private Relationship relationshipObj;
    private Gender gender;
    private Button btnAdd, btnContinue;
    private SegmentedButtonGroup sbgId;
    /**
     * Handles to the running service calls; completed resets only the civil-register handle.
     */
    private AsyncTask taskServiceBeneficiaryCI, taskServiceSaveData, taskServiceExistsBeneficiary;
    private RecyclerView rcvBeneficiary;
    private ArrayAdapter<Relationship> relationshipArrayAdapter;
    private ArrayAdapter<Gender> genderArrayAdapter;
    private BeneficiaryAddAdapter adapter;
    /**
     * Every civil-register reply is appended here, and completed walks the whole list, so the
     * fields it sets end up holding the values of the last reply.
     */
    private final List<CivilRegisterPersonModel> civilRegisterPersonModelList = new ArrayList<>();
    /**
     * Both wrappers receive the whole current list each time a beneficiary or dependent is
     * appended.
     */
    private final ArrayOfBeneficiario arrayOfBeneficiario = new ArrayOfBeneficiario();
    private final ArrayOfDependiente arrayOfDependiente = new ArrayOfDependiente();

    /**
     * Option lists whose index 0 is a placeholder; the position checks in attemptRecovery treat
     * position 0 as "nothing chosen".
     */
    private ArrayList<Relationship> relationshipArray = new ArrayList<>();
    private ArrayList<Gender> gendersArray = new ArrayList<>();


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EnrollmentStepThreeFragment.
     */
    public static EnrollmentStepThreeFragment newInstance(String plan,
                                                          ArrayList<Inclusione> inclusiones,
                                                          Persona persona,
                                                          String idRegistro,
                                                          int contractNumber,
                                                          ArrayList<Dependiente> dependientes, ArrayList<Beneficiario> beneficiarios) {

        Bundle args = new Bundle();
        args.putString(ARG_PLAN, plan);
        args.putParcelableArrayList(ARG_INCLUSIONES, inclusiones);
        args.putParcelable(ARG_PERSONA, persona);
        args.putString(ARG_ID_REGISTRO, idRegistro);
        args.putInt(ARG_NUMBER_CONTRACT, contractNumber);
        args.putParcelableArrayList(ARG_DEPENDIENTES, dependientes);
        args.putParcelableArrayList(ARG_BENEFICIARIO, beneficiarios);
        // The lists travel as Parcelable array lists, so the receiving fragment gets them back
        // through getParcelableArrayList in onCreate.
        EnrollmentStepThreeFragment fragment = new EnrollmentStepThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the else branch clears the inclusions, person, registration id,
        // contract number and dependents instead.
        if (getArguments() != null) {
            plan = getArguments().getString(ARG_PLAN);
            inclusion = getArguments().getParcelableArrayList(ARG_INCLUSIONES);
            personaModel = getArguments().getParcelable(ARG_PERSONA);
            idRegistro = getArguments().getString(ARG_ID_REGISTRO);
            numberContract = getArguments().getInt(ARG_NUMBER_CONTRACT);
            dependienteList = getArguments().getParcelableArrayList(ARG_DEPENDIENTES);
            beneficiarioData = getArguments().getParcelableArrayList(ARG_BENEFICIARIO);
            // Starts an empty beneficiary list so that createBeneficiary below rebuilds it only
            // from the dependents passed in.
            beneficiarioList = new ArrayList<>();

            // Dependents that arrive with the arguments mark the enrollment as already having
            // dependents. They are copied into the request wrapper and mirrored as beneficiaries
            // using the current idCocument, which is "1" at this point.
            if (dependienteList.size() != 0) {
                haveDependent = true;
                arrayOfDependiente.add(dependienteList);
                createBeneficiary(dependienteList);
            } else {
                haveDependent = false;
            }

        } else {
            inclusion = null;
            personaModel = null;
            idRegistro = null;
            numberContract = 0;
            dependienteList = null;
        }

        // The picker opens on today and cannot go past it (setMaxDate), so a birth date can never
        // be in the future.
        date = GregorianCalendar.getInstance();
        datePicker = new DatePickerDialog(getContext(), this, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(date.getTimeInMillis());
        // The option lists are instance fields filled once per onCreate, and onCreateView wraps
        // them in adapters.
        addGender();
        addRelationship();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_enrollment_step_three, container, false);
        // The layout's toolbar replaces the action bar. Its built-in title is blanked, and the
        // custom title view and back arrow inside the toolbar are used instead.
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imgToolbarImage = (ImageView) toolbar.findViewById(R.id.toolbar_image);
        imgToolbarImage.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        txtToolbarTitle.setText(R.string.enrollment_fragment_title);

        edtNumberDocument = view.findViewById(R.id.edt_identity);
        edtName = view.findViewById(R.id.edt_name);
        edtLastName = view.findViewById(R.id.edt_last_name);
        edtDateBirth = view.findViewById(R.id.edt_birth_date_user);
        txtTittleGender = view.findViewById(R.id.txt_gender);
        spnGender = view.findViewById(R.id.spn_gender);
        btnAdd = view.findViewById(R.id.btn_add);
        btnContinue = view.findViewById(R.id.btn_continue);
        sbgId = view.findViewById(R.id.segmentedButtonId);
        spnRelationship = view.findViewById(R.id.spn_relationship);
        rcvBeneficiary = view.findViewById(R.id.rcv_beneficiary_add);

        // Plan "AT" locks the document type, number and relationship but leaves the add button on.
        // Pressing it then passes validation, because disabled fields are skipped, and
        // attemptRecovery shows the plan's "no beneficiaries" message.
        if (plan.equals("AT")) {
            sbgId.setEnabled(false);
            edtNumberDocument.setEnabled(false);
            btnAdd.setEnabled(true);
            spnRelationship.setEnabled(false);
        }

        spnRelationship.setOnItemSelectedListener(this);
        // The adapters wrap the instance arrays filled in onCreate; each spinner reports its
        // selection to onItemSelected.
        relationshipArrayAdapter = new ArrayAdapter<Relationship>(getActivity(), R.layout.spinner_item_enrollment, relationshipArray);
        relationshipArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnRelationship.setAdapter(relationshipArrayAdapter);
        spnGender.setOnItemSelectedListener(this);
        genderArrayAdapter = new ArrayAdapter<Gender>(getActivity(), R.layout.spinner_item_enrollment, gendersArray);
        genderArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGender.setAdapter(genderArrayAdapter);

        // The adapter shares dependienteList and beneficiarioList with this fragment, and
        // haveDependent is passed so it knows whether the rows came with the arguments.
        adapter = new BeneficiaryAddAdapter(getContext(), dependienteList, beneficiarioList, haveDependent, this);
        rcvBeneficiary.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvBeneficiary.addItemDecoration(new DividerItemDecoration(rcvBeneficiary.getContext(), DividerItemDecoration.VERTICAL));
        rcvBeneficiary.setAdapter(adapter);

        // The name, last name, birth date and gender fields only apply to passports, and ID card
        // is the starting document type, so they begin hidden.
        edtName.setVisibility(View.GONE);
        edtLastName.setVisibility(View.GONE);
        edtDateBirth.setVisibility(View.GONE);
        txtTittleGender.setVisibility(View.GONE);
        spnGender.setVisibility(View.GONE);
        rcvBeneficiary.setVisibility(View.GONE);

        if (dependienteList.size() != 0) {
            rcvBeneficiary.setVisibility(View.VISIBLE);
        } else {
            rcvBeneficiary.setVisibility(View.GONE);
        }

        // The toolbar image acts as the back button and delegates to the activity's normal back
        // handling.
        imgToolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        edtNumberDocument.setOnFocusChangeListener(this);
        edtDateBirth.setOnFocusChangeListener(this);
        edtName.setOnFocusChangeListener(this);
        edtLastName.setOnFocusChangeListener(this);
        spnGender.setOnFocusChangeListener(this);
        btnAdd.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        spnRelationship.setOnFocusChangeListener(this);
        // The birth date field opens the picker both on click and on gaining focus (see
        // onFocusChange).
        edtDateBirth.setOnClickListener(this);

        // Segment 0 sets up ID-card entry: numeric input, CI length limit, hidden passport fields
        // and idCocument "1". Segment 1 sets up passport entry: free text, passport length limit,
        // visible name, date and gender fields, and idCocument "2". getParent().getParent()
        // reaches the enclosing TextInputLayout so its hint can be set.
        sbgId.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                switch (position) {
                    case 0:
                        docType = "C";
                        edtNumberDocument.setInputType(InputType.TYPE_CLASS_NUMBER);
                        edtNumberDocument.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.LENGTH_MAX_CI)});
                        ((TextInputLayout) edtNumberDocument.getParent().getParent()).setHint(getString(R.string.enrollment_fragment_identity));
                        edtName.setVisibility(View.GONE);
                        edtLastName.setVisibility(View.GONE);
                        edtDateBirth.setVisibility(View.GONE);
                        txtTittleGender.setVisibility(View.GONE);
                        spnGender.setVisibility(View.GONE);
                        idCocument = "1";
                        break;
                    case 1:
                        docType = "P";
                        edtNumberDocument.setInputType(InputType.TYPE_CLASS_TEXT);
                        edtNumberDocument.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.LENGTH_MAX_PASSPORT)});
                        ((TextInputLayout) edtNumberDocument.getParent().getParent()).setHint(getString(R.string.enrollment_fragment_identity));
                        edtName.setVisibility(View.VISIBLE);
                        edtLastName.setVisibility(View.VISIBLE);
                        edtDateBirth.setVisibility(View.VISIBLE);
                        txtTittleGender.setVisibility(View.VISIBLE);
                        spnGender.setVisibility(View.VISIBLE);
                        idCocument = "2";
                        break;
                }

            }
        });

        // Enrollments that already have dependents get the same lock as plan "AT".
        if (haveDependent) {
            sbgId.setEnabled(false);
            edtNumberDocument.setEnabled(false);
            btnAdd.setEnabled(true);
            spnRelationship.setEnabled(false);
        }

        return view;
    }

    /**
     * Stores the selected gender or relationship from the spinners
     */

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // Gender starts as the first letter of the row's text. For a non-placeholder row it is
        // replaced by the abbreviation of the Gender whose numeric code equals the position, e.g.
        // position 2 matches code "2" and gives "F". This relies on addGender listing the codes in
        // order.
        if (adapterView.getId() == R.id.spn_gender) {
            genderPosition = adapterView.getSelectedItemPosition();
            nameGender = adapterView.getSelectedItem().toString().substring(0, 1);
            if (genderPosition != 0) //first
            {
                for (int i = 0; i < gendersArray.size(); i++) {
                    if (genderPosition == Integer.parseInt(gendersArray.get(i).codeGender)) {
                        nameGender = gendersArray.get(i).abbreviationGender;
                    }
                }
            }

        } else if (adapterView.getId() == R.id.spn_relationship) { //lista del CodigoParentezco
            // The relationship code is found by matching the label, e.g. "Hijo" gives "3".
            // Choosing the placeholder keeps the previous codeRelationship, which is later passed
            // to Integer.parseInt.
            relationshipPosition = adapterView.getSelectedItemPosition();
            relationship = adapterView.getSelectedItem().toString();

            if (relationshipPosition != 0) //first
            {
                for (int i = 0; i < relationshipArray.size(); i++) {
                    if (relationship.equals(relationshipArray.get(i).relationship)) {
                        codeRelationship = relationshipArray.get(i).codeRelationship;
                    }
                }
            }
        }

    }

    /**
     * Metodo que consume servicio web de {@link EnrollmentCivilRegisterRestService}
     */
    public void callServiceInfoBeneficiary(String numberIdentficacion) {
        // Runs asynchronously; the reply arrives in completed, which dispatches on the operation's
        // method name.
        taskServiceBeneficiaryCI = new EnrollmentCivilRegisterRestService(this, getContext()).getCivilRegisterByPersonAsync(numberIdentficacion);
    }

    /**
     * Metodo que consume servicio web de {@link SaveClientRestService}
     */
    public void callServiceSaveData(final PersonModel modelPerson) {
                // The save request starts only if the user confirms this dialog; cancel leaves
                // everything as it is.
                DialogUtil.showDialog(getContext(), false, R.string.title_enrollment,
                        R.string.enrolment_confimartion, android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        taskServiceSaveData = new SaveClientRestService(EnrollmentStepThreeFragment.this, getContext()).setSaveDataClientAsync(modelPerson);
                    }
                }, android.R.string.cancel, null);
    }

    /**
     * Metodo que consume servicio web de {@link ExistBeneficiaryRestService}
     */
    public void callServiceExistsBeneficiary(Integer idCompania, Integer idSucursal, String numberIdentification) {
        // The company and branch must already be set by getInfoValidExistBeneficiary, since
        // attemptRecovery calls that method just before this one.
        taskServiceExistsBeneficiary = new ExistBeneficiaryRestService(this, getContext()).getExistBeneficiaryClientAsync(idCompania, idSucursal, numberIdentification);
    }

    @Override
    public void onClick(View view) {
        // Add validates and submits one beneficiary; continue checks the count of dependents
        // against the plan before saving.
        switch (view.getId()) {
            case R.id.btn_add:
                attemptRecovery();
                break;

            case R.id.btn_continue:
                validNumberBeneficiary(dependienteList);
                break;

            case R.id.edt_birth_date_user:
                datePicker.show();
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The ID field hides the keyboard when it gains focus. The name, last name and spinner
        // fields hide it when they lose focus.
        switch (view.getId()) {
            case R.id.edt_birth_date_user:
                if (b) {
                    datePicker.show();
                }
                break;
            case R.id.edt_identity:
                if (b) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.edt_name:
                if (!b) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.edt_last_name:
                if (!b) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;

            case R.id.spn_gender:
                if (!b) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
            case R.id.spn_relationship:
                if (!b) {
                    CommonUtils.hideSoftKeyboard(view);
                }
                break;
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult operationResult, boolean userFriendly) {

        // Clears only the civil-register handle, whatever operation finished.
        taskServiceBeneficiaryCI = null;

        // Replies not marked userFriendly are only logged. Otherwise the result is cast to
        // ServiceResponse and handled by method name.
        if (userFriendly) {
            ServiceResponse serviceResponse = (ServiceResponse) operationResult.result;

            switch (operationResult.methodName) {

                case "ObtenerPersonaPorNumeroIdentificacion":
                    if (serviceResponse.getDatos() != null) {
                        rcvBeneficiary.setVisibility(View.VISIBLE);
                        CivilRegisterPersonModel peopleModel = (CivilRegisterPersonModel) serviceResponse.getDatos();
                        // The loop overwrites the same fields for each stored reply, so the values
                        // that remain come from the reply just added. Names are joined with a
                        // space, e.g. "A" and "B" give "A B".
                        civilRegisterPersonModelList.add(peopleModel);
                        for (int i = 0; i < civilRegisterPersonModelList.size(); i++) {
                            dateOfBirth = String.valueOf(civilRegisterPersonModelList.get(i).getFechaNacimiento());
                            // The birth date is parsed and re-formatted through Common so that
                            // getYearOfUser below receives it in the form it expects.
                            dateOfBirth = Common.convertDateToString(Common.convertStringToDate(dateOfBirth));
                            Nombre1 = civilRegisterPersonModelList.get(i).getPrimerNombre().toString();
                            Nombre2 = civilRegisterPersonModelList.get(i).getSegundoNombre().toString();
                            Apellido1 = civilRegisterPersonModelList.get(i).getPrimerApellido().toString();
                            Apellido2 = civilRegisterPersonModelList.get(i).getSegundoApellido().toString();
                            Cedula = civilRegisterPersonModelList.get(i).getIdentificacion();
                            Nombres = Nombre1 + " " + Nombre2;
                            Apellidos = Apellido1 + " " + Apellido2;
                            FechaNacimiento = civilRegisterPersonModelList.get(i).getFechaNacimiento();
                            Genero = String.valueOf(civilRegisterPersonModelList.get(i).getGenero());
                            TipoDocumento = String.valueOf(civilRegisterPersonModelList.get(i).getTipoIdentificacion());
                        }

                        // A relationship of "Hijo" with an age over 25 is rejected. The list's
                        // visibility goes back to whether any dependents exist, and nothing is
                        // appended.
                        if (Common.getYearOfUser(dateOfBirth) > 25 && relationship.equals("Hijo")) {
                            rcvBeneficiary.setVisibility(dependienteList.isEmpty() ? View.GONE : View.VISIBLE);
                            DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError(getActivity().getString(R.string.error_age_invalid, Common.getYearOfUser(dateOfBirth)), false));
                        } else {
                            // Otherwise the person is appended both as a beneficiary and as a
                            // dependent with the selected relationship code. The adapter is
                            // refreshed, and the number field and relationship spinner are reset
                            // for the next entry.
                            beneficiario = new Beneficiario(Nombre1, Nombre2, Apellido1, Apellido2, Cedula, Nombres, Apellidos, FechaNacimiento, Genero, TipoDocumento);
                            beneficiarioList.add(beneficiario);
                            arrayOfBeneficiario.add(beneficiarioList);
                            dependiente = new Dependiente(Apellidos, 1, FechaNacimiento, Genero, Cedula, Nombres, Integer.parseInt(codeRelationship), "No");
                            dependienteList.add(dependiente);
                            arrayOfDependiente.add(dependienteList);
                            adapter.notifyDataSetChanged();
                            edtNumberDocument.setText("");
                            spnRelationship.setSelection(0);
                        }

                    } else {
                        // No data in the reply: the service's own messages are shown and the list
                        // keeps its previous visibility.
                        rcvBeneficiary.setVisibility(dependienteList.isEmpty() ? View.GONE : View.VISIBLE);
                        Log.d("Error:CivilRegister");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }

                    break;
                case "GuardarInformacionCliente":

                    if (serviceResponse.getDatos() != null) {
                        // Step four opens only when the save reply has at least one element; an
                        // empty reply leaves the user on this screen.
                        arraySavePeople = (ArrayOfSaveDataPerson) serviceResponse.getDatos();
                        if (arraySavePeople.size() != 0)
                            startActivity(new Intent(getActivity(), EnrollmentStepFourActivity.class));
                    } else {
                        Log.d("Error:ServiceSaveData");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;

                case "ObtenerSiYaExisteBeneficiario":
                    if (serviceResponse.getDatos() != null) {
                        // docType is read when the reply arrives, not when the request was sent.
                        // Switching the selector while the request is in flight therefore changes
                        // which branch runs.
                        existsBeneficiary = (Boolean) serviceResponse.getDatos();
                        if (!existsBeneficiary) {

                            if (docType.equals("C")) {
                                // For ID cards the existence check is followed by a civil-register
                                // lookup on the same number, and its reply appends the person in
                                // the first case above.
                                callServiceInfoBeneficiary(numberDocument);
                            } else {
                                rcvBeneficiary.setVisibility(View.VISIBLE);
                                // For passports the beneficiario and dependiente built in
                                // attemptRecovery are appended as they are.
                                beneficiarioList.add(beneficiario);
                                arrayOfBeneficiario.add(beneficiarioList);
                                dependienteList.add(dependiente);
                                arrayOfDependiente.add(dependienteList);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // An existing beneficiary is not added. The dialog's yes button
                            // restores the list visibility, and its negative button has an empty
                            // label.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(R.string.error_exist_beneficiary)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            rcvBeneficiary.setVisibility(dependienteList.isEmpty() ? View.GONE : View.VISIBLE);
                                            dialog.cancel();

                                        }
                                    })
                                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Log.d("Error:ExistsBeneficiary");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                    break;
            }
        } else {
            Log.d("Error:Service");
        }
    }

    /**
     * Validates the beneficiary form and, if it is correct, checks whether the
     * beneficiary already exists before adding it. If there are form errors,
     * they are presented and the field with the error gets the focus.
     */

    private void attemptRecovery() {

        // Reset errors.
        edtNumberDocument.setError(null);
        // The errors from the previous attempt are cleared first, so only this attempt's problems
        // are shown.
        edtName.setError(null);
        edtLastName.setError(null);
        edtDateBirth.setError(null);
        // Store the values currently entered in the form.
        numberDocument = edtNumberDocument.getText().toString().trim();
        names = edtName.getText().toString().trim();
        lastname = edtLastName.getText().toString().trim();
        dateOfBirth = edtDateBirth.getText().toString().trim();


        // The else-if chain stops at the first failing check, so only one error shows per press;
        // focusView remembers where to send the focus.
        boolean cancel = false;
        View focusView = edtNumberDocument;

        // validation Number document
        if (TextUtils.isEmpty(numberDocument) && edtNumberDocument.isEnabled()) {
            edtNumberDocument.setError(getString(R.string.error_field_required));
            focusView = edtNumberDocument;
            cancel = true;
        } else if (docType.equals("P") && (numberDocument.length() < Constants.LENGTH_MIN_PASSPORT)) {
            edtNumberDocument.setError(getResources().getQuantityString(R.plurals.error_min_length, Constants.LENGTH_MIN_PASSPORT, Constants.LENGTH_MIN_PASSPORT));
            focusView = edtNumberDocument;
            cancel = true;
        } else if (TextUtils.isEmpty(names) && edtName.getVisibility() == View.VISIBLE) {
            edtName.setError(getString(R.string.error_field_required));
            focusView = edtNumberDocument;
            cancel = true;
        } else if (TextUtils.isEmpty(lastname) && edtLastName.getVisibility() == View.VISIBLE) {
            edtLastName.setError(getString(R.string.error_field_required));
            focusView = edtNumberDocument;
            cancel = true;
        } else if (TextUtils.isEmpty(dateOfBirth) && !Common.compareDateToDayNow(dateOfBirth) && edtDateBirth.getVisibility() == View.VISIBLE) {
            edtDateBirth.setError(getActivity().getString(R.string.error_date_birth_invalid));
            focusView = edtDateBirth;
            cancel = true;
        } else if (!TextUtils.isEmpty(dateOfBirth) && Common.getYearOfUser(dateOfBirth) > 25 && edtDateBirth.getVisibility() == View.VISIBLE && relationship.equals("Hijo")) {
            DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError(getActivity().getString(R.string.error_age_invalid, Common.getYearOfUser(dateOfBirth)), false));
            focusView = edtDateBirth;
            cancel = true;
        } else if (genderPosition == 0 && (spnGender.getVisibility() == View.VISIBLE)) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_gender, R.string.error_gender);
            focusView = spnGender;
            cancel = true;
        } else if (relationshipPosition == 0 && spnRelationship.isEnabled()) {
            DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_relationship, R.string.error_relationship);
            focusView = spnRelationship;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt enrollment and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            if (docType.equals("C")) {

                // ID-card path: plan "AT" and enrollments with existing dependents are refused
                // outright. Plans other than "AT", "A1" and "AF" fall through this chain without
                // any action.
                if (plan.equals("AT")) {
                    DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("El plan tarifa afiliado solo, no permite agregar beneficiarios", false));
                } else if (haveDependent) {
                    DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("No se permite agregar beneficiarios ni editarlos", false));
                } else if (plan.equals("A1")) {
                    // Plan "A1" allows one dependent. Once one exists, the form is cleared and a
                    // message is shown instead of calling any service.
                    if (dependienteList.size() >= 1) {
                        edtNumberDocument.setText("");
                        edtName.setText("");
                        edtLastName.setText("");
                        edtDateBirth.setText("");
                        spnGender.setSelection(0);
                        spnRelationship.setSelection(0);
                        DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("Solo puede agregar un beneficiario", false));
                    } else {
                        // Only a valid ID card reaches the existence check. Company and branch are
                        // looked up from the inclusions first, because the service needs them.
                        if (Validation.isIdentityCardValid(numberDocument)) {
                            getInfoValidExistBeneficiary(inclusion);
                            callServiceExistsBeneficiary(iDCompany, iDSucurusal, numberDocument);
                        } else {
                            edtNumberDocument.setError(getString(R.string.error_invalid_ci));
                        }
                    }
                } else if (plan.equals("AF")) {
                    // Plan "AF" allows only one spouse. Adding "Cónyuge" is blocked when any
                    // dependent already has Relacion 2, which is the spouse code from
                    // addRelationship. Adding "Hijo" is never blocked here.
                    boolean spou = false;
                    for (int i = 0; i < dependienteList.size(); i++) {
                        if (dependienteList.get(i).Relacion == 2 && relationship.equals("Cónyuge")) {
                            spou = true;
                        }
                    }

                    if (spou) {
                        DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("Solo puede agregar un cónyuge", false));
                    } else {
                        if (Validation.isIdentityCardValid(numberDocument)) {
                            getInfoValidExistBeneficiary(inclusion);
                            callServiceExistsBeneficiary(iDCompany, iDSucurusal, numberDocument);
                        } else {
                            edtNumberDocument.setError(getString(R.string.error_invalid_ci));
                        }
                    }
                }

            } else {
                // Passport path: the split name parts stay empty and the full names come from the
                // form. The date is converted with Common's second pair of helpers, gender comes
                // from nameGender, and the document type is "2".
                Nombre1 = "";
                Nombre2 = "";
                Apellido1 = "";
                Apellido2 = "";
                Cedula = numberDocument;
                Nombres = names;
                Apellidos = lastname;
                FechaNacimiento = Common.convertDateToString2(Common.convertStringToDate2(dateOfBirth));
                Genero = nameGender;
                TipoDocumento = "2";

                // Both objects are built now and kept in the static fields until the existence
                // reply decides whether to append them in completed.
                beneficiario = new Beneficiario(Nombre1, Nombre2, Apellido1, Apellido2, Cedula, Nombres, Apellidos, FechaNacimiento, Genero, TipoDocumento);
                dependiente = new Dependiente(Apellidos, 1, FechaNacimiento, Genero, Cedula, Nombres, Integer.parseInt(codeRelationship), "No");

                if (plan.equals("AT")) {
                    DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("El plan tarifa afiliado solo, no permite agregar beneficiarios", false));
                } else if (plan.equals("A1")) {
                    if (dependienteList.size() >= 1) {
                        edtNumberDocument.setText("");
                        edtName.setText("");
                        edtLastName.setText("");
                        edtDateBirth.setText("");
                        spnGender.setSelection(0);
                        spnRelationship.setSelection(0);
                        DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("Solo puede agregar un beneficiario", false));
                    } else {
                        // After the request starts, the form is cleared for the next entry; the
                        // values it needs were already captured in fields.
                        getInfoValidExistBeneficiary(inclusion);
                        callServiceExistsBeneficiary(iDCompany, iDSucurusal, numberDocument);
                        edtNumberDocument.setText("");
                        edtName.setText("");
                        edtLastName.setText("");
                        edtDateBirth.setText("");
                        spnGender.setSelection(0);
                        spnRelationship.setSelection(0);
                    }
                } else if (plan.equals("AF")) {
                    boolean spou = false;
                    for (int i = 0; i < dependienteList.size(); i++) {
                        if (dependienteList.get(i).Relacion == 2 && relationship.equals("Cónyuge")) {
                            spou = true;
                        }
                    }
                    if (spou) {
                        DialogUtil.showDialog(getContext(), R.string.alert, Common.showMessagesError("Solo puede agregar un cónyuge", false));
                    } else {
                        getInfoValidExistBeneficiary(inclusion);
                        callServiceExistsBeneficiary(iDCompany, iDSucurusal, numberDocument);
                        edtNumberDocument.setText("");
                        edtName.setText("");
                        edtLastName.setText("");
                        edtDateBirth.setText("");
                        spnGender.setSelection(0);
                        spnRelationship.setSelection(0);
                    }
                }
            }
        }
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        // For example, year 2001, month 0 and day 5 print as "05/01/2001".
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, day);
        edtDateBirth.setText(DateTimeFormat.forPattern("dd/MM/yyyy").print(date.getTimeInMillis()));
        // Dropping focus lets the next focus on the field open the picker again, and the old error
        // is cleared because a date is now present.
        edtDateBirth.clearFocus();
        edtDateBirth.setError(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Validate the number of added beneficiaries related to the plan
     */
    public void validNumberBeneficiary(List<Dependiente> dependienteList) {
        // Plan "AT" saves straight away. The other plans first compare the number of dependents
        // with what the plan allows.
        if (plan.equals("AT")) {
            person = sendData();
            callServiceSaveData(person);

        } else if (plan.equals("A1")) {

            // With plan "A1" and no dependent added, the user must confirm continuing without one
            // before the save starts.
            if (dependienteList.size() == 0) {
                DialogUtil.showDialog(getContext(), false, "Beneficiarios", "El tipo de tarifa contratado permite agregar un beneficiario, pero no se lo ha agregado en pantalla. ¿Desea continuar de esta manera?", R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        person = sendData();
                        callServiceSaveData(person);
                    }
                }, true);

            } else {
                person = sendData();
                callServiceSaveData(person);
            }

        } else if (plan.equals("AF")) {

            // With plan "AF", two or more dependents save directly. Zero or one dependent shows a
            // confirmation first, with a different message for each case. Every path still passes
            // through the save confirmation in callServiceSaveData.
            if (dependienteList.size() >= 2) {
                person = sendData();
                callServiceSaveData(person);
            } else {
                if (dependienteList.size() == 0) {
                    DialogUtil.showDialog(getContext(), false, "Beneficiarios", "El tipo de tarifa contratado permite agregar más beneficiarios, pero no se ha agregado ninguno. ¿Desea continuar de esta manera?", R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            person = sendData();
                            callServiceSaveData(person);
                        }
                    }, true);
                } else {
                    DialogUtil.showDialog(getContext(), false, "Beneficiarios", "El tipo de tarifa contratado permite agregar más beneficiarios, pero se ha agregado a uno solo. ¿Desea continuar de esta manera?", R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            person = sendData();
                            callServiceSaveData(person);
                        }
                    }, true);
                }
            }
        }
    }


    /**
     * Object to create to send it to the service
     * @return PersonModel.
     */

    public PersonModel sendData() {
        // Fills the shared person with the current inclusions, person, dependents and
        // beneficiaries. idRegistro must be numeric, or Integer.parseInt throws
        // NumberFormatException.
        person.setInclusiones(inclusion);
        person.setPersona(personaModel);
        person.setIdregistro(Integer.parseInt(idRegistro));
        person.setDependientes(dependienteList);
        person.setBeneficiarios(beneficiarioList);
        return person;
    }

    /**
     * Callback from BeneficiaryAddAdapter to remove items added to the list of beneficiaries
     */
    @Override
    public void onActionDelete(final int position) {
        // The row is removed only after the user confirms; validListCard then checks
        // dependienteList to see whether the list is now empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.sure_delete_benefiary)
                .setCancelable(false)
                .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        adapter.remove(position);
                        validListCard();
                    }
                })
                .setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Verify if there are any beneficiaries added in the list
     */
    public void validListCard() {
        // When no dependents remain, the list is hidden and the beneficiaries are cleared.
        // createBeneficiary on the empty list then adds nothing.
        if (dependienteList.size() == 0) {
            rcvBeneficiary.setVisibility(View.GONE);
            beneficiarioList.clear();
            createBeneficiary(dependienteList);
        }
    }

    /**
     * Fills in the company and branch of the inclusion matching the contract number
     */

    public void getInfoValidExistBeneficiary(ArrayList<Inclusione> inclusiones) {
        // Stops at the first inclusion whose contract number matches. Each earlier non-match sets
        // both ids to 0, so no match leaves them at 0 and an empty list leaves the old values. For
        // contracts [10, 20] and numberContract 20, index 0 sets 0 and 0, then index 1 sets the
        // real ids and stops.
        for (int i = 0; i < inclusiones.size(); i++) {
            if (numberContract == inclusiones.get(i).contratoNumero) {
                iDCompany = inclusiones.get(i).empresaID;
                iDSucurusal = inclusiones.get(i).sucursalID;
                break;
            } else {
                iDCompany = 0;
                iDSucurusal = 0;
            }
        }
    }

    /**
     * Method that fill gender array
     */

    public void addGender() {
        // The codes must match the list positions (0, 1, 2), because onItemSelected looks a gender
        // up by comparing its code with the selected position; the placeholder comes first at
        // index 0.
        gender = new Gender("Selecciona un género", "0", "SG");
        gendersArray.add(gender);
        gender = new Gender("Masculino", "1", "M");
        gendersArray.add(gender);
        gender = new Gender("Femenino", "2", "F");
        gendersArray.add(gender);

    }

    /**
     * Method that fill relationship array
     */
    public void addRelationship() {
        relationshipObj = new Relationship("Selecciona un género", "0");
        relationshipArray.add(relationshipObj);
        // Code "2" is the value the "AF" spouse check compares against Relacion, and the codes are
        // parsed as integers for Dependiente.
        relationshipObj = new Relationship("Cónyuge", "2");
        relationshipArray.add(relationshipObj);
        relationshipObj = new Relationship("Hijo", "3");
        relationshipArray.add(relationshipObj);

    }

    /**
     * Builds a beneficiary for each of the given dependents
     */
    public void createBeneficiary(List<Dependiente> dependienteList) {
        for (int index = 0; index < dependienteList.size(); index++) {
            // Each dependent becomes a beneficiary with empty name parts, and its document type is
            // whatever idCocument holds when this runs.
            beneficiario = new Beneficiario("", "", "", "", dependienteList.get(index).Identificacion, dependienteList.get(index).Nombres, dependienteList.get(index).Apellidos, dependienteList.get(index).FechaNacimiento, dependienteList.get(index).Genero, idCocument);
            beneficiarioList.add(beneficiario);
            arrayOfBeneficiario.add(beneficiarioList);
        }
    }
}
