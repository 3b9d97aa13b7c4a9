package com.dalteza.fusionapplication.feature.filter.model

import java.io.Serializable

/**
 * One section of the filter sheet: a header and the options listed under it.
 */
class FilterSection<T>(title: String, val options: List<FilterOption<T>>) : Serializable {
    val headerTitle: String = title
}
