package com.dalteza.fusionapplication.feature.ordering.vendormenu

/**
 * Told when the user asks not to see the category warning again.
 */
interface WarningListener {
    fun onDontShowAgainPressed()
}
