/*
 * Context and MenuModel helpers that look up entries in the menu list from Utility.getCbreConfig
 * and build display strings from them. Screen names come from a matched MenuModel's params name,
 * then its title, then a caller fallback. Step titles format the current and total step counts
 * with the default locale's number format.
 */
@file:JvmName("AppExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.content.Context

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility

import java.text.NumberFormat
import java.util.Locale

/**
 * Returns the first entry in list order whose menuTileId equals tileId, or null if none does.
 */
fun Context.getMenuTileFromMenuTileId(tileId: String?) : MenuModel? {
    Utility.getCbreConfig(this).appMenuData.forEach { menuModel ->
        if (menuModel.menuTileId == tileId) return menuModel
    }
    return null
}

@JvmOverloads
fun Context.getScreenNameUsingAction(
    menuAction: String,
    menuCategory: String? = null,
    fallback: String = ""
): String = AppUtil.getMatchingMenuModel(
    menuAction,
    menuCategory,
    0,
    Utility.getCbreConfig(this).appMenuData
).getScreenName(fallback)

@JvmOverloads
fun MenuModel?.getScreenName(fallback: String = ""): String = this?.params?.name?.takeIf { it.isNotBlank() }
    ?: this?.title?.takeIf { it.isNotBlank() }
    ?: fallback

fun Context.getTsrStepTitle(currentStep: Int): String {
    // The total is 3 when the TSR integration setting is "Response" in any letter case, otherwise
    // 4; for example, step 2 renders with 2 and 4.
    val totalSteps = if (SharedPrefWrapper(this).getTSRIntegration().equals("Response", ignoreCase = true)) 3 else 4
    return getString(R.string.step_title,
        NumberFormat.getInstance(Locale.getDefault()).format(currentStep),
        NumberFormat.getInstance(Locale.getDefault()).format(totalSteps))
}
