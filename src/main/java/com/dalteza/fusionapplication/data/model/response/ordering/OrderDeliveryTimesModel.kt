package com.dalteza.fusionapplication.data.model.response.ordering

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A delivery slot of a location: its id, its date ("yyyy-MM-dd") and the text shown for it.
 */
@Parcelize
data class OrderDeliveryTimesModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("label")
    val title: String,
) : Parcelable, Serializable
