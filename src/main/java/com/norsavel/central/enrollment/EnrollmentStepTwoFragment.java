/*
 * Drives the bank-account and additional-coverage step of enrollment. onCreate copies the
 * arguments into fields, starts the asynchronous bank catalog request and builds the fixed
 * account-type list. completed fills the bank spinner, prepends a default entry with code -1 and
 * preselects the person's saved bank and account type. Spinner callbacks and the
 * CoverageAddAdapter callbacks (getIdCoverage, getPlan) record the chosen bank code, account code,
 * checked coverage ids and per-coverage plan in fields. On Continue, attemptRecovery validates
 * these, writes the bank data into persona, appends one Inclusione per checked coverage with a
 * chosen plan, and starts step three.
 */
package com.norsavel.central.enrollment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.CommonUtils;
import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.enrollment.CatalogsEnrollmentTransactionRestService;
import com.norsavel.central.ws.enrollment.model.AccountType;
import com.norsavel.central.ws.enrollment.model.Beneficiario;
import com.norsavel.central.ws.enrollment.model.CoverageInformationModel;
import com.norsavel.central.ws.enrollment.model.Dependiente;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;
import com.norsavel.central.ws.enrollment.model.PlanCoverage;
import com.norsavel.central.ws.enrollment.request.ArrayOfBank;
import com.norsavel.central.ws.enrollment.request.Bank;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The fragment is its own listener for spinners, clicks, focus, the service callbacks and the
 * coverage adapter, so every callback works through the fields below.
 */
