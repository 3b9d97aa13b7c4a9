package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A sub-category of a service request category.
 */
@Parcelize
data class SubCategory(
    @SerializedName("subCategoryID")
    val id: String,
    @SerializedName("subCategoryName")
    val name: String
) : Parcelable
