package com.dalteza.fusionapplication.feature.filter.model

/**
 * A screen whose list can be filtered; the host calls [onFilterPressed] when its filter button is
 * tapped.
 */
interface Filterable {
    fun onFilterPressed()
}
