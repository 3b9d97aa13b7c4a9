/*
 * Declares resource lookups by id, covering plain and formatted strings, plurals, colors, integers
 * and drawables, so callers depend on this interface rather than on a Context.
 */
package com.dalteza.fusionapplication.common.base

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Reads app resources for code that holds no Context (view models, models, repositories).
 */
interface ResourceProvider {
    fun getString(@StringRes stringRes: Int): String

    /**
     * formatArgs fill the placeholders of the string in order.
     */
    fun getString(@StringRes stringRes: Int, vararg formatArgs: Any?): String

    /**
     * quantity only picks the plural form; the number shows in the text only if it is also passed
     * in formatArgs.
     */
    fun getQuantityString(@PluralsRes stringRes: Int, quantity: Int, vararg formatArgs: Any): String

    @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int

    fun getInteger(id: Int): Int

    fun getDrawable(drawableRes: Int): Drawable?
}
