package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A tenancy a service request can be raised for, with the hash and id the integration knows it by.
 */
@Parcelize
data class Tenant(
    @SerializedName("tenant_name")
    val name: String,
    @SerializedName("tenant_hash")
    val hash: String,
    @SerializedName("response_tenantid")
    val id: String
) : Parcelable
