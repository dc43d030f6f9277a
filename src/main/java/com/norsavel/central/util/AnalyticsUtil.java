/*
 * Sends screen views and custom events to Firebase Analytics under readable Spanish labels. A
 * static table maps class names, enum constant names and suffixed class names to screen labels.
 * Each public recordScreenView overload picks a lookup key from an Activity, a Fragment's class or
 * an enum constant, and all of them route to one private method. The event helpers pack their
 * arguments into a Bundle and pass it to recordEvent. Screen and event methods share one
 * FirebaseAnalytics instance, which is created on the first call that finds it unset.
 */
package com.norsavel.central.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.RecoverPasswordFragment;
import com.norsavel.central.SplashActivity;
import com.norsavel.central.chat.ChatActivity;
import com.norsavel.central.chat.ChatFragment;
import com.norsavel.central.home.ContractsFragment;
import com.norsavel.central.home.HomeFragment;
import com.norsavel.central.home.MyPlanHomeFragment;
import com.norsavel.central.home.deducible.DeducibleFragment;
import com.norsavel.central.more.AboutFragment;
import com.norsavel.central.more.ChangePasswordFragment;
import com.norsavel.central.more.ContactUsFragment;
import com.norsavel.central.more.FavoritesFragment;
import com.norsavel.central.more.MoreFragment;
import com.norsavel.central.more.MyAccountFragment;
import com.norsavel.central.more.MyCardFragment;
import com.norsavel.central.more.MyPlanFragment;
import com.norsavel.central.more.NotificationsFragment;
import com.norsavel.central.more.promotions.PromotionDetailFragment;
import com.norsavel.central.more.promotions.PromotionsFragment;
import com.norsavel.central.oda.ODADetailFragment;
import com.norsavel.central.oda.ODAFragment;
import com.norsavel.central.providers.ProviderTypeFragment;
import com.norsavel.central.providers.SearchResultFragment;
import com.norsavel.central.providers.SearchResultMapFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.doctors.DoctorContactFragment;
import com.norsavel.central.providers.doctors.DoctorCostFragment;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.doctors.DoctorProfileFragment;
import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.providers.model.SearchType;
import com.norsavel.central.providers.veris.AgendaFragment;
import com.norsavel.central.providers.veris.AppointmentResultFragment;
import com.norsavel.central.providers.veris.VerisInfoUpdateFragment;

import java.util.HashMap;

public class AnalyticsUtil {

    /**
     * Keys are fully qualified class names, enum constant names, or a class name plus a suffix;
     * values are the screen names sent to Firebase. A key that is not in the table yields a null
     * screen name.
     */
    private static final HashMap<String, String> analyticsClassMap = new HashMap<>();

    private static FirebaseAnalytics analytics;

    public static final String FLOW_ODA_TEST = "GuiaMedica/OptMedico/BusquedaPorNombr";
    public static final String FLOW_APPOINTMENT_TEST = "GuiaMedica/OptCentroMedico/BusquedaPorNombre";

