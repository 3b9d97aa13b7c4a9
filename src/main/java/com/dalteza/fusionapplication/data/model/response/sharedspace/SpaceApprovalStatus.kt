package com.dalteza.fusionapplication.data.model.response.sharedspace

import com.google.gson.annotations.SerializedName

/**
 * Where a space booking that needs approval stands. A value not listed reads as null, which the
 * screens treat as UNKNOWN.
 */
enum class SpaceApprovalStatus {
    @SerializedName("pending")
    PENDING,

    @SerializedName("approved")
    APPROVED,

    @SerializedName("unknown")
    UNKNOWN,
}
