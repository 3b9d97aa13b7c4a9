package com.dalteza.fusionapplication.data.model.response.tsr

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The categories for requests and those for reporting issues.
 */
@Parcelize
data class CategoryList(
    @SerializedName("Request")
    val requestCategories: List<Category>,
    @SerializedName("Issue")
    val issueCategories: List<Category>
) : Parcelable
