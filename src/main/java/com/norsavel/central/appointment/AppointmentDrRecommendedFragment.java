/*
 * Collects the details for requesting an appointment with one provider and sends the request
 * through AppointmentService. The arguments carry the contract, beneficiary and provider, and the
 * contact fields are prefilled from the contract holder. The user picks a schedule from a cached
 * catalog, shown as radio buttons, and picks a date from the 48-hour or next-week presets or from
 * a date picker. Every date path writes the chosen day into txtServiceDate, which the send path
 * reads. Sending validates the fields, asks for confirmation and builds the request, and
 * completed() then shows either a success dialog that pops one back-stack entry or an error
 * dialog.
 */
package com.norsavel.central.appointment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnono.libcore.util.CommonUtils;
import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.service.CatalogsIntentService;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.FragmentUtil;
import com.norsavel.central.util.widget.PresetRadioGroup;
import com.norsavel.central.util.widget.PresetValueButton;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.AppointmentService;
import com.norsavel.central.ws.appointmentMedical.request.AppointmentDrProminentRequest;
import com.norsavel.central.ws.appointmentMedical.response.AppointmentGeneratedResponse;
import com.norsavel.central.ws.catalogs.response.ArrayOfCatalog;
import com.norsavel.central.ws.catalogs.response.CatalogResponse;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;

/**
 * Acts as its own listener for the send button, the date picker, the schedule radio group and the
 * preset date group.
 */
public class AppointmentDrRecommendedFragment extends BaseFragment implements OnServiceEventListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, RadioGroup.OnCheckedChangeListener, PresetRadioGroup.OnCheckedChangeListener {

  // Contrato seleccionado
  private Contrato contract;
  // Beneficiario seleccionado
  private Beneficiario patient;
  // Proveedor seleccionado
  private PrestadorCompleto provider;
  // Cabecera

  private TextView txtDrResponsable;
  // Fecha Actual
  private Calendar date = GregorianCalendar.getInstance();
  private AppCompatEditText eTxtEmail;
  private AppCompatEditText eTxtPhone;
  private AppCompatEditText eTxtCellPhone;
  private AppCompatEditText eObservations;
  /**
   * Requested service day as "yyyy-MM-dd". onViewCreated defaults it to two days ahead, and the
   * presets or the picker replace it; the send path may rewrite it with a time part.
   */
  private String txtServiceDate;
  /**
   * Catalog entry behind the checked schedule button. It stays null until fillCenters succeeds,
   * and the send path does nothing while it is null.
   */
  private CatalogResponse scheduleSelected;
  // Centros RadioGroup
  private RadioGroup rgSchedules;
  private ArrayAdapter<CatalogResponse> catalogAdapter;
  private ArrayOfCatalog arrayOfCatalog = new ArrayOfCatalog();
  /**
   * Highest radio button id assigned in fillCenters, so the ids run from 0 to idButtons;
   * onCheckedChanged loops over exactly that range.
   */
  private Integer idButtons;
  private TextView txtPatient;
  private DatePickerDialog datePicker;
  private PresetValueButton mPresetValueButton;
  private SimpleDateFormat dateFormat = new SimpleDateFormat("d '-' MMM '-' yy", Locale.getDefault());
  private PresetRadioGroup mSetDurationPresetRadioGroup;
  /**
   * Non-null while a request is in flight, which blocks a second send; completed() clears it.
   */
  private AsyncTask task;

  public AppointmentDrRecommendedFragment() {
  }

  /**
   * A null Bundle is replaced by an empty one, so the fragment always has arguments to read.
   */
  public static AppointmentDrRecommendedFragment newInstance(Bundle parameters) {

    AppointmentDrRecommendedFragment fragment = new AppointmentDrRecommendedFragment();

    if (parameters == null) {
      parameters = new Bundle();
    }

    fragment.setArguments(parameters);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      contract = getArguments().getParcelable("contract");
      patient = getArguments().getParcelable("beneficiary");
      provider = getArguments().getParcelable("provider");
    }

    // Falls back to the activity's current contract when none was passed; the host must be a
    // MainActivity or the cast throws.
    if (contract == null) {
        contract = ((MainActivity) getActivity()).getCurrentContract();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_appointment_dr_recommended, container, false);


