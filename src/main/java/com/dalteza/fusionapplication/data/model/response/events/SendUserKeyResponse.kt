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
    @SerializedName("scan_successful") val scanSuccessful: String? = null,
    @SerializedName("user_key_data") val userKeyData: UserKeyData? = null,
)

/**
 * The scanned guest: name, company, photo and the custom fields they filled in.
 */
@Parcelize
data class UserKeyData(
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("capture_fields") val customFieldList: ArrayList<CompletedCustomField>? = null,
) : Parcelable
