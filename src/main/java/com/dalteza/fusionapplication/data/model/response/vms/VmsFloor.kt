package com.dalteza.fusionapplication.data.model.response.vms

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A floor visitors can be given access to; the id is numeric text.
 */
@Parcelize
data class VmsFloor(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val floorName: String,
) : Parcelable