    txtDrResponsable = (TextView) view.findViewById(R.id.txt_doctor_responsable);
    eTxtEmail = (AppCompatEditText) view.findViewById(R.id.edit_recipient_mail);
    eTxtPhone = (AppCompatEditText) view.findViewById(R.id.txt_owner_phone);
    eTxtCellPhone = (AppCompatEditText) view.findViewById(R.id.edit_cellphone);
    eObservations = (AppCompatEditText) view.findViewById(R.id.edit_comments);
    rgSchedules = (RadioGroup) view.findViewById(R.id.rg_schedules);
    mSetDurationPresetRadioGroup = (PresetRadioGroup) view.findViewById(R.id.preset_time_radio_group);
    mPresetValueButton = (PresetValueButton) view.findViewById(R.id.preset_date);

    view.findViewById(R.id.btn_send).setOnClickListener(this);
    view.findViewById(R.id.preset_date).setOnClickListener(this);

    mSetDurationPresetRadioGroup.setOnCheckedChangeListener(this);

    return view;
  }

  @Override
  public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Prefill runs only when all three objects are present, and it dereferences contract.Titular,
    // so the holder must be set.
    if (contract != null && patient != null && provider != null) {
      txtDrResponsable.setText(StringUtils.isNotEmpty(provider.RazonSocial) ? provider.RazonSocial : "");
      eTxtEmail.setText(StringUtils.isNotEmpty(contract.Titular.CorreoPersonal) ? contract.Titular.CorreoPersonal : "");
      eTxtPhone.setText(StringUtils.isNotEmpty(contract.Titular.Telefono) ? contract.Titular.Telefono : "");
    }

    // The picker opens on today's date, which the date field still holds at this point.
    datePicker = new DatePickerDialog(
        view.getContext(),
        R.style.DialogThemePicker,
        this,
        date.get(Calendar.YEAR),
        date.get(Calendar.MONTH),
        date.get(Calendar.DAY_OF_MONTH));
    // Days before now cannot be picked.
    datePicker.getDatePicker().setMinDate(date.getTimeInMillis());

    // This mutates the shared calendar. If today is day 10, the 48-hour label shows day 12 and
    // txtServiceDate defaults to day 12; month ends roll over through Calendar.
    date.add(Calendar.DAY_OF_MONTH, 2);
    ((PresetValueButton) view.findViewById(R.id.preset_next_48_hours)).setUnit(dateFormat.format(date.getTimeInMillis()));
    txtServiceDate = DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis());

    // Reset to now first, because the previous add already moved the calendar two days ahead.
    date = Calendar.getInstance();
    date.add(Calendar.DAY_OF_MONTH, 7);
    ((PresetValueButton) view.findViewById(R.id.preset_next_week)).setUnit(dateFormat.format(date.getTimeInMillis()));

    // Left at now so onDateSet starts from the current time of day.
    date = Calendar.getInstance();

    // Cached schedule catalog; it is rendered in onActivityCreated, after the radio group view
    // exists.
    arrayOfCatalog = CacheManager.getInstance(getContext())
        .getPreference(
            CatalogsIntentService.CatalogCodeSalud.JORDIA.name(),
            ArrayOfCatalog.class);

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    fillCenters(arrayOfCatalog);
  }



  /**
   * Runs every check without stopping, so each invalid field shows its error. Focus goes to the
   * last failing field in check order (date, email, phone, cellphone), and the method returns
   * false if any check fails.
   */
  private Boolean checkFields() {
    Boolean actionSuccess = true;

    View focusView = null;

    // Reset errors.
    eTxtEmail.setError(null);
    eTxtPhone.setError(null);
    eTxtCellPhone.setError(null);

    // Applies only when the custom-date button is checked and its label is empty or still the
    // template text, meaning no day was picked.
    if (mPresetValueButton.isChecked() && (StringUtils.isEmpty(mPresetValueButton.getUnit())
        || mPresetValueButton.getUnit().equals(getString(R.string.template_date)))) {
      focusView = mSetDurationPresetRadioGroup;
      Toast.makeText(getContext(), getString(R.string.error_no_date), Toast.LENGTH_LONG).show();
      actionSuccess = false;
    }


    // Verifica el correo
    if (!CommonUtils.isValidEmail(eTxtEmail.getText().toString())) {
      eTxtEmail.setError(getString(R.string.error_mail));
      focusView = eTxtEmail;
      actionSuccess = false;
    }
    // Validacion del campo de telefono
    if (eTxtPhone.getText().toString().length() < Constants.LENGTH_MIN_PHONE_NUMBER) {
      eTxtPhone.setError(getString(R.string.error_phone));
      focusView = eTxtPhone;
      actionSuccess = false;
    }
    // Validacion del campo celular
    if (eTxtCellPhone.getText().toString().length() < Constants.LENGTH_MAX_PHONE_NUMBER_MOBILE
        || !eTxtCellPhone.getText().toString().startsWith("0")) {
      eTxtCellPhone.setError(getString(R.string.error_cellphone));
      focusView = eTxtCellPhone;
      actionSuccess = false;
    }
    // No fue todo correcto, foco en el ultimo error
    if (!actionSuccess || focusView != null) {
      focusView.requestFocus();
    }

    return actionSuccess;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_send:
        Common.hideKeyboard(getContext(), getActivity());
        if (checkFields()) {
          // Nothing is sent until the user confirms with OK; cancel does nothing.
          DialogUtil.showDialog(getContext(), true, R.string.appointments, R.string.appointment_generation_confirmation,
              android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (contract != null) {
                    attemptSendRequestAppoitnment();
                  }
                }
              }, android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
              });
        }
        break;

      case R.id.preset_date:
        datePicker.show();
        break;
    }
  }

  @Override
  public void completed(OperationResult result, boolean success) {
    // Cleared before the success check, so a failed call still allows another send.
    task = null;
    if (!success) {
      return;
    }
    // Only the SolicitarCitaMedicoDestacado result is handled; other method names are ignored.
    switch (result.methodName) {
      case "SolicitarCitaMedicoDestacado":
        ServiceResponse apiResult = (ServiceResponse) result.result;
        // Two failure levels: a false service state shows the service messages, while a false
        // respuesta inside the data shows its mensaje, or an empty text.
        if (apiResult.getEstado()) {
          AppointmentGeneratedResponse apptGenerated = (AppointmentGeneratedResponse) apiResult.getDatos();
          if (apptGenerated.respuesta) {
            DialogUtil.showDialog(
                getContext(),
                false,
                R.string.appointments,
                getString(R.string.ok_requested_doctor_recommended),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Once the user acknowledges success, one back-stack entry is removed.
                    FragmentUtil.cleanFragmentStackNumberEntry(getFragmentManager(), 1);
                  }
                }, false);
          } else {
            DialogUtil.showDialog(getContext(), R.string.error,
                apptGenerated.mensaje != null ? apptGenerated.mensaje : "");
          }
        } else {
          DialogUtil.showDialog(getContext(), R.string.error,
              Common.showMessages(apiResult.getMensajes(), false));
        }
        break;
    }
  }

  @Override
  public void starting() {

  }

  /**
   * Returns silently when a request is already running, when there is no contract or when no
   * schedule is selected.
   */
  private void attemptSendRequestAppoitnment() {
    if (task != null) {
      return;
    }

    if (contract == null || scheduleSelected == null) {
      return;
    }
    // The consult timestamp is always now plus one hour, printed as "yyyy-MM-dd HH:mm:ss".
    Calendar dateOfConsult = Calendar.getInstance();
    dateOfConsult.add(Calendar.HOUR, 1);

    if (StringUtils.isNotEmpty(txtServiceDate)) {
      // A date-only value such as "yyyy-MM-dd" is parsed by Joda at local midnight and printed
      // with " 00:00:00". On a retry the suffix check skips reparsing the already extended value.
      if (!txtServiceDate.endsWith("00:00:00")) {

        txtServiceDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
            .print((new DateTime(txtServiceDate)).getMillis());
      }
    }

    // The code is sent as 0, and the schedule's Descripcion is parsed as an integer. The holder
    // number is passed both as a number and, as the last argument, as text.
    AppointmentDrProminentRequest apptRequest =
        new AppointmentDrProminentRequest(
            0, // codigo
            contract.Codigo,
            contract.Numero,
            contract.Titular.Numero,
            patient.NumeroPersona,
            provider.Numero,
            provider.CodigoEspecialidad,
            eTxtEmail.getText().toString(),
            eTxtPhone.getText().toString(),
            eTxtCellPhone.getText().toString(),
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(dateOfConsult.getTimeInMillis()),
            txtServiceDate,
            Integer.valueOf(scheduleSelected.Descripcion),
            eObservations.getText().toString(),
            contract.Titular.Numero.toString()
        );

    // The returned task is stored so that duplicate sends are blocked until completed() runs; the
    // client type comes from MainActivity.
    task = new AppointmentService(this, getContext()).postAppointmentDrProminentAsync(
        apptRequest, ((MainActivity) getActivity()).getTypeClient());
  }

  // Elegir dia
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    // Only the year, month and day are overwritten, so the time of day kept in the date field is
    // unchanged.
    date.set(Calendar.YEAR, year);
    date.set(Calendar.MONTH, month);
    date.set(Calendar.DAY_OF_MONTH, day);
    txtServiceDate = DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis());

    // The comparison ignores the time of day: a pick on the current day shows the "today" label,
    // and any other day shows the formatted date.
    if (DateTimeComparator.getDateOnlyInstance().compare(new DateTime(date.getTimeInMillis()),
        new DateTime()) == 0) {
      mPresetValueButton.setUnit(getString(R.string.today));
    } else {
      mPresetValueButton.setUnit(dateFormat.format(date.getTimeInMillis()));
    }
  }

  /**
   * Adds one radio button per catalog entry, with ids 0 to n-1 and the entry stored as its tag.
   * The first button gets the filled background, is checked and becomes the selected schedule.
   */
  @SuppressLint("ResourceAsColor")
  private void fillCenters(ArrayOfCatalog centers) {
    try {
      // Each button is 200 pixels wide and fills the height of the group.
      RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(200, RadioGroup.LayoutParams.MATCH_PARENT);

      // Starts at -1 so the first increment gives id 0, matching the loop range in
      // onCheckedChanged.
      idButtons = -1;
      for (CatalogResponse centerItem : centers) {
        idButtons++;
        if (idButtons == 0) {
          params.setMargins(1500, 0, 150, 0);
        } else {
          params.setMargins(0, 0, 25, 0);
        }
        RadioButton rdbtn = new RadioButton(getActivity());
        rdbtn.setId(idButtons);
        rdbtn.setText(centerItem.Nombre);
        rdbtn.setGravity(Gravity.CENTER);
        rdbtn.setTag(centerItem);
        rdbtn.setBackgroundResource(R.drawable.bg_radio_group_round);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          rdbtn.setTextColor(getResources().getColorStateList(R.color.slt_text_purple));
        } else {
          rdbtn.setTextColor(getResources().getColorStateList(R.color.slt_text_purple, getActivity().getTheme()));
        }
        // Only the first entry starts with the filled background; the others keep the rounded one
        // set above.
        if (centers.get(0).equals(centerItem)) {
          rdbtn.setBackgroundResource(R.drawable.bg_radio_group);
        }
        rgSchedules.addView(rdbtn, params);
      }
      ((RadioButton) rgSchedules.getChildAt(0)).setChecked(true);
      // Set directly because the listener is attached only afterwards, so checking the first
      // button does not fire onCheckedChanged.
      scheduleSelected = centers.get(0);
      rgSchedules.setOnCheckedChangeListener(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Gives the checked button the filled background and every other id the rounded one, then reads
   * the selection from the checked button's tag.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    for (int i = 0; i <= idButtons; i++) {
      if (i == checkedId) {
        group.findViewById(checkedId).setBackgroundResource(R.drawable.bg_radio_group);
      } else {
        group.findViewById(i).setBackgroundResource(R.drawable.bg_radio_group_round);
      }
    }
    scheduleSelected = (CatalogResponse) group.findViewById(checkedId).getTag();
  }

  /**
   * Handles the preset date group: both presets compute txtServiceDate from today, and the custom
   * option opens the picker.
   */
  @Override
  public void onCheckedChanged(View oldFocus, View newFocus, boolean checked, int viewId) {

    switch (viewId) {
      case R.id.preset_next_48_hours:
        // date is reset to now before the offset is applied, and again after, so each preset counts
        // from today.
        date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 2);
        txtServiceDate = DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis());
        date = Calendar.getInstance();

        break;
      case R.id.preset_next_week:
        date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 7);
        txtServiceDate = DateTimeFormat.forPattern("yyyy-MM-dd").print(date.getTimeInMillis());
        date = Calendar.getInstance();
        break;
      // Until a day is set in the picker, txtServiceDate keeps the previous preset's value.
      case R.id.preset_date:
        datePicker.show();
        break;
    }
  }
}
