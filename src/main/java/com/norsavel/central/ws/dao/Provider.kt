/*
 * A parcelable provider base whose lateinit brand type must be set before any read.
 */
package com.norsavel.central.ws.dao

import android.os.Parcelable

abstract class Provider : Parcelable {
    lateinit var type: ProviderBrand

    enum class ProviderBrand {
        SALUD,
        VERIS,
        MEDICAL_CENTER
    }
}
