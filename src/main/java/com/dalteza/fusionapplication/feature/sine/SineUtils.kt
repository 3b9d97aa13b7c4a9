package com.dalteza.fusionapplication.feature.sine

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.utility.extensions.convertDateAndTimeFromIso

fun storeSineShouldDisplayCreateInvitation(fragment: Fragment, value: Boolean) {
    // Listeners on request key "SineRequestFragment" read the flag under "CreateInvitation".
    fragment.setFragmentResult("SineRequestFragment", bundleOf(
        "CreateInvitation" to value
    ))
}

fun String.getDateTimeText(buildingDataModel: BuildingDataModel, separator: String) : String {
    // Returns "" when conversion yields null. Otherwise it joins both parts with the separator.
    return convertDateAndTimeFromIso(buildingDataModel)?.let { "${it.first}$separator${it.second}" } ?: ""
}
