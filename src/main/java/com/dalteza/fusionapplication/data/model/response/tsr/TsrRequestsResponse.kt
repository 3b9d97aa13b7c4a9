/*
 * Top-level reply; Gson turns the tsr_groups array into TsrRequestsItem groups.
 */
package com.dalteza.fusionapplication.data.model.response.tsr

import com.google.gson.annotations.SerializedName

data class TsrRequestsResponse(
    @SerializedName("tsr_groups")
    val tsrGroups: ArrayList<TsrRequestsItem>
)
