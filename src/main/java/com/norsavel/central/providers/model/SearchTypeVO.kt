/*
 * Derives the icon, label and text color resources for one search option from its provider kind
 * and search type. Each id is computed once at construction, so reassigning provider or type later
 * leaves all three unchanged.
 */
package com.norsavel.central.providers.model

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.norsavel.central.R

class SearchTypeVO(var provider: ProviderType, var type: SearchType) {

    /**
     * Only BY_NAME looks at the provider: PHARMACY gets ic_pharmacy, while an unlisted provider
     * such as PROMOTION falls back to the advanced-search icon.
     */
    @DrawableRes var iconId: Int = when (type) {
        SearchType.BY_NAME -> when (provider) {
            ProviderType.LABORATORIES -> R.drawable.ic_laboratory
            ProviderType.PHARMACY -> R.drawable.ic_pharmacy
            ProviderType.CLINIC_HOSPITAL -> R.drawable.ic_hospital
            ProviderType.SPECIAL -> R.drawable.ic_special_provider
            ProviderType.DOCTOR -> R.drawable.ic_doctor_search
            ProviderType.MEDICAL_CENTER -> R.drawable.ic_medical_center
            else -> R.drawable.ic_advanced_search
        }
        SearchType.BY_MEDICAL_CENTER -> R.drawable.ic_medical_center
        SearchType.ADVANCED -> R.drawable.ic_advanced_search
        else -> R.drawable.ic_advanced_search

    }

    /**
     * Both recommended types share one label through the else branch, and the provider kind plays
     * no part.
     */
    @StringRes var nameId: Int = when (type) {
        SearchType.BY_NAME -> R.string.by_name
        SearchType.BY_MEDICAL_CENTER -> R.string.by_medical_center
        SearchType.ADVANCED -> R.string.advanced_search
        else -> R.string.recommended_search
    }

    /**
     * All types other than the by-name and by-medical-center searches take the accent color.
     */
    @ColorRes var textColorId: Int = when (type) {
        SearchType.BY_NAME -> R.color.colorOrangeDrSalud
        SearchType.BY_MEDICAL_CENTER -> R.color.colorRubineDrSalud
        else -> R.color.colorAccentDrSalud
    }
}
