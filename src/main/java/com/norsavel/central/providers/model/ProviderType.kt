/*
 * Lists the kinds of provider, each carrying a Spanish display label.
 */
package com.norsavel.central.providers.model

enum class ProviderType(val value: String) {
    DOCTOR("Médico"),
    MEDICAL_CENTER("Centro de Médicos"),
    CLINIC_HOSPITAL("Clínica/hospital"),
    SPECIAL("Especial"),
    PHARMACY("Farmacia"),
    CREDIT_MEDICINE("Crédito Medicina"),
    LABORATORIES("Laboratorios"),
    LABORATORY_CLINICAL("Laboratorio Clínico"),
    LABORATORY_IMAGE("Laboratorio Imagen"),
    LABORATORY_OTHER("Otros Laboratorios"),
    PROMOTION("Promotion"),
    HELP_CENTER("Centro Ayuda");

    /**
     * String conversion yields the label rather than the constant name, so PHARMACY prints as
     * "Farmacia".
     */
    override
    fun toString() = this.value
}
