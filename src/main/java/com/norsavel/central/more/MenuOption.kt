/*
 * Pairs a drawable icon resource with a string resource naming one menu entry.
 */
package com.norsavel.central.more

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

class MenuOption(@DrawableRes var icon: Int, @StringRes var name:Int)
