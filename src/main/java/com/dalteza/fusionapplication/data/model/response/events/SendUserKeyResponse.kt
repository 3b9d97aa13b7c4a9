package com.dalteza.fusionapplication.data.model.response.events

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The send_user_key reply (not wrapped in the usual envelope): status "success" with
 * scanSuccessful "1" means the guest was registered, and userKeyData tells who it is.
 */
data class SendUserKeyResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("scanSuccessful") val scanSuccessful: String? = null,
    @SerializedName("userKeyData") val userKeyData: UserKeyData? = null,
)

/**
 * The scanned guest: name, company, photo and the custom fields they filled in.
 */
@Parcelize
data class UserKeyData(
    @SerializedName("name") val fullName: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("captureFields") val customFieldList: ArrayList<CompletedCustomField>? = null,
) : Parcelable
