/*
 * Bundles icon, name and color resource ids with the provider kind they describe.
 */
package com.norsavel.central.providers.model

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

class ProviderVO(@DrawableRes var iconId: Int, @StringRes var nameId: Int, @ColorRes var colorId: Int, var type: ProviderType)
