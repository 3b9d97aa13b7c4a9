/*
 * Gson maps the server's state labels to these values, and each state carries the colour resource
 * that ConciergeRequest uses for its status.
 */
package com.dalteza.fusionapplication.data.model.response.concierge

import androidx.annotation.ColorRes
import com.dalteza.fusionapplication.R
import com.google.gson.annotations.SerializedName

enum class RequestState(@ColorRes val colour: Int) {
    @SerializedName("New")
    NEW(R.color.status_new),

    @SerializedName("In Progress")
    IN_PROGRESS(R.color.status_issue),

    @SerializedName("Complete")
    COMPLETE(R.color.status_complete)
}
