/*
 * Item that is only partly available: its id, SoldOutType kind, title, and the remaining and qty
 * counts as Ints.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PartiallySoldOutDetail(

    @SerializedName("id")
    val id: Int,

    @SerializedName("type")
    val type: SoldOutType,

    @SerializedName("title")
    val title: String,

    @SerializedName("remaining")
    val remaining: Int,

    @SerializedName("qty")
    val qty: Int

) : Serializable {

}
