package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A service request category and its sub-categories.
 */
@Parcelize
data class Category(
    @SerializedName("categoryID")
    val id: String,
    @SerializedName("categoryName")
    val name: String,
    @SerializedName("listOfSubCategory")
    val subCategories: List<SubCategory>
) : Parcelable
