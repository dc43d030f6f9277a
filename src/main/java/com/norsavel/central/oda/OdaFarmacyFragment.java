/*
 * Runs a request form in which the contract holder picks a beneficiary, a city and a provider,
 * fills in doctor, diagnosis, contact data and up to four photos, and sends it all as an OdaMail
 * through ODARestService. onCreate reads the arguments and loads the cities. onActivityCreated
 * picks a starting city and asks ProviderRestService for providers. The provider reply fills the
 * lender spinner and starts a CoverageService request, and that reply fills the coverage text. The
 * single shared task field makes these calls run one at a time: each request method returns early
 * while a task is pending, and completed clears it. Photos are taken in OdaPictureAttachment, and
 * this fragment reads its bitmap1 to bitmap4 on resume and on send.
 */
package com.norsavel.central.oda;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.FragmentUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.oda.ODARestService;
import com.norsavel.central.ws.oda.request.OdaMail;
import com.norsavel.central.ws.oda.response.DatosImagenes;
import com.norsavel.central.ws.providers.CoverageService;
import com.norsavel.central.ws.providers.ProviderRestService;
import com.norsavel.central.ws.providers.request.CoverageRequest;
import com.norsavel.central.ws.providers.request.ProviderSpecialRequest;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfPrestadorEspecial;
import com.norsavel.central.ws.providers.response.BeneficiosPlanResponse;
import com.norsavel.central.ws.providers.response.Ciudad;
import com.norsavel.central.ws.providers.response.CoverageResponse;
import com.norsavel.central.ws.providers.response.ObtenerPrestadoresEspecialesActivosPorNombreResponse;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Acts as its own click, service-event and spinner listener. onClick branches on the view id,
 * completed on operationResult.methodName, and onItemSelected on the type of the selected item.
 */
public class OdaFarmacyFragment extends BaseFragment implements View.OnClickListener, OnServiceEventListener, AdapterView.OnItemSelectedListener {
    /**
     * Compared with provider.Ciudad in onActivityCreated, which maps Quito to city spinner
     * position 0 and Guayaquil to position 1.
     */
    private static final String CITY_QUITO = "Quito";
    private static final String CITY_GUAYAQUIL = "Guayaquil";
    /**
     * Written to the coverage text and to coverageServiceLab before each coverage request, so a
     * provider with no matching benefit does not keep the figure from the previous provider.
     */
    private static final String PERCENTAGE_ZERO = "";
    /**
     * Argument and saved-state keys. The provider-type key is written as a literal string wherever
     * it is used.
     */
    private static final String EXTRA_PROVIDER="provider";
    private static final String EXTRA_BENEFICIARY="beneficiary";
    private ArrayAdapter<Beneficiario> benebiciaryArrayAdapter;
    private ArrayAdapter<Ciudad> cityArrayAdapter;
    private ArrayAdapter<PrestadorEspecial> providerArrayAdapter;
    private Spinner mCitySpinner;
    private Spinner mLenderSpinner;
    private Spinner mBeneficiarioSpinner;
    private Switch mSwtMedicine;
    private Beneficiario beneficiario;
    private TextView mCoverage;
    private EditText mCelularPhone;
    private EditText mRecipientMail;
    private Contrato currentContract;
    private EditText mMedicoResponsable;
    private EditText mDiagnostic;
    private EditText mComentarios;
    private ProviderType providerType;
    private String title;
    private Button mEnviarSolicitud;
    private boolean medicineTo30days;
    /**
     * Coverage wording sent for the laboratory types in place of the on-screen text. It is set
     * only by the "CoberturasPlan" reply.
     */
    private String coverageServiceLab;
    private EditText mTelefonoTitular;
    private TextView mTitularName;
    private CheckBox mCheckBox;
    /**
     * Created on the first take-photo click and then reused, so photos taken earlier stay
     * available when the user opens the photo screen again.
     */
    private OdaPictureAttachment pictureFragment;
    private ImageView mPicture1;
    private ImageView mPicture2;
    private ImageView mPicture3;
    private ImageView mPicture4;
    private ImageView mBtnClear1;
    private ImageView mBtnClear2;
    private ImageView mBtnClear3;
    private ImageView mBtnClear4;
    private LinearLayout mPictureLayout;
    private PrestadorEspecial provider;
    /**
     * onCreateView hides the picture container while this is null. onResume shows the container
     * again once the photo fragment holds a bitmap.
     */
    private Bitmap bitmap;
    /**
     * The one pending service call. While it is non-null, printCoverage, attemptProvidersOdas and
     * attemptSendEmail all return without sending anything.
     */
    private AsyncTask task;
    /**
     * Starts empty so that onActivityCreated makes its first city selection and provider request
     * only when no providers have been loaded yet.
     */
    private ArrayOfPrestadorEspecial arrayOfProviderSpecial =new ArrayOfPrestadorEspecial();
    /**
     * Replaced in onCreate by Common.loadCities(), before onCreateView builds the city adapter
     * from it.
     */
    private ArrayOfCiudad arrayOfCiudad =new ArrayOfCiudad();
    private RelativeLayout mRLimg1;
    private RelativeLayout mRLimg2;
    private RelativeLayout mRLimg3;
    private RelativeLayout mRLimg4;

