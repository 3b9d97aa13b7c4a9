/*
 * Parcelable JSON response with four optional policy units: terms, privacy, vendor and marketing.
 * convertToPolicies turns them into one Policies object along with a vendor policy list that the
 * caller passes in.
 */
package com.dalteza.fusionapplication.data.model.response.policy

import android.os.Parcelable
import com.dalteza.fusionapplication.data.policy.Policies
import com.dalteza.fusionapplication.data.policy.VendorPolicy
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PolicyResponse(
    @SerializedName("terms") val terms: PolicyUnit?,
    @SerializedName("privacy") val privacy: PolicyUnit?,
    @SerializedName("vendor") val vendor: PolicyUnit?,
    @SerializedName("marketing") val marketing: PolicyUnit?
) : Parcelable {

    /**
     * A unit that is absent, or that fails PolicyUnit.isValid, becomes null in Policies, while
     * vendorsPolicies is passed on as given, including when it is null.
     */
    fun convertToPolicies(vendorsPolicies: List<VendorPolicy>?): Policies {
        return Policies(terms?.convertToPolicy(),
            privacy?.convertToPolicy(),
            vendor?.convertToPolicy(),
            marketing?.convertToPolicy(),
            vendorsPolicies
        )
    }
}
