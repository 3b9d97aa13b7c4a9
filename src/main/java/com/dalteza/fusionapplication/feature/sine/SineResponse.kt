package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

/**
 * Every Sine reply may carry a problem title and detail.
 */
open class SineResponse(
    @SerializedName("title") val title: String? = null,
    @SerializedName("detail") val detail: String? = null,
)

class SineSitesResponse(
    @SerializedName("sites") val sites: List<SineSite>? = null,
) : SineResponse()