    /**
     * The given bundle becomes the fragment's arguments and gets the provider added to it. The
     * provider type is not stored here; onCreate takes it from the provider's TipoPrestador.
     */
    public static OdaFarmacyFragment newInstance(Bundle savedInstanceState, PrestadorEspecial prestador) {
        OdaFarmacyFragment fragment = new OdaFarmacyFragment();
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable(EXTRA_PROVIDER, prestador);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries only the type, so the user picks the beneficiary and the provider on the form.
     */
    public static OdaFarmacyFragment newInstance(ProviderType providerTipo) {
        Bundle bundle = new Bundle();
        OdaFarmacyFragment fragment = new OdaFarmacyFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("extra-provider-type", providerTipo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fixes the beneficiary. onCreateView selects it in the spinner and disables the spinner.
     */
    public static OdaFarmacyFragment newInstance(ProviderType providerTipo, Beneficiario beneficiario) {
        Bundle bundle = new Bundle();
        OdaFarmacyFragment fragment = new OdaFarmacyFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("extra-provider-type", providerTipo);
        bundle.putParcelable(EXTRA_BENEFICIARY,beneficiario);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only takes effect if called before onCreateView. The value is not put in the arguments, so a
     * fragment that the system recreates shows no title.
     */
    public void setTitle(String title){
        this.title=title;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
             provider = getArguments().getParcelable(EXTRA_PROVIDER);
            beneficiario=getArguments().getParcelable(EXTRA_BENEFICIARY);
            providerType=(ProviderType)getArguments().getSerializable("extra-provider-type");
            if(provider!=null){
                // Requires provider.TipoPrestador to be non-null, because equals is called on it.
                if(provider.TipoPrestador.equals(ProviderType.LABORATORY_IMAGE.getValue())){
                    providerType=ProviderType.LABORATORY_IMAGE;
                }else if(provider.TipoPrestador.equals(ProviderType.LABORATORY_CLINICAL.getValue())){
                    providerType=ProviderType.LABORATORY_CLINICAL;
                }
            }

        }
        // Loaded on every onCreate, so the city list is ready before onCreateView builds its
        // adapter.
        arrayOfCiudad =Common.loadCities();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        if (providerType != null) {
            switch (providerType) {
                case PHARMACY:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.oda_pharmacy);
                    break;
                case CREDIT_MEDICINE:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.credit_medicine);
                    break;
                case LABORATORY_CLINICAL:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.oda_laboratory_clinic);
                    break;
                case LABORATORY_IMAGE:
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.oda_laboratory_image);
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_oda_farmacy, container, false);
        currentContract = ((com.norsavel.central.MainActivity) getActivity()).getCurrentContract();
        //findviewbyid
        mCheckBox=(CheckBox) fragmentView.findViewById(R.id.checkbox_term_conditions);
        mEnviarSolicitud = (Button) fragmentView.findViewById(R.id.btn_send);
        mPictureLayout=(LinearLayout) fragmentView.findViewById(R.id.ll_picture_place);
        mPicture1=(ImageView) fragmentView.findViewById(R.id.image_view_picture1);
        mPicture2=(ImageView) fragmentView.findViewById(R.id.image_view_picture2);
        mPicture3=(ImageView) fragmentView.findViewById(R.id.image_view_picture3);
        mPicture4=(ImageView) fragmentView.findViewById(R.id.image_view_picture4);
        mBtnClear1 =(ImageView)fragmentView.findViewById(R.id.btn_clear1);
        mBtnClear2 =(ImageView)fragmentView.findViewById(R.id.btn_clear2);
        mBtnClear3 =(ImageView)fragmentView.findViewById(R.id.btn_clear3);
        mBtnClear4 =(ImageView)fragmentView.findViewById(R.id.btn_clear4);
        mRLimg1=(RelativeLayout) fragmentView.findViewById(R.id.rl_1);
        mRLimg2=(RelativeLayout) fragmentView.findViewById(R.id.rl_2);
        mRLimg3=(RelativeLayout) fragmentView.findViewById(R.id.rl_3);
        mRLimg4=(RelativeLayout) fragmentView.findViewById(R.id.rl_4);

        //asigna evento onclick
        fragmentView.findViewById(R.id.ic_info_doctor).setOnClickListener(OdaFarmacyFragment.this);
        // Each clear button sets the matching photo slot in pictureFragment to null and hides that
        // slot's frame. attemptSendEmail skips null slots. Clearing slot 1 makes checkFields
        // reject the form until a first photo is taken again.
        mBtnClear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictureFragment!=null){
                    pictureFragment.bitmap1 =null;
                    mRLimg1.setVisibility(View.GONE);

                }
            }
        });
        mBtnClear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictureFragment!=null){
                    pictureFragment.bitmap2 =null;
                    mRLimg2.setVisibility(View.GONE);
                }
            }
        });
        mBtnClear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictureFragment!=null){
                    pictureFragment.bitmap3 =null;
                    mRLimg3.setVisibility(View.GONE);

                }
            }
        });
        mBtnClear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictureFragment!=null){
                    pictureFragment.bitmap4 =null;
                   mRLimg4.setVisibility(View.GONE);
                }
            }
        });
        //verifica si el fragment contiene imagen
        if(bitmap==null){
            //no tiene imagen
            mPictureLayout.setVisibility(View.GONE);
        }
        //Coloca el titulo del fragment
        if(title!=null)
            ((TextView)fragmentView.findViewById(R.id.txt_lender_title)).setText(title);


        //verifica si el fragment contiene ciudades
        if(arrayOfCiudad!=null){
            // Both spinners are looked up and made visible here. The listener and adapter setup
            // further down uses them without checking again.
            mCitySpinner=(Spinner) fragmentView.findViewById(R.id.city_spinner);
            mCitySpinner.setVisibility(View.VISIBLE);
            mLenderSpinner = (Spinner) fragmentView.findViewById(R.id.lender_spinner);
            mLenderSpinner.setVisibility(View.VISIBLE);
        }

        //datos del titular
        mTitularName = (TextView) fragmentView.findViewById(R.id.txt_owner);
        // Shows first names and last names joined by one space. attemptSendEmail reads this
        // TextView back as NombresTitular.
        mTitularName.setText(currentContract.Titular.Nombres+" "+currentContract.Titular.Apellidos);
        mTelefonoTitular = (EditText) fragmentView.findViewById(R.id.txt_owner_phone);
        // Filled in from the contract but still editable. checkFields checks the edited value, and
        // that value is the one sent.
        mTelefonoTitular.setText(currentContract.Titular.Telefono);



        // Filled in later by completed. For pharmacy-type requests its text is the coverage that
        // gets sent.
        mCoverage = (TextView) fragmentView.findViewById(R.id.txt_coverage);

        //datos del plan
        ((TextView) fragmentView.findViewById(R.id.txt_plan_name)).setText(getString(R.string.affiliation_template, currentContract.NombreComercialPlan));
        ((TextView) fragmentView.findViewById(R.id.txt_plan_level)).setText(getString(R.string.level_template, currentContract.Nivel));
        ((TextView) fragmentView.findViewById(R.id.txt_contract_number)).setText(getString(R.string.contract_template, currentContract.Numero));

        //datos del beneficiario
        if(beneficiario!=null){//se envia el beneficiario
          //se selecciona al beneficiario
            int index=0;
            // Keeps the last beneficiary whose Nombres equals the one passed in. For names [A, B,
            // A] and A passed, index ends at 2. If nothing matches, index stays 0 and the first
            // beneficiary is shown.
            for(int i = 0; i<currentContract.Beneficiarios.size(); i++){
                if(currentContract.Beneficiarios.get(i).Nombres.equals(beneficiario.Nombres))
                    index=i;
            }
            //asigna los benficiarios al spinner
            mBeneficiarioSpinner = (Spinner) fragmentView.findViewById(R.id.spinner_beneficiary);
            benebiciaryArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_dr_salud, currentContract.Beneficiarios);
            benebiciaryArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            mBeneficiarioSpinner.setAdapter(benebiciaryArrayAdapter);
            mBeneficiarioSpinner.setSelection(index);
            // Disabled so that the request can only be made for the beneficiary chosen by the
            // caller.
            mBeneficiarioSpinner.setEnabled((false));
        }else{
            //asigna los benficiarios al spinner
            mBeneficiarioSpinner = (Spinner) fragmentView.findViewById(R.id.spinner_beneficiary);
            // No beneficiary was passed, so the spinner stays enabled and starts on the first
            // entry.
            benebiciaryArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_dr_salud, currentContract.Beneficiarios);
            benebiciaryArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            mBeneficiarioSpinner.setAdapter(benebiciaryArrayAdapter);
        }






        //formularios
        mMedicoResponsable = (EditText) fragmentView.findViewById(R.id.edit_responsible_doctor);
        mDiagnostic = (EditText) fragmentView.findViewById(R.id.edit_diagnostic);
        mRecipientMail = (EditText) fragmentView.findViewById(R.id.edit_recipient_mail);
        // Filled in only when the holder has a personal mail. Otherwise the field starts empty and
        // checkFields demands a value.
        if(currentContract.Titular.CorreoPersonal!=null)
            mRecipientMail.setText(currentContract.Titular.CorreoPersonal);
        mCelularPhone = (EditText) fragmentView.findViewById(R.id.edit_celular);
        mComentarios= (EditText) fragmentView.findViewById(R.id.edit_comments);

        //asignacion de eventos
        fragmentView.findViewById(R.id.btn_take_photo).setOnClickListener(OdaFarmacyFragment.this);
        fragmentView.findViewById(R.id.text_term_conditions).setOnClickListener(OdaFarmacyFragment.this);
        mEnviarSolicitud.setOnClickListener(OdaFarmacyFragment.this);

        //configuramos el spiner de city
        mCitySpinner.setOnItemSelectedListener(this);
        // Both spinners report to onItemSelected, which tells them apart by whether the item is a
        // Ciudad or a PrestadorEspecial.
        mLenderSpinner.setOnItemSelectedListener(this);

        //Adaptador para ciudades
        cityArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_dr_salud, arrayOfCiudad);
        cityArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        // Once the spinner lays out its first item, onItemSelected can fire and request providers.
        // The task guard drops any further request while that one is pending.
        mCitySpinner.setAdapter(cityArrayAdapter);

        //tipos de medicina
        mSwtMedicine=(Switch) fragmentView.findViewById(R.id.switch_medicine);

        // The medicine switch is hidden for the two laboratory types. Its checked state is still
        // sent as MedicinaContinua.
        if(providerType.equals(ProviderType.LABORATORY_CLINICAL)||providerType.equals(ProviderType.LABORATORY_IMAGE))
            mSwtMedicine.setVisibility(View.GONE);
        else
            mSwtMedicine.setVisibility(View.VISIBLE);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Makes the first city choice only while no providers are loaded and the city spinner has
        // an item. If providers are already loaded, the view is rebuilt without a new request.
        super.onActivityCreated(savedInstanceState);
        //Selecion Inicial
        if(arrayOfProviderSpecial.isEmpty()&&mCitySpinner.getSelectedItem()!=null){
            if(provider!=null){
                // Position 0 must hold Quito and position 1 Guayaquil. Any other city keeps the
                // current selection. provider.Ciudad must be non-null, because a switch on a null
                // String throws.
                switch(provider.Ciudad){
                    case CITY_QUITO:
                        mCitySpinner.setSelection(0, true);
                        break;
                    case CITY_GUAYAQUIL:
                        mCitySpinner.setSelection(1, true);
                        break;
                }
            }else{
                // With no provider, the contract region picks the city: "Costa" selects position 1
                // and "Sierra" selects position 0. Any other region keeps the default.
                switch (currentContract.Region){
                    case "Costa":
                        mCitySpinner.setSelection(1, true);
                        break;
                    case "Sierra":
                        mCitySpinner.setSelection(0, true);
                        break;
                }
            }


            // Requests providers for the selected city's Codigo. An onItemSelected call caused by
            // the setSelection above can reach attemptProvidersOdas first, and then the guard
            // drops this call.
            if(mCitySpinner.getSelectedItem()!=null&& mCitySpinner.getSelectedItem() instanceof Ciudad)
                attemptProvidersOdas(((Ciudad) mCitySpinner.getSelectedItem()).Codigo);
        }
    }


    @Override
    public void onViewStateRestored(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // On restore, provider and type are read again from the arguments, not from the saved
        // bundle.
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            provider = getArguments().getParcelable(EXTRA_PROVIDER);
            providerType=(ProviderType)getArguments().getSerializable("extra-provider-type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (provider != null) {
            outState.putParcelable(EXTRA_PROVIDER, provider);
        }
        if (providerType != null) {
            outState.putSerializable("extra-provider-type", providerType);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing while another call is pending. A provider picked at such a moment shows no
     * coverage until it is picked again. Otherwise it resets both coverage values and asks
     * CoverageService for coverage for this provider number with the contract's product and plan.
     * The reply comes back in completed as "CoberturasPlan".
     */
    private void printCoverage(String idLender) {
        if (task != null) {
            return;
        }
        mCoverage.setText(PERCENTAGE_ZERO);
        coverageServiceLab = PERCENTAGE_ZERO;
        CoverageRequest coverageRequest =new CoverageRequest();
        coverageRequest.setNumeroConvenio(idLender);
        coverageRequest.setCodigoProducto(currentContract.Producto);
        coverageRequest.setCodigoPlan(currentContract.CodigoPlan);
        // This literal benefit-codes string is passed to the request exactly as written.
        coverageRequest.setCodigosBeneficio("{[codigosBeneficio, []}");
        task = new CoverageService(this, getContext()).getCoverageAsync(coverageRequest);
    }

    /**
     * Checks every field instead of stopping at the first failure, so each invalid field gets its
     * own error. Focus ends on the last field that failed. Errors are cleared first so that fields
     * fixed since the last attempt lose their old message.
     */
    private boolean checkFields(){
        mMedicoResponsable.setError(null);
        mDiagnostic.setError(null);
        mRecipientMail.setError(null);
        mTelefonoTitular.setError(null);
        mCelularPhone.setError(null);

        boolean cancel = false;//cancel nos ayuda a llegar hasta el final a revisara los campos
        View focusView = null;
        if(mLenderSpinner.getSelectedItem()==null){
            Toast.makeText(getContext(),getString(R.string.no_provider),Toast.LENGTH_SHORT).show();
            focusView=mLenderSpinner;
            cancel = true;
        }
        // The doctor's name, and the diagnosis below, need at least 5 characters. "Ana" fails with
        // 3.
        if (mMedicoResponsable.getText().toString().isEmpty() || mMedicoResponsable.getText().toString().length()<5) {
            mMedicoResponsable.setError(getString(R.string.error_name_doctor));
            focusView = mMedicoResponsable;
            cancel = true;
        }
        if (mDiagnostic.getText().toString().isEmpty() || mDiagnostic.getText().toString().length()<5) {
            mDiagnostic.setError(getString(R.string.error_diagnostic));
            focusView = mDiagnostic;
            cancel = true;
        }
        if (mRecipientMail.getText().toString().length()<10||!mRecipientMail.getText().toString().contains("@")||!mRecipientMail.getText().toString().contains(".")) {
            mRecipientMail.setError(getString(R.string.error_mail));
            focusView = mRecipientMail;
            cancel = true;
        }
        if (mTelefonoTitular.getText().toString().length()<Constants.LENGTH_MIN_PHONE_NUMBER) {
            mTelefonoTitular.setError(getString(R.string.error_phone));
            focusView = mTelefonoTitular;
            cancel = true;
        }
        // The mobile number must be at least LENGTH_MAX_PHONE_NUMBER_MOBILE long and start with
        // "0".
        if (mCelularPhone.getText().toString().length()<Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE||!mCelularPhone.getText().toString().startsWith("0")){
            mCelularPhone.setError(getString(R.string.error_cellphone));
            focusView = mCelularPhone;
            cancel = true;
        }
        // The first photo slot is required. The terms checkbox is checked only once that photo
        // exists, so at most one of these two messages appears.
        if (pictureFragment==null||pictureFragment.bitmap1==null){
            Toast.makeText(getContext(),getString(R.string.no_photo),Toast.LENGTH_SHORT).show();
            focusView=mPicture1;
            cancel = true;
        } else if(!mCheckBox.isChecked()){
            Toast.makeText(getContext(),getString(R.string.accept_terms_conditions),Toast.LENGTH_SHORT).show();
            focusView=mCheckBox;
            cancel = true;
        }

        // Every failing check also sets focusView, so any failure returns false.
        if (cancel && focusView != null) {
            focusView.requestFocus();
            return false;//continua en la misma actividad
        }
        return true;//Realizara el envio de datos
    }

    /**
     * For PHARMACY, 0 is passed in place of the city code, so the chosen city does not narrow the
     * list. Every other type passes codeCity. A null type sends nothing. The reply comes back in
     * completed as "Especiales".
     */
    public void attemptProvidersOdas(int codeCity) {
        if (task != null) {
            return;
        }
        if(providerType!=null)
            switch(providerType){
                case PHARMACY:
                    ProviderSpecialRequest requestPharmacy = new ProviderSpecialRequest(((MainActivity) getActivity()).getTypeClient(),providerType.getValue(), 0, 0,2, 8, 0, 0, 1, 10, "", "", true);
                    task = new ProviderRestService(this, getContext()).getProviderSpecialAsync(requestPharmacy);
                    break;
                default:
                    ProviderSpecialRequest request = new ProviderSpecialRequest(((MainActivity) getActivity()).getTypeClient(),providerType.getValue(), 0, codeCity,2, 8, 0, 0, 1, 10, "", "", true);
                    task = new ProviderRestService(this, getContext()).getProviderSpecialAsync(request);
                    break;
            }
    }

    /**
     * Disables the send button until completed turns it back on. It relies on checkFields having
     * passed, because pictureFragment and the selected city, lender and beneficiary are then read
     * without null checks.
     */
    public void attemptSendEmail() {
        if (task != null) {
            return;
        }
        mEnviarSolicitud.setEnabled(false);
        OdaMail odaMail=new OdaMail();
        odaMail.setCorreoCliente(mRecipientMail.getText().toString());
        odaMail.setRegion(currentContract.Region);
        odaMail.setCelular(mCelularPhone.getText().toString());
        odaMail.setMedicoTratante(mMedicoResponsable.getText().toString());
        odaMail.setCodigoAplicacion("6");
        odaMail.setIdPrestador(mLenderSpinner.getSelectedItem()==null?0:((PrestadorEspecial)mLenderSpinner.getSelectedItem()).Numero);
        // A beneficiary whose NumeroPersona is null is sent as person number 0.
        odaMail.setNumeroPersonaBeneficiario(((Beneficiario)mBeneficiarioSpinner.getSelectedItem()).NumeroPersona!= null?((Beneficiario)mBeneficiarioSpinner.getSelectedItem()).NumeroPersona:0);
        odaMail.setCiudad(((Ciudad)mCitySpinner.getSelectedItem()).Nombre);
        odaMail.setDiagnostico(mDiagnostic.getText().toString());
        odaMail.setTipoOrdenAtencion(providerType.getValue());
        odaMail.setObservacion(mComentarios.getText().toString());
        odaMail.setPrestadorNombre(((PrestadorEspecial)mLenderSpinner.getSelectedItem()).NombreComercial);
        odaMail.setNombreBeneficiario(mBeneficiarioSpinner.getSelectedItem().toString());
        odaMail.setCodigoProducto(currentContract.Producto);
        odaMail.setNombresTitular(mTitularName.getText().toString());
        odaMail.setNumeroIdentificacionTitular(currentContract.Titular.NumeroDocumento);
        odaMail.setCodigoContrato(currentContract.Codigo);
        odaMail.setNumeroContrato(currentContract.Numero);
        odaMail.setPrestadorRUC(((PrestadorEspecial)mLenderSpinner.getSelectedItem()).NumeroRuc);
        odaMail.setCodigoPlan(currentContract.CodigoPlan);

        // The coverage text on screen is sent by default. For the two laboratory types it is
        // replaced by coverageServiceLab, which uses a separate string template.
        odaMail.setPorcentajeCobertura(mCoverage.getText().toString());
        switch (providerType){
            case PHARMACY:
                break;
            case CREDIT_MEDICINE:
                 break;
            case LABORATORY_CLINICAL:
                odaMail.setPorcentajeCobertura(coverageServiceLab);
                break;
            case LABORATORY_IMAGE:
                odaMail.setPorcentajeCobertura(coverageServiceLab);
                break;
        }
        odaMail.setTelefono(mTelefonoTitular.getText().toString());
        odaMail.setNumeroIdentificacionBeneficiario(((Beneficiario)mBeneficiarioSpinner.getSelectedItem()).NumeroDocumento);

        // Each date is the current epoch time in milliseconds wrapped as "/Date(n)/", so 1000
        // becomes "/Date(1000)/". Each line reads the clock separately, so the three values can
        // differ by a millisecond.
        odaMail.setFechaRegistro("/Date("+System.currentTimeMillis()+")/");
        odaMail.setFechaCaducidad("/Date("+System.currentTimeMillis()+")/");
        odaMail.setFechaDecision("/Date("+System.currentTimeMillis()+")/");

        ArrayList<DatosImagenes> imagenesOda=new ArrayList<>();

        // Each non-null slot is compressed to JPEG at quality 50 and Base64-encoded with NO_WRAP,
        // so the text has no line breaks. Slots are added in order from 1 to 4, and cleared slots
        // are left out.
        if(pictureFragment.bitmap1!=null){
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            pictureFragment.bitmap1.compress(Bitmap.CompressFormat.JPEG,50,byteArrayOutputStream);
            byte[] byteArray=byteArrayOutputStream.toByteArray();
            ArrayList<String> listImages=new ArrayList<>();
            listImages.add(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            DatosImagenes datosImagenes=new DatosImagenes();
            datosImagenes.setDatosImagen(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            imagenesOda.add(datosImagenes);
        }
        if(pictureFragment.bitmap2!=null){
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            pictureFragment.bitmap2.compress(Bitmap.CompressFormat.JPEG,50,byteArrayOutputStream);
            byte[] byteArray=byteArrayOutputStream.toByteArray();
            ArrayList<String> listImages=new ArrayList<>();
            listImages.add(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            DatosImagenes datosImagenes=new DatosImagenes();
            datosImagenes.setDatosImagen(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            imagenesOda.add(datosImagenes);

        }
        if(pictureFragment.bitmap3!=null){
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            pictureFragment.bitmap3.compress(Bitmap.CompressFormat.JPEG,50,byteArrayOutputStream);
            byte[] byteArray=byteArrayOutputStream.toByteArray();
            ArrayList<String> listImages=new ArrayList<>();
            listImages.add(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            DatosImagenes datosImagenes=new DatosImagenes();
            datosImagenes.setDatosImagen(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            imagenesOda.add(datosImagenes);

        }
        if(pictureFragment.bitmap4!=null){
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            pictureFragment.bitmap4.compress(Bitmap.CompressFormat.JPEG,50,byteArrayOutputStream);
            byte[] byteArray=byteArrayOutputStream.toByteArray();
            ArrayList<String> listImages=new ArrayList<>();
            listImages.add(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            DatosImagenes datosImagenes=new DatosImagenes();
            datosImagenes.setDatosImagen(Base64.encodeToString(byteArray, Base64.NO_WRAP));
            imagenesOda.add(datosImagenes);

       }

        odaMail.setDatosImagenes(imagenesOda);
        odaMail.setMedicinaContinua(mSwtMedicine.isChecked());
        // Sends the request. The reply comes back in completed as "GuardarSolicitudODA".
        task = new ODARestService(this, getContext()).saveOdaLabPharAsync(odaMail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The confirmation dialog appears only when validation passes. attemptSendEmail
                // runs from the dialog's button callback, not directly.
                if(checkFields()){
                DialogUtil.showDialog(getContext(), true, R.string.title_dialog_oda, R.string.oda_generation_confirmation,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                attemptSendEmail();
                            }
                        }, true);
                }
                break;
            case R.id.btn_take_photo:
                // The same photo fragment is reused, so it keeps its bitmaps. Because the replace
                // is added to the back stack, pressing back returns here, and onResume then shows
                // the photos.
                if(pictureFragment==null)
                    pictureFragment=new OdaPictureAttachment();

                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, pictureFragment).addToBackStack(null).commit();
                break;
            case R.id.text_term_conditions:
                // Shows the terms layout in a dialog whose accept button only closes it. Ticking
                // the checkbox is a separate step.
                LayoutInflater inflater = getActivity().getLayoutInflater();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(inflater.inflate(R.layout.fragment_terms_conditions_dialog, null))
                        .setPositiveButton(R.string.accept, null);
                Dialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.ic_info_doctor:
                // Shows an information dialog about the doctor field.
                DialogUtil.showDialog(getContext(), getString(R.string.info_title),getString(R.string.message_doctor_pharmacy));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pictureFragment!=null&&(pictureFragment.bitmap1 !=null || pictureFragment.bitmap2 !=null || pictureFragment.bitmap3 !=null || pictureFragment.bitmap4 !=null)) {
           //si tiene alguna imagen mostramos el contenedor
            mPictureLayout.setVisibility(View.VISIBLE);
            if(pictureFragment.bitmap1!=null){
                mRLimg1.setVisibility(View.VISIBLE);
                mPicture1.setImageBitmap(pictureFragment.bitmap1);
            }
            if(pictureFragment.bitmap2!=null){
                mRLimg2.setVisibility(View.VISIBLE);
                mPicture2.setImageBitmap(pictureFragment.bitmap2);
            }
            if(pictureFragment.bitmap3!=null){
                mRLimg3.setVisibility(View.VISIBLE);
                mPicture3.setImageBitmap(pictureFragment.bitmap3);
            }
            if(pictureFragment.bitmap4!=null){
                mRLimg4.setVisibility(View.VISIBLE);
                mPicture4.setImageBitmap(pictureFragment.bitmap4);
            }
        }
    }

    @Override
    public void starting() {
    }

    @Override
    public void completed(OperationResult operationResult, boolean succeeded) {
        task = null;
        if (succeeded) {
            ServiceResponse serviceReponse = (ServiceResponse) operationResult.result;
            switch (operationResult.methodName) {
                // On success the provider list is replaced. On failure it is emptied, the coverage
                // text is cleared and the server messages are shown. The lender adapter is rebuilt
                // in both cases.
                case "Especiales":
                    if (serviceReponse.getEstado()) {
                        arrayOfProviderSpecial = ((ObtenerPrestadoresEspecialesActivosPorNombreResponse) serviceReponse.getDatos()).ObtenerPrestadoresEspecialesActivosPorNombreResult;
                    } else {
                        arrayOfProviderSpecial.clear();
                        mCoverage.setText("");
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceReponse.getMensajes(), false));
                    }
                    providerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_dr_salud, arrayOfProviderSpecial);
                    providerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    mLenderSpinner.setAdapter(providerArrayAdapter);
                    // A provider passed in is selected again by its NombreComercial. This
                    // selection can fire onItemSelected and request coverage, and the guard then
                    // drops the call below.
                    if (provider!= null) {
                        int position = Common.getIndexSpinner(mLenderSpinner, provider.NombreComercial);
                        mLenderSpinner.setSelection(position,true);
                    }
                    PrestadorEspecial selectProvider = (PrestadorEspecial) mLenderSpinner.getSelectedItem();
                    if(selectProvider!= null)
                        printCoverage(selectProvider.Numero.toString());
                    break;
                // Reads the plan's benefits. The ordinal of providerType decides which benefit
                // codes are read and where their values go.
                case "CoberturasPlan":
                    if (serviceReponse.getEstado()) {
                        BeneficiosPlanResponse[] btemp = ((CoverageResponse) serviceReponse.getDatos()).getBeneficiosPlan();
                        int size = 0;
                        String coverage = "", nametemp = "", coverage1 = "", nametemp1 = "";
                        for (BeneficiosPlanResponse temp : btemp) {
                            // selects the benefit codes by the ordinal of the provider type
                            switch (providerType.ordinal()) {
                                // This case collects two benefits, A010 and A011, and counts each
                                // match in size.
                                case 4:
                                    if (temp.getCodigoBeneficio().equals("A010")) {
                                        coverage = temp.getValor();
                                        nametemp = temp.getNombre();
                                        size++;
                                    }
                                    if (temp.getCodigoBeneficio().equals("A011")) {
                                        coverage1 = temp.getValor();
                                        nametemp1 = temp.getNombre();
                                        size++;
                                    }
                                    break;
                                // A single code sets both the on-screen coverage and the lab
                                // coverage string that gets sent.
                                case 7:
                                    if (temp.getCodigoBeneficio().equals("A003")) {
                                        mCoverage.setText(getString(R.string.template_percentage_coverage_laboratory, temp.getValor()));
                                        coverageServiceLab=getString(R.string.template_percentage_coverage_laboratory_service, temp.getValor());
                                    }
                                    break;
                                case 8:
                                    if (temp.getCodigoBeneficio().equals("A004")) {
                                        mCoverage.setText(getString(R.string.template_percentage_coverage_laboratory, temp.getValor()));
                                        coverageServiceLab=getString(R.string.template_percentage_coverage_laboratory_service, temp.getValor());
                                    }
                                    break;
                                // This case depends on the provider's TipoPrestador matching one
                                // of two literal values. provider must be non-null here.
                                case 6:
                                    if (provider.TipoPrestador != null) {
                                        switch (provider.TipoPrestador) {
                                            case "Laboratorio Cl\u00ednico":
                                                if (temp.getCodigoBeneficio().equals("A003")) {
                                                    mCoverage.setText(getString(R.string.template_percentage_coverage_laboratory, temp.getValor()));
                                                    coverageServiceLab=getString(R.string.template_percentage_coverage_laboratory_service, temp.getValor());
                                                }
                                                break;
                                            case "Laboratorio Imagen":
                                                if (temp.getCodigoBeneficio().equals("A004")) {
                                                    mCoverage.setText(getString(R.string.template_percentage_coverage_laboratory, temp.getValor()));
                                                    coverageServiceLab=getString(R.string.template_percentage_coverage_laboratory_service, temp.getValor());
                                                }
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                        // The combined template is used only when exactly two matches were
                        // counted. For A010 worth "80" and A011 worth "50", size is 2 and both
                        // values and names are shown. If one code is missing, or a code appears
                        // twice, the text stays as it was reset.
                        if (size == 2) {
                            mCoverage.setText(getString(R.string.template_percentage_coverage_pharmacy, coverage, nametemp, coverage1, nametemp1));
                        }
                        if(mCoverage.getText().toString().length()==0){
                            mCoverage.setText("");
                        }

                    }
                    break;
                // Turns the send button back on, because attemptSendEmail disabled it.
                case "GuardarSolicitudODA":
                    mEnviarSolicitud.setEnabled(true);
                    if (serviceReponse.getEstado()) {
                        String message;
                        // The success message depends on whether the contract product is "IND" and
                        // whether the type is PHARMACY.
                        if(currentContract.Producto.equals("IND"))
                            message= getString(providerType.equals(ProviderType.PHARMACY)?R.string.ok_odaPharmacy_lab:R.string.ok_odaLabInd);
                        else
                            message= getString(providerType.equals(ProviderType.PHARMACY)?R.string.ok_odaPharmacy_lab:R.string.ok_odaLabSmart);

                        DialogUtil.showDialog(getContext(), false, R.string.title_dialog_oda,message,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing the dialog's button passes the fragment manager
                                        // and 1 to FragmentUtil.cleanFragmentStackNumberEntry.
                                        FragmentUtil.cleanFragmentStackNumberEntry(getFragmentManager(), 1);
                                    }
                                }, false);
                    }else{
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceReponse.getMensajes(), false));
                    }
            }
        } else {
            // Provider and coverage calls never disable the button, so turning it on again here
            // only affects a failed send.
            mEnviarSolicitud.setEnabled(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Ciudad) {
            attemptProvidersOdas(((Ciudad) item).Codigo);
        } else if (item instanceof PrestadorEspecial) {
            printCoverage(((PrestadorEspecial) item).Numero.toString());
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent){

    }


}
