/*
 * Site record mapped by Gson; tenancy, building and address sit outside the constructor, so
 * equals, hashCode and copy ignore them.
 */
package com.dalteza.fusionapplication.feature.sine

import com.google.gson.annotations.SerializedName

data class SineSite(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("visitorTypes") val visitorTypes: List<String>,
) {
   var tenancy: String? = ""
   var building: String? = ""
   var address: String? = ""

}
