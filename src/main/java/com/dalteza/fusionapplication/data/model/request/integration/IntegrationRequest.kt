/*
 * Request body naming an integration, handler and target id; Gson serializes targetId under the
 * lowercase key "targetid".
 */
package com.dalteza.fusionapplication.data.model.request.integration

import com.google.gson.annotations.SerializedName

data class IntegrationRequest(
    @SerializedName("integration")
    val integration: String,
    @SerializedName("handler")
    val handler: String,
    @SerializedName("targetid")
    val targetId: String,
)
