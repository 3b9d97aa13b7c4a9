/*
 * Wraps one page of concierge requests from the API, with paging counts and a nullable status
 * beside the request list.
 */
package com.dalteza.fusionapplication.data.model.response.concierge

import com.google.gson.annotations.SerializedName

data class ConciergeRequestsResponse(
    @SerializedName("page_count")
    val pageCount: Int,

    @SerializedName("row_count")
    val rowCount: Int,

    @SerializedName("status")
    val status: String?,

    @SerializedName("page_data")
    val requests: List<ConciergeRequest>,
)
