/*
 * Reply to a submission, where Gson reads only the tsr_id key as a String.
 */
package com.dalteza.fusionapplication.data.model.response.tsr

import com.google.gson.annotations.SerializedName

data class TsrSubmissionResponse(
    @SerializedName("tsr_id")
    val id: String
)
