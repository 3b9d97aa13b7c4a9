/*
 * Turns a color string into a color Int, or returns null when the value is null or fails to parse.
 */
package com.dalteza.fusionapplication.data.model

import android.graphics.Color

fun colorStringProperty(
    conversion: (String.() -> Int?)? = null,
    value: String?
): Int? {
    return try {
        var color: String = value ?: return null
        // Prefixing # lets "FF0000" parse. If the conversion returns null, Color.parseColor is
        // used instead.
        if (!color.startsWith("#")) color = "#$color"
        conversion?.invoke(color) ?: Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        return null
    }
}