public class EnrollmentStepTwoFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,View.OnClickListener,
                                            View.OnFocusChangeListener, OnServiceEventListener, CoverageAddAdapter.OnItemClickListener,
                                            CoverageAddAdapter.OnSelectPlanListener{

    private Contrato contrato;
    private Spinner spnBank;
    private Spinner spnTypeAccount;
    private String nameBank;
    private String numberAccount;
    private Button btnContinue;
    private ArrayAdapter<Bank> bankArrayAdapter;
    private ArrayAdapter<AccountType> accountTypeArrayAdapter;
    /**
     * Starts empty so onItemSelected can loop over it before the catalog arrives; completed
     * replaces it with the service data.
     */
    private ArrayOfBank banksArray = new ArrayOfBank();
    private AsyncTask taskServiceBank;
    /**
     * After a bank selection this holds the bank's code rather than its list position, -1 for the
     * default entry; saveInfoPerson stores it as bancoCodigo.
     */
    private int bankPosition;
    private TextInputLayout tittleNumberAccount;
    private TextInputEditText edtNumberAccount;
    private String nameAccount;
    private String codeAccount;
    private AccountType accountType;

    private TextView mTitle;
    private Toolbar toolbar;
    private RecyclerView rcvCoverages;
    private ArrayList<Inclusione> inclusionesData = new ArrayList<>();
    private CoverageAddAdapter adapter;
    private TextView txtTittleWarning,txtTittleCoverage;
    private List<CoverageInformationModel> typeCoverages = new ArrayList<>();
    private int numberContract;
    /**
     * These four are static, so they are shared by every instance of this fragment, and each
     * onCreate with arguments overwrites them.
     */
    private static String idRegistro;
    private static String plan;
    private static ArrayList<Dependiente> dependientes = new ArrayList<>();
    private static ArrayList<Beneficiario> beneficiarios = new ArrayList<>();
    private String typePlan;
    private Persona persona;
    /**
     * Coverage ids the user has checked in the adapter, in check order; saveInclusiones turns a
     * coverage into an inclusion only if its id is here.
     */
    private ArrayList<Integer> idCoverage = new ArrayList<>();
    /**
     * Built by saveInclusiones and passed to step three; null until Continue passes validation.
     */
    private ArrayList<Inclusione> inclusiones;
    private ArrayList<Inclusione> inclusionesTmp;
    private ArrayList<AccountType> accountTypeArray = new ArrayList<>();
    /**
     * Spinner position of the account type. Because addAccountType lists codes 0 to 4 in order,
     * the position equals the code, and 0 means nothing chosen.
     */
    private int typeAccountPosition;
    /**
     * Maps each coverage to the plan id picked in the adapter; getPlan maintains it.
     */
    private ArrayList<PlanCoverage> planCoverages = new ArrayList<>();
    private TextView txtTittleTypeAccount;
    private static final String ARG_ID_REGISTRO = "ARG_ID_REGISTRO";
    private static final String ARG_PLAN = "ARG_ID_PLAN";
    private static final String ARG_PERSONA = "ARG_PERSONA";
    private static final String ARG_NUMBER_CONTRACT = "ARG_NUMBER_CONTRACT";
    private static final String ARG_TYPE_COVERAGE = "ARG_TYPE_COVERAGE";
    private static final String ARG_DEPENDIENTES = "ARG_DEPENDIENTES";
    private static final String ARG_INCLUSIONES = "ARG_INCLUSIONES";
    private static final String ARG_BENEFICARIO = "ARG_BENEFICARIO";

    public static EnrollmentStepTwoFragment newInstance(String idRegistro, String plan, Persona persona, int numberContract,
                                                        ArrayList<CoverageInformationModel> typeCoverages, ArrayList<Dependiente> dependientes,
                                                        ArrayList<Inclusione> inclusiones, ArrayList<Beneficiario> beneficiario) {

        Bundle arguments = new Bundle();
        arguments.putString(ARG_ID_REGISTRO,idRegistro);
        arguments.putString(ARG_PLAN,plan);
        arguments.putParcelable(ARG_PERSONA,persona);
        arguments.putInt(ARG_NUMBER_CONTRACT,numberContract);
        arguments.putParcelableArrayList(ARG_TYPE_COVERAGE,typeCoverages);
        arguments.putParcelableArrayList(ARG_DEPENDIENTES,dependientes);
        arguments.putParcelableArrayList(ARG_INCLUSIONES,inclusiones);
        arguments.putParcelableArrayList(ARG_BENEFICARIO,beneficiario);

        EnrollmentStepTwoFragment fragment = new EnrollmentStepTwoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            plan  = getArguments().getString(ARG_PLAN);
            idRegistro = getArguments().getString(ARG_ID_REGISTRO);
            persona = getArguments().getParcelable(ARG_PERSONA);
            numberContract = getArguments().getInt(ARG_NUMBER_CONTRACT);
            typeCoverages =  getArguments().getParcelableArrayList(ARG_TYPE_COVERAGE);
            dependientes = getArguments().getParcelableArrayList(ARG_DEPENDIENTES);
            inclusionesData = getArguments().getParcelableArrayList(ARG_INCLUSIONES);
            beneficiarios = getArguments().getParcelableArrayList(ARG_BENEFICARIO);
        }

        // completed later writes into spnBank and the account and coverage views, which
        // onCreateView assigns.
        callServiceBank();

        contrato = CacheManager.getInstance(getActivity()).getCurrentContract();
        // Fills the list that onCreateView wraps in the type spinner adapter and that completed
        // searches to preselect the saved type.
        addAccountType();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_enrollment_step_two, container, false);
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        mTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        ImageView imageBack = (ImageView)toolbar.findViewById(R.id.toolbar_image);
        imageBack.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        mTitle.setText(R.string.enrollment_fragment_title);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        spnBank = (Spinner)view.findViewById(R.id.spn_bank);
        spnTypeAccount = (Spinner)view.findViewById(R.id.spn_type_account);
        edtNumberAccount = (TextInputEditText)view.findViewById(R.id.edt_number_account);
        tittleNumberAccount = (TextInputLayout)view.findViewById(R.id.tittle_number_account);
        btnContinue = (Button)view.findViewById(R.id.btn_continue);
        rcvCoverages = (RecyclerView)view.findViewById(R.id.rcv_coverages_add);
        txtTittleWarning = (TextView)view.findViewById(R.id.txt_warning);
        txtTittleCoverage = (TextView)view.findViewById(R.id.txt_tittle_information_add);
        txtTittleTypeAccount = (TextView)view.findViewById(R.id.txt_type_account);


        // With no optional coverages the warning and coverage titles are hidden; the list is still
        // set up, empty.
        if(typeCoverages.size() == 0){
            txtTittleWarning.setVisibility(View.GONE);
            txtTittleCoverage.setVisibility(View.GONE);
        }

        // The adapter reports checks through getIdCoverage and plan choices through getPlan, both
        // implemented here.
        adapter = new CoverageAddAdapter(getContext(),typeCoverages,this,this,plan);
        rcvCoverages.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rcvCoverages.setAdapter(adapter);

        edtNumberAccount.setOnFocusChangeListener(this);
        btnContinue.setOnClickListener(this);
        spnBank.setOnItemSelectedListener(this);
        spnTypeAccount.setOnItemSelectedListener(this);

        // accountTypeArray was already filled in onCreate, so the type spinner has its entries at
        // once, while the bank spinner waits for the service.
        accountTypeArrayAdapter = new ArrayAdapter<AccountType>(getActivity(), R.layout.spinner_item_enrollment, accountTypeArray);
        accountTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTypeAccount.setAdapter(accountTypeArrayAdapter);

        spnBank.setOnFocusChangeListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                attemptRecovery();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the soft keyboard when the account-number field gains focus and when the bank
        // spinner loses it.
        switch (v.getId()) {
            case R.id.edt_number_account:
                if (hasFocus) {
                    CommonUtils.hideSoftKeyboard(v);
                }
                break;
            case R.id.spn_bank:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(v);
                }
                break;
            case R.id.spn_type_account:
                if (!hasFocus) {
                    CommonUtils.hideSoftKeyboard(v);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spn_bank) {
            // The position is only a fallback. The loop below replaces it with the code of the
            // bank whose name matches the selected text, so choosing the default entry yields -1.
            bankPosition = parent.getSelectedItemPosition();
            nameBank = parent.getSelectedItem().toString();

            for (int i = 0; i<banksArray.size(); i++){
                if(nameBank.equals(banksArray.get(i).getNombreBanco())){
                    bankPosition = banksArray.get(i).getCodigoBanco();
                }
            }

            // Only a real bank (code above 0) reveals account type and number. The default entry
            // (-1) hides them, which also makes attemptRecovery skip the account checks.
            if(bankPosition > 0){
                txtTittleTypeAccount.setVisibility(View.VISIBLE);
                spnTypeAccount.setVisibility(View.VISIBLE);
                edtNumberAccount.setVisibility(View.VISIBLE);
                tittleNumberAccount.setVisibility(View.VISIBLE);
            }else{
                txtTittleTypeAccount.setVisibility(View.GONE);
                spnTypeAccount.setVisibility(View.GONE);
                edtNumberAccount.setVisibility(View.GONE);
                tittleNumberAccount.setVisibility(View.GONE);
            }

        }else if(parent.getId() == R.id.spn_type_account){
            typeAccountPosition = parent.getSelectedItemPosition();
            nameAccount = parent.getSelectedItem().toString();

            // Position 0 is the placeholder and leaves codeAccount at its previous value;
            // otherwise the code at that position is taken, e.g. position 2 gives "2" (Cuenta de
            // ahorros).
            if(typeAccountPosition != 0){
                for (int i = 0; i<accountTypeArray.size(); i++){
                    if(typeAccountPosition == Integer.parseInt(accountTypeArray.get(i).codeAccount)){
                        codeAccount = accountTypeArray.get(i).codeAccount;
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDestroy() {
        // Cancels a catalog request still in flight when the fragment is destroyed.
        if (taskServiceBank != null) {
            taskServiceBank.cancel(true);
            taskServiceBank = null;
        }
        super.onDestroy();
    }

    public void callServiceBank(){
    taskServiceBank = new CatalogsEnrollmentTransactionRestService(this,getContext()).getCatalogBankAsync();
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean succeeded) {
        // Cleared first, so onDestroy does not cancel a task that has already finished.
        taskServiceBank = null;
        if (succeeded) {
            // Only the bank catalog call is handled; a call with succeeded false gets no handling
            // here.
            switch (result.methodName) {
                case "GetBancosCorp":
                    ServiceResponse<ArrayOfBank> bankServiceResponse = (ServiceResponse<ArrayOfBank>) result.result;
                    if (bankServiceResponse.getDatos() != null) {
                        // The service list is used directly, and the placeholder at index 0
                        // carries code -1, the value attemptRecovery treats as no bank chosen.
                        banksArray = bankServiceResponse.getDatos();
                        //Agregamos una opcion por defecto.
                        banksArray.add(0, new Bank(getResources().getString(R.string.error_bank), -1));
                        bankArrayAdapter = new ArrayAdapter<Bank>(getActivity(), R.layout.spinner_item_enrollment, banksArray);
                        bankArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spnBank.setAdapter(bankArrayAdapter);

                        // Preselects the person's saved bank and account. persona.bancoCodigo must
                        // be an integer string, or parseInt throws.
                        if(persona != null){
                            if(StringUtils.isNotEmpty(persona.bancoCodigo)){
                                Bank b = new Bank();
                                AccountType at = new AccountType();
                                for(int i = 0; i<banksArray.size(); i++) {
                                    // Matches on bank code, not list index; bankPosition takes the
                                    // code, as onItemSelected would set it.
                                    if (banksArray.get(i).getCodigoBanco() == Integer.parseInt(persona.bancoCodigo)) {
                                        b = banksArray.get(i);
                                        bankPosition = banksArray.get(i).getCodigoBanco();
                                    }
                                }
                                spnBank.setSelection(banksArray.indexOf(b));
                            }
                            if(StringUtils.isNotEmpty(persona.tipoCuenta)){
                                AccountType ca = new AccountType();
                                for (int i = 0; i<accountTypeArray.size(); i++){
                                    if(accountTypeArray.get(i).codeAccount.equals(persona.tipoCuenta)){
                                        // Codes are compared as strings here. The parsed code
                                        // doubles as the spinner position, since codes 0 to 4 sit
                                        // at positions 0 to 4.
                                        typeAccountPosition = Integer.parseInt(persona.tipoCuenta);
                                        ca = accountTypeArray.get(i);
                                    }
                                }
                                spnTypeAccount.setSelection(accountTypeArray.indexOf(ca));
                                // The saved account number is restored only when a saved account
                                // type exists.
                                edtNumberAccount.setText(persona.numeroCuenta);
                            }
                        }
                    } else {
                        // Without data, the service messages are shown and the account and
                        // coverage sections are hidden.
                        Log.d("Error:ServiceBank");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(bankServiceResponse.getMensajes(), false));
                        txtTittleTypeAccount.setVisibility(View.GONE);
                        spnTypeAccount.setVisibility(View.GONE);
                        edtNumberAccount.setVisibility(View.GONE);
                        tittleNumberAccount.setVisibility(View.GONE);
                        txtTittleWarning.setVisibility(View.GONE);
                        txtTittleCoverage.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Validates the form and, when it passes, updates persona and builds the inclusions before
     * opening step three. The checks depend on whether the account-number field is visible, which
     * onItemSelected ties to a bank code above 0.
     */
    private void attemptRecovery() {
        boolean cancel = false;
        View focusView = null;
        int error = 0;

        // With the field visible, the form requires a number, a real bank, and an account type
        // other than the placeholder; the else-if chain reports only the first failing check.
        if(edtNumberAccount.getVisibility() == View.VISIBLE){
            edtNumberAccount.setError(null);
            numberAccount = edtNumberAccount.getText().toString().trim();

            if (TextUtils.isEmpty(numberAccount)) {
                edtNumberAccount.setError(getString(R.string.error_field_required));
                focusView = edtNumberAccount;
                cancel = true;
            } else if (bankPosition == -1) {
                DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_bank, R.string.error_bank);
                focusView = spnBank;
                cancel = true;
            }else if(typeAccountPosition == 0 && bankPosition > 0){
                DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_type_account, R.string.error_type_account);
                focusView = spnTypeAccount;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // saveInclusiones must run before newIntent, which passes the inclusiones it
                // builds; persona is updated in place before it is sent.
                saveInfoPerson();
                saveInclusiones();
                startActivity(EnrollmentStepThreeActivity.newIntent(getContext(), plan,inclusiones,persona,idRegistro,numberContract,dependientes,beneficiarios));
            }

        }else{
            // With the field hidden, only the bank placeholder is rejected; no number or type is
            // read, so numberAccount and codeAccount keep whatever earlier actions left in them.
            if (bankPosition == -1) {
                DialogUtil.showDialog(getContext(), R.string.enrollment_fragment_bank, R.string.error_bank);
                focusView = spnBank;
                error = 1;
            }

            if (error == 1) {
                focusView.requestFocus();
            } else {
                saveInfoPerson();
                saveInclusiones();
                startActivity(EnrollmentStepThreeActivity.newIntent(getContext(), plan,inclusiones,persona,idRegistro,numberContract,dependientes,beneficiarios));
            }
        }
    }

    /**
     * Writes the selected bank code as text (code 12 becomes "12"), the bank name, the account
     * code and the number into persona. Any exception, such as persona being null, is printed and
     * swallowed.
     */
    public void saveInfoPerson(){
        try {
            persona.bancoCodigo = String.valueOf(bankPosition);
            persona.banco = nameBank;
            persona.tipoCuenta = codeAccount;
            persona.numeroCuenta = numberAccount;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The result is the inclusions received as arguments, followed by one new Inclusione for each
     * coverage that is both checked in idCoverage and has an entry in planCoverages. For example,
     * coverage 5 checked with planCoverages holding (5, plan 1) adds an inclusion for coverage 5
     * with plan code "A1". New entries copy company, user, person number, type, region and product
     * type from the first received inclusion, so inclusionesData must be non-empty whenever a
     * coverage matches.
     */
    private void saveInclusiones(){
        inclusionesTmp = new ArrayList<>();
        inclusiones = new ArrayList<>();

        for(int i = 0; i<inclusionesData.size(); i++){
            inclusionesTmp.add(inclusionesData.get(i));
        }

            // Loops over coverages, checked ids and plan entries. An id checked twice without
            // unchecking appears twice in idCoverage and yields two inclusions.
            for(int j = 0; j<typeCoverages.size(); j++ ){
                for (int h = 0; h<idCoverage.size(); h++){
                    for (int b =0; b<planCoverages.size(); b++){
                        if(idCoverage.get(h).equals(typeCoverages.get(j).getiD()) && idCoverage.get(h) == planCoverages.get(b).idCoverage){
                            String idPlan = changePlanId(planCoverages.get(b).idPlan);
                            // Each new inclusion is stamped with the time from Common.getTimeNow.
                            String dateNow = Common.getTimeNow();
                            Inclusione i = new Inclusione(inclusionesTmp.get(0).empresaID,typeCoverages.get(j).getiD(),"",0,inclusionesTmp.get(0).usuario,
                                    idPlan,"",dateNow,inclusionesTmp.get(0).personaNumero,null,inclusionesTmp.get(0).tipo,inclusionesTmp.get(0).region,inclusionesTmp.get(0).tipoProducto,false);

                            inclusionesTmp.add(i);
                        }
                    }
                }
            }

        inclusiones = inclusionesTmp;
    }

    @Override
    public void getIdCoverage(Integer idCoverage, Boolean isChecked) {
        if(isChecked){
            this.idCoverage.add(idCoverage);
        }else {
            this.idCoverage.remove(idCoverage);
        }
    }

    @Override
    public void getPlan(Integer idPlan, Integer idCoverage) {

        PlanCoverage planCoverage = new PlanCoverage(idCoverage,idPlan);

        if(planCoverages.size() != 0) {
            int iguales  = 0;

            for (int i = 0; i < planCoverages.size(); i++) {
                if (planCoverages.get(i).idCoverage == idCoverage) {
                    if (planCoverages.get(i).idPlan != idPlan) {
                        if (idPlan != -1) {
                            planCoverages.remove(planCoverages.get(i));
                            planCoverages.add(planCoverage);
                        } else {
                            planCoverages.remove(planCoverages.get(i));
                        }
                        // Returns right after the list is modified, since the loop index no longer
                        // lines up with the shifted entries.
                        return;
                    }
                } else {

                    // Reached for an entry of another coverage. It rescans the whole list and
                    // appends only if no entry for this coverage exists; break then ends the outer
                    // loop.
                    iguales = 0;
                    for (int h = 0; h < planCoverages.size(); h++) {
                        if (planCoverages.get(h).idCoverage == idCoverage) {
                            iguales = 1;
                            break;
                        } else {
                            iguales = 0;
                        }
                    }

                    if (iguales == 0) {
                        planCoverages.add(planCoverage);
                        break;
                    }
                }
            }
        }else{
            // On an empty list the entry is added even when idPlan is -1; changePlanId turns that
            // into "NA".
            planCoverages.add(planCoverage);
        }
    }

    /**
     * Maps plan ids -1, 0, 1 and 2 to "NA", "AT", "A1" and "AF". Any other id returns the value
     * left in typePlan by the previous call, or null if there was none.
     */
    public String changePlanId(int id){
        switch (id){
            case -1:
                typePlan = "NA";
                break;
            case 0:
                typePlan = "AT";
                break;
            case 1:
                typePlan = "A1";
                break;
            case 2:
                typePlan = "AF";
                break;
        }

        return typePlan;
    }

    /**
     * Codes "0" to "4" are added in order, so each entry's code equals its spinner position, which
     * onItemSelected and completed rely on. Code "0" is the placeholder that attemptRecovery
     * rejects when a bank is chosen.
     */
    public void addAccountType(){
        accountType = new AccountType("Selecciona un tipo de cuenta","0");
        accountTypeArray.add(accountType);
        accountType = new AccountType("Cuenta corriente","1");
        accountTypeArray.add(accountType);
        accountType = new AccountType("Cuenta de ahorros","2");
        accountTypeArray.add(accountType);
        accountType = new AccountType("Tarjeta","3");
        accountTypeArray.add(accountType);
        accountType = new AccountType("Pagos directos","4");
        accountTypeArray.add(accountType);
    }
}
