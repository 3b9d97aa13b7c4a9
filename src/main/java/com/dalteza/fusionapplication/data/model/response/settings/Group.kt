package com.dalteza.fusionapplication.data.model.response.settings

import com.google.gson.annotations.SerializedName

/**
 * An interest group: its name, whether several of its children may be chosen, and the children
 * the user can subscribe to.
 */
data class Group(
    @SerializedName("name")
    val name: String?,
    @SerializedName("allowMultipleSelections")
    val allowMultipleSelections: Boolean,
    @SerializedName("children")
    val children: List<GroupChild>?
)

/**
 * One interest a user can subscribe to, and whether they are.
 */
data class GroupChild(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("isUserSubscribed")
    val isUserSubscribed: Boolean
)
