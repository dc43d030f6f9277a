/*
 * Maps each tracked button tap, menu choice, screen view and request outcome to the fixed string
 * carried as its analytics event name. Callers pick a constant and read its value string. Renaming
 * a constant leaves its value unchanged, but editing a value string changes the name that constant
 * carries.
 */
package com.norsavel.central.util

/**
 * The value field holds the event name. All values are lowercase snake_case, and no two constants
 * share a value, so each constant can be told apart by its value string.
 */
enum class AnalyticsEvent(val value: String) {
    /**
     * The first nine constants are requested, failed and succeeded triples for the ODA, agenda and
     * appointment flows.
     */
    ODA_GENERATE("oda_solicitada"),
    ODA_FAILED("oda_fallida"),
    ODA_SUCCESS("oda_agendada"),
    AGENDA_GET("agenda_solicitada"),
    /**
     * AGENDA_FAILED carries "agenda_vacia", so a failed agenda request is recorded under the name
     * of an empty agenda.
     */
    AGENDA_FAILED("agenda_vacia"),
    AGENDA_SUCCESS("agenda_recibida"),
    APPOINTMENT_GENERATE("cita_solicitada"),
    APPOINTMENT_FAILED("cita_fallida"),
    APPOINTMENT_SUCCESS("cita_agendada"),
    /**
     * The BTN_ prefix marks button taps. The OPT_ and ACC_ constants further down mark menu
     * options and search access taps.
     */
    BTN_LOGIN("iniciar_sesion"),
    BTN_FORGET_PASSWORD("olvidar_contrasenia"),
    LOGIN_SUCCESS("inicio_sesion_exitoso"),
    LOGIN_ERROR("inicio_sesion_fallido"),
    BTN_CONTRACT_SELECTED("contrato_seleccionado"),
    BTN_MENU_DR_SALUD("acceso_menu_dr_salud"),
    BTN_MENU_BENEFITS("acceso_menu_mis_beneficios"),
    BTN_MORE_OPTIONS("acceso_mas_opciones"),
    BTN_CHAT("acceso_chat"),
    BTN_NOTIFICATIONS("acceso_notificaciones"),
    OPT_MEDICAL_CENTER("acceso_medicos_de_centro"),
    OPT_MEDICAL_PROMINENT("acceso_medicos_destacados"),
    OPT_MEDICAL_FAVORITES("acceso_favoritos"),
    OPT_MEDICAL_CONVERSE("acceso_coversar_con_doctor"),
    OPT_MEDICAL_CALL("llamar_dr_salud"),
    OPT_HELP_CENTER("centro_medico"),
    OPT_SEARCH_DOCTOR("acceso_opcion_buscar_medico"),
    OPT_SEARCH_MEDICAL_CENTER("acceso_opcion_buscar_centro_medico"),
    OPT_SEARCH_PHARMACY("acceso_opcion_buscar_farmacia"),
    OPT_SEARCH_LABORATORY("acceso_opcion_buscar_laboratorio"),
    OPT_SEARCH_CLINIC("acceso_opcion_buscar_clinica"),
    OPT_SEARCH_PROVIDER_SPECIAL("acceso_opcion_buscar_prestador_especial"),
    OPT_ODA_QUERY("acceso_opcion_nueva_oda_consulta"),
    OPT_ODA_PHARMACY("acceso_opcion_nueva_oda_farmacia"),
    OPT_ODA_CREDIT_MEDICINE("acceso_opcion_nueva_oda_credito_de_medicina"),
    OPT_ODA_LABORATORY_CLINIC("acceso_opcion_nueva_oda_lab_clinico"),
    OPT_ODA_LABORATORY_IMAGE("acceso_opcion_nueva_oda_lab_imagen"),
    OPT_ODA_HISTORY("acceso_opcion_historial_odas"),
    BTN_SEARCH_MEDICAL_CENTER("buscar_medico_en_centro"),
    BTN_CALL_MEDICAL_CENTER("llamar_medico_en_centro"),
    BTN_SEARCH_DOCTOR_PROMINENT("buscar_medicos_destacados"),
    ACC_SEARCH_BY_NAME("acceso_buscar_por_nombre"),
    ACC_SEARCH_BY_MEDICAL_CENTER("acceso_buscar_por_centro_medico"),
    ACC_SEARCH_ADVANCED("acceso_busqueda_avanzada"),
    OPT_APPOINTMENT_MEDICAL_CENTER("acceso_citas_medicos_centros_medicos"),
    OPT_APPOINTMENT_MEDICAL_ADVANCED("acceso_citas_medicos_destacados"),
    OPT_APPOINTMENT_HISTORY("acceso_historial_citas"),
    BTN_CANCEL_CITA("opcion_cancelar_cita"),
    BTN_CANCEL_ODA("opcion_cancelar_oda"),
    /**
     * The SCREEN_EVENT_ constants mark screen views, and their values start with "pantalla_". The
     * exception is SCREEN_EVENT_TOP_FAVORITE, which carries a favorite-selection name instead.
     */
    SCREEN_EVENT_HOME("pantalla_home"),
    SCREEN_EVENT_PROVIDER_TYPE("pantalla_tipo_prestador"),
    SCREEN_EVENT_DOCTOR_SEARCH("pantalla_busqueda_medicos"),
    SCREEN_EVENT_TOP_FAVORITE("favorito_top3_seleccionado"),
    SCREEN_EVENT_RESULT_LIST("pantalla_lista_resultados"),
    SCREEN_EVENT_PROVIDER_DETAIL("pantalla_detalle_prestador"),
    SCREEN_EVENT_ODA_DETAIL("pantalla_detalle_oda"),
    SCREEN_EVENT_AGENDA("pantalla_lista_horarios"),
    SCREEN_EVENT_APPOINTMENT_DETAIL("pantalla_detalle_cita"),
    SCREEN_EVENT_SEARCH_BY_NAME("pantalla_busqueda_por_nombre"),
    SCREEN_EVENT_SEARCH_BY_MEDICAL_CENTER("pantalla_busqueda_centro_medico"),
    SCREEN_EVENT_SEARCH_ADVANCED("pantalla_busqueda_avanzada"),
    SCREEN_EVENT_SEARCH_RECOMMENDED("pantalla_busqueda_recomendados"),
    SCREEN_EVENT_VIDEOS("pantalla_videos"),
    SCREEN_EVENT_CONTACT_US("pantalla_contactanos"),
    SCREEN_EVENT_ABOUT_OF("pantalla_acerca_de"),
    SCREEN_EVENT_TERMS_CONDITIONS("pantalla_terminos_condiciones"),
    SCREEN_EVENT_MY_BENEFITS("pantalla_mis_beneficios"),
    SCREEN_EVENT_MY_PLAN("pantalla_mi_plan"),
    SCREEN_EVENT_DEDUCIBLE("pantalla_deducible"),
    SCREEN_EVENT_COVERAGE("pantalla_cobertura"),
    SCREEN_EVENT_CARD("pantalla_tarjeta"),
    SCREEN_EVENT_MY_ACCOUNT("pantalla_mi_cuenta"),
    SCREEN_EVENT_PROMOTIONS("pantalla_promociones"),
    /**
     * Add new constants at the end. Inserting one earlier shifts the ordinal of every later
     * constant, while the value strings stay fixed.
     */
    SCREEN_EVENT_MY_APPOITMENTS("pantalla_mis_citas"),
}
