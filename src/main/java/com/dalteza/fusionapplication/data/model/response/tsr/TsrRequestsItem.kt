/*
 * One named group of jobs; Gson fills jobs from the JSON key tsrs, and Parcelize lets it pass
 * between screens.
 */
package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TsrRequestsItem(
    @SerializedName("group")
    val group: String,
    @SerializedName("tsrs")
    val jobs: List<Job>
) : Parcelable
