/*
 * Gson-mapped profile that may carry an error object; completed reports whether every identity
 * field holds text.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.google.gson.annotations.SerializedName

data class BraxosProfile(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("email") val email:String?,
    @SerializedName("error_api") val error: BraxosErrorApi? = null
){
    val completed: Boolean get() {
        // Null counts as blank, so a null or whitespace-only email makes the profile incomplete.
        return (userId ?: "").isNotBlank()
                && (firstName ?: "").isNotBlank()
                && (lastName ?: "").isNotBlank()
                && (email ?: "").isNotBlank()
    }
}
