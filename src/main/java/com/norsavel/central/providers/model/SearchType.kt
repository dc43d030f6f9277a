/*
 * Enumerates the ways a provider search can be started.
 */
package com.norsavel.central.providers.model

enum class SearchType {
    BY_NAME, BY_MEDICAL_CENTER, ADVANCED, BY_RECOMMENDED, APPOINTMENT_BY_RECOMMENDED
}