    static {
        analyticsClassMap.put(SplashActivity.class.getName(), "Splash");
        analyticsClassMap.put(LoginActivity.class.getName(), "Login");
        analyticsClassMap.put(RecoverPasswordFragment.class.getName(), "Olvido contraseña");
        analyticsClassMap.put(ContractsFragment.class.getName(), "Lista contratos");
        analyticsClassMap.put(HomeFragment.class.getName(), "Home");
        analyticsClassMap.put(MyPlanHomeFragment.class.getName(), "Mi plan");
        analyticsClassMap.put(DeducibleFragment.class.getName(), "Deducible");
        analyticsClassMap.put(NotificationsFragment.class.getName(), "Notificaciones");
        analyticsClassMap.put(ProviderTypeFragment.class.getName(), "Tipo prestador");
        analyticsClassMap.put(BeneficiariesFragment.class.getName(), "Lista beneficiarios");
        // Enum names share this table with class names and are reached through the
        // recordScreenView(Fragment, Enum) overload; for example ProviderType.DOCTOR is looked up
        // as DOCTOR and logged as Busqueda medicos.
        analyticsClassMap.put(ProviderType.DOCTOR.name(), "Busqueda medicos");
        analyticsClassMap.put(SearchResultFragment.class.getName(), "Lista resultados");
        analyticsClassMap.put(ProviderType.MEDICAL_CENTER.name(), "Busqueda centros medicos");
        analyticsClassMap.put(SearchResultMapFragment.class.getName(), "Mapa resultados");
        analyticsClassMap.put(DoctorDetailFragment.class.getName(), "Detalle prestador");
        analyticsClassMap.put(DoctorContactFragment.class.getName(), "Detalle contacto");
        analyticsClassMap.put(DoctorCostFragment.class.getName(), "Detalle costo");
        analyticsClassMap.put(DoctorProfileFragment.class.getName(), "Detalle perfil");
        analyticsClassMap.put(ODADetailFragment.class.getName(), "Detalle appointment");
        // One fragment class has two entries told apart by a trailing R or U, giving separate
        // labels for registering and for updating.
        analyticsClassMap.put(VerisInfoUpdateFragment.class.getName() + "R", "Registro datos veris");
        analyticsClassMap.put(VerisInfoUpdateFragment.class.getName() + "U", "Actualizacion datos veris");
        analyticsClassMap.put(AgendaFragment.class.getName(), "Lista horarios");
        analyticsClassMap.put(AppointmentResultFragment.class.getName(), "Detalle cita");
        analyticsClassMap.put(ProviderType.PHARMACY.name(), "Busqueda farmacias");
        analyticsClassMap.put(ProviderType.LABORATORIES.name(), "Busqueda laboratorios");
        analyticsClassMap.put(ProviderType.CLINIC_HOSPITAL.name(), "Busqueda clinicas");
        analyticsClassMap.put(ProviderType.SPECIAL.name(), "Busqueda prestadores especiales");
        analyticsClassMap.put(SearchType.BY_NAME.name(), "Busqueda por nombre");
        analyticsClassMap.put(SearchType.BY_MEDICAL_CENTER.name(), "Busqueda por centro medico");
        analyticsClassMap.put(SearchType.ADVANCED.name(), "Busqueda avanzada");
        analyticsClassMap.put(ODAFragment.class.getName(), "Lista odas");
        analyticsClassMap.put(PromotionsFragment.class.getName(), "Lista promociones");
        analyticsClassMap.put(PromotionDetailFragment.class.getName(), "Detalle promocion");
        analyticsClassMap.put(MoreFragment.class.getName(), "Mas opciones");
        analyticsClassMap.put(FavoritesFragment.class.getName(), "Lista favoritos");
        analyticsClassMap.put(MyPlanFragment.class.getName(), "Mi plan cobertura");
        analyticsClassMap.put(MyAccountFragment.class.getName(), "Mi cuenta");
        analyticsClassMap.put(ChangePasswordFragment.class.getName(), "Cambiar contraseña");
        analyticsClassMap.put(MyCardFragment.class.getName(), "Mi tarjeta");
        analyticsClassMap.put(ContactUsFragment.class.getName(), "Contactanos");
        analyticsClassMap.put(AboutFragment.class.getName(), "Acerca de");
        // ChatActivity and ChatFragment both map to the same label, Chat.
        analyticsClassMap.put(ChatActivity.class.getName(), "Chat");
        analyticsClassMap.put(ChatFragment.class.getName(), "Chat");
    }

