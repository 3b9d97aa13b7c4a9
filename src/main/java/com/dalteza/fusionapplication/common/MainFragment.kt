package com.dalteza.fusionapplication.common

/**
 * A feature's landing screen that holds tabs (list first, the user's own items last). Screens
 * further down the flow bring it back to a given tab; a landing screen without tabs keeps the
 * defaults, which leave it as it is.
 */
interface MainFragment {
    fun selectFirstTab() {}

    fun selectLastTab() {}
}
