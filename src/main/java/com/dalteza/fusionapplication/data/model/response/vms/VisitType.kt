package com.dalteza.fusionapplication.data.model.response.vms

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.google.gson.annotations.SerializedName

/**
 * Whether an invitation is for one visit or for visits on several days; label is the value the
 * server uses.
 */
enum class VisitType(val label: String) {
    @SerializedName("single")
    SINGLE("single"),

    @SerializedName("multiple")
    MULTIPLE("multiple"),
}

/**
 * The visit type as shown to the user; no type shows as a single visit.
 */
fun VisitType?.getText(resources: ResourceProvider): String = when (this) {
    VisitType.MULTIPLE -> resources.getString(R.string.vms_multiple_visit)
    VisitType.SINGLE, null -> resources.getString(R.string.vms_single_visit)
}