    /**
     * Looks up the screen name for className and sets it as the current screen, with className2 as
     * the screen class override. The activity argument is the context itself only when that
     * context is an Activity, otherwise null.
     */
    private static void recordScreenView(@NonNull Context context, @NonNull String className, @Nullable String className2) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        if (analytics != null) {
            analytics.setCurrentScreen(context instanceof Activity ? ((Activity) context) : null,
                    analyticsClassMap.get(className),
                    className2);
        }
    }

    /**
     * Activities pass no class override; the lookup key is the activity's full class name.
     */
    public static void recordScreenView(@NonNull Activity activity) {
        recordScreenView(activity, activity.getClass().getName(), null);
    }

    /**
     * Uses the fragment's own context, so the Activity check above passes when the fragment is
     * attached to an Activity; the simple class name becomes the class override.
     */
    public static void recordScreenView(@NonNull Fragment fragment) {
        recordScreenView(fragment.getContext(), fragment.getClass().getName(), fragment.getClass().getSimpleName());
    }

    /**
     * The lookup key is the enum constant's name rather than the fragment class, so one fragment
     * can report different screens; for example SearchType.ADVANCED gives Busqueda avanzada.
     */
    public static void recordScreenView(@NonNull Fragment fragment, Enum analyticsEnum) {
        recordScreenView(fragment.getContext(), analyticsEnum.name(), fragment.getClass().getSimpleName());
    }

    //INICIO EVENTOS
    public static void recordEvent(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent, @Nullable Bundle params) {
        // Shares the lazily created instance with recordScreenView; the event name comes from
        // analyticsEvent.getValue(), and params may be null.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }

        analytics.logEvent(analyticsEvent.getValue(), params);
    }

    /**
     * The document type goes under tipo_documento and is stored even when it is null.
     */
    public static void recordEventLogin(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent, String tipoDocumento) {
        Bundle bundle = new Bundle();
        bundle.putString("tipo_documento", tipoDocumento);
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * contrato is unboxed by putInt, so it must be non-null; the selected plan is stored as a
     * string.
     */
    public static void recordEventContracts(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent,
                                            String planSeleccionado, Integer contrato) {
        Bundle bundle = new Bundle();
        bundle.putString("plan_seleccionado", planSeleccionado);
        bundle.putInt("contrato_seleccionado", contrato);
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * Each filter is added only when non-null, so the event carries just the criteria in use; a
     * search with only ciudad and especialidad yields a bundle with two keys.
     */
    public static void recordEventSearchProvider(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent,
                                                 String ciudad, String especialidad, String sector, Integer nivelDesde, Integer nivelHasta, String centroMedico) {
        Bundle bundle = new Bundle();
        if (ciudad != null) {
            bundle.putString("ciudad", ciudad);
        }
        if (especialidad != null) {
            bundle.putString("especialidad", especialidad);
        }
        if (sector != null) {
            bundle.putString("sector", sector);
        }
        if (nivelDesde != null) {
            bundle.putInt("nivel_desde", nivelDesde);
        }
        if (nivelHasta != null) {
            bundle.putInt("nivel_hasta", nivelHasta);
        }
        if (centroMedico != null) {
            bundle.putString("centro_medico", centroMedico);
        }
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * An empty bundle is still logged when tipoPrestador is null.
     */
    public static void recordEventTypeSearchByProvider(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent, String tipoPrestador) {
        Bundle bundle = new Bundle();
        if (tipoPrestador != null) {
            bundle.putString("tipo_prestador", tipoPrestador);
        }
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * Follows the same null-skipping rule as the search event; the amount to pay is kept as a
     * string.
     */
    public static void recordEventActionProvider(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent,
                                                 Integer codigoPaciente, String nombreMedico, String especialidad, String ciudad, String sector, String valorPagar) {
        Bundle bundle = new Bundle();
        if (codigoPaciente != null) {
            bundle.putInt("codigo_paciente", codigoPaciente);
        }
        if (nombreMedico != null) {
            bundle.putString("nombre_medico", nombreMedico);
        }
        if (especialidad != null) {
            bundle.putString("especialidad", especialidad);
        }
        if (ciudad != null) {
            bundle.putString("ciudad", ciudad);
        }
        if (sector != null) {
            bundle.putString("sector", sector);
        }
        if (valorPagar != null) {
            bundle.putString("valor_pagar", valorPagar);
        }
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * The three identifier numbers are unboxed unconditionally and must be non-null. The response
     * code, message and ODA number appear only when present, and flow is always stored under the
     * key flow.
     */
    public static void recordEventODA(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent,
                                      @NonNull Integer convenioPrestador, @NonNull Integer numeroPersona, @NonNull Long codigoContrato,
                                      @Nullable Integer codigoRespuesta, @Nullable String mensajeRespuesta, @Nullable Integer numeroOda, @NonNull String flow) {
        Bundle bundle = new Bundle();
        bundle.putInt("numero_persona", numeroPersona);
        bundle.putLong("codigo_contrato", codigoContrato);
        bundle.putInt("numero_convenio_prestador", convenioPrestador);
        if (codigoRespuesta != null) {
            bundle.putInt("codigo_respuesta", codigoRespuesta);
        }
        if (mensajeRespuesta != null) {
            bundle.putString("mensaje_respuesta", mensajeRespuesta);
        }
        if (numeroOda != null) {
            bundle.putInt("numero_oda", numeroOda);
        }
        bundle.putString("flow", flow);
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * Each value is added only when non-null, so a call without a date logs just the doctor code.
     */
    public static void recordEventAgenda(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent,
                                         @NonNull String codigoMedico, @Nullable String fecha) {
        Bundle bundle = new Bundle();
        if (codigoMedico != null) {
            bundle.putString("codigo_medico", codigoMedico);
        }
        if (fecha != null) {
            bundle.putString("fecha", fecha);
        }
        recordEvent(context, analyticsEvent, bundle);
    }

    /**
     * Every field is required and written unconditionally. The flow goes under the key flujo,
     * whereas recordEventODA uses flow.
     */
    public static void recordEventAppointment(@NonNull Context context, @NonNull AnalyticsEvent analyticsEvent,
                                              @NonNull Integer codigoPaciente, @NonNull Integer codigoCentroMedico, @NonNull String codigoSucursal,
                                              @NonNull String codigoMedico, @NonNull String idHorarioDisponible, @NonNull String flow) {
        Bundle bundle = new Bundle();
        bundle.putInt("codigo_paciente", codigoPaciente);
        bundle.putInt("codigo_centro_medico", codigoCentroMedico);
        bundle.putString("codigo_sucursal", codigoSucursal);
        bundle.putString("codigo_medico", codigoMedico);
        bundle.putString("id_horario_disponible", idHorarioDisponible);
        bundle.putString("flujo", flow);
        recordEvent(context, analyticsEvent, bundle);
    }
}
