package com.dalteza.fusionapplication.common

/**
 * Told the position of the option the user picked.
 */
interface SelectionListener {
    fun onSelection(position: Int)
}
