package com.dalteza.fusionapplication.data.model.response.settings

import com.google.gson.annotations.SerializedName

/**
 * The getInterestGroups reply.
 */
data class Groups(
    @SerializedName("groups")
    val groups: List<Group>?
)
