/*
 * Small helpers for the sine screens. One posts a boolean under SineRequestFragment's result key.
 * The other turns an ISO date string into date and time text for a given building.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.utility.extensions.convertDateAndTimeFromIso

fun storeSineShouldDisplayCreateInvitation(fragment: Fragment, value: Boolean) {
    // Listeners on SineRequestFragment.REQUEST_KEY read the flag under BUNDLE_CREATE_INVITATION.
    fragment.setFragmentResult(SineRequestFragment.REQUEST_KEY, bundleOf(
        SineRequestFragment.BUNDLE_CREATE_INVITATION to value
    ))
}

/**
 * Returns an empty string when conversion gives null. Otherwise, a result pair (d, t) with
 * separator ", " gives "d, t".
 */
fun String.getDateTimeText(buildingDataModel: BuildingDataModel, separator: String) : String {
    return convertDateAndTimeFromIso(buildingDataModel)?.let { "${it.first}$separator${it.second}" } ?: ""
}
