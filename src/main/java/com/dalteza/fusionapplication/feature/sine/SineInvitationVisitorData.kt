package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import com.dalteza.fusionapplication.utility.JavaUtil
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One visitor as entered on the request form and sent with an invite. The id is made on the device
 * and comes back with the visitor's outcome.
 */
@Parcelize
data class SineInvitationVisitorData(
    @SerializedName("id") val id: String,
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("lastName") val lastName: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
) : Parcelable {

    /**
     * First and last name are required, and the email must be a valid address.
     */
    fun validate() = SineInvitationVisitorDataErrors(
        firstName = firstName.isBlank(),
        lastName = lastName.isBlank(),
        email = !JavaUtil.isValidEmail(email)
    )

    /**
     * True once anything was typed into the row.
     */
    fun isDirty() = firstName.isNotEmpty() || lastName.isNotEmpty() || email.isNotEmpty() ||
        !phone.isNullOrEmpty() || !company.isNullOrEmpty()
}
