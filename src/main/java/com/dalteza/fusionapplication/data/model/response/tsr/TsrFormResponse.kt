/*
 * Holds one JSON reply, which Gson maps from snake_case keys: tenant and category lists, two
 * optional service-charge strings and an optional email-only link and label.
 */
package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TsrFormResponse(
    @SerializedName("tenant_list")
    val tenants: List<Tenant>,
    @SerializedName("category_list")
    val categories: CategoryList,
    @SerializedName("ignore_service_charges")
    val ignoreIssueServiceCharges: String?,
    @SerializedName("ignore_service_charges_request")
    val ignoreRequestServiceCharges: String?,
    @SerializedName("tsr_email_only_url")
    val emailOnlyUrl: String?,
    @SerializedName("tsr_email_only_label")
    val emailOnlyLabel: String?
) : Parcelable
