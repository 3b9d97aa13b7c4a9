/*
 * Gson request body with a single nullable field, serialized as "code".
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosProfileCodeRequest(
    @SerializedName("code") val code: String?,
)
