package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One service request of a group, as fetchTsrs lists it.
 */
@Parcelize
data class Job(
    @SerializedName("tsr")
    val tsr: Tsr
) : Parcelable

/**
 * A service request: its reference, what it is about, where it stands and who raised it; photo is
 * a URL, blank when none was attached.
 */
@Parcelize
data class Tsr(
    @SerializedName("customer_reference")
    val customerReference: String,
    @SerializedName("fault")
    val fault: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("tsr_status")
    val tsrStatus: String,
    @SerializedName("tsr_status_last_updated")
    val tsrStatusLastUpdated: String,
    @SerializedName("tenant")
    val tenant: String,
    @SerializedName("requested_by")
    val requestedBy: String,
    @SerializedName("job_detail")
    val jobDetail: String,
    @SerializedName("photo")
    val photo: String,
    @SerializedName("tsr_group")
    val tsrGroup: String?
) : Parcelable
