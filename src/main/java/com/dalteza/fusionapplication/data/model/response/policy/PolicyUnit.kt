/*
 * One policy entry read from JSON, both Parcelable and Serializable, which turns into a Policy or
 * a VendorPolicy only once its id passes validation.
 */
package com.dalteza.fusionapplication.data.model.response.policy

import android.os.Parcelable
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.data.policy.VendorPolicy
import com.dalteza.fusionapplication.utility.JavaUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PolicyUnit(
    @SerializedName("id") val id: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("mandatory") val mandatory: Boolean,
    @SerializedName("enforce") val enforce: Boolean,
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?
) : Parcelable, Serializable {

    /**
     * Validity rests only on JavaUtil.isValidStr applied to id, and url, status and title are not
     * checked.
     */
    fun isValid() = JavaUtil.isValidStr(id)

    /**
     * Returns null when the id fails validation; otherwise it copies all six fields into a Policy
     * in the same order.
     */
    fun convertToPolicy() = if (isValid()) Policy(id, url, mandatory, enforce, status, title) else null
    /**
     * Takes the same fields as convertToPolicy plus the caller's vendorId, and also gives null for
     * an invalid id.
     */
    fun convertToVendorPolicy(vendorId: String?) =
        if (isValid()) VendorPolicy(id, url, mandatory, enforce, status, title, vendorId) else null
}
