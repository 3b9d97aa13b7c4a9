/*
 * Answers resource lookups for code that works through the ResourceProvider interface, reading
 * strings, plurals and integers from the context's resources and colors and drawables through
 * ContextCompat.
 */
package com.dalteza.fusionapplication.common.base

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

// Uses the given android context.
class ResourceProviderImpl(private val context: Context) : ResourceProvider {

    private val resources = context.resources

    override fun getString(@StringRes stringRes: Int): String {
        return resources.getString(stringRes)
    }

    override fun getString(@StringRes stringRes: Int, vararg formatArgs: Any?): String {
        return resources.getString(stringRes, *formatArgs)
    }

    override fun getQuantityString(@PluralsRes stringRes: Int, quantity: Int, vararg formatArgs: Any): String {
        // The quantity picks the plural form, e.g. in English 1 picks the "one" form and 3 the
        // "other" form; formatArgs then fill its placeholders.
        return resources.getQuantityString(stringRes, quantity, *formatArgs)
    }

    @ColorInt
    override fun getColor(@ColorRes colorRes: Int): Int {
        // Returns a packed ARGB value, resolved against the context's theme on newer platforms.
        return ContextCompat.getColor(context, colorRes)
    }

    override fun getInteger(id: Int): Int {
        return resources.getInteger(id)
    }

    override fun getDrawable(drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableRes)
    }
}
