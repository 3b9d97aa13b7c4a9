package com.dalteza.fusionapplication.feature.home

import kotlin.jvm.JvmField

/**
 * A what's-new card or view-all link the user tapped: where it links to, and the item id and
 * category when a single item was tapped.
 */
data class SelectedWhatsNewItem(
    @JvmField val linkTo: String?,
    @JvmField val id: String?,
    @JvmField val category: String?
)
