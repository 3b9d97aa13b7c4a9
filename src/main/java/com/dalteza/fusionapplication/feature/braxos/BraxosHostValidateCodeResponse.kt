/*
 * Gson model that maps the JSON key user to tokens, which is null when the key is absent.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class BraxosHostValidateCodeResponse(
    @JvmField
    @SerializedName("user") val tokens: BraxosToken?,
)
