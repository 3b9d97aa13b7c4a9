package com.dalteza.fusionapplication.utility.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

/**
 * Styled text built piece by piece: spannable { "Total ".normal() + price.bold() }. A styling
 * function given a range styles length characters from start; without one, the whole text. Text
 * that already is a SpannableString gets the new span added to it.
 */
fun spannable(build: () -> SpannableString): SpannableString = build()

private fun CharSequence.span(what: Any, start: Int = 0, length: Int = this.length): SpannableString =
    (this as? SpannableString ?: SpannableString(this)).apply {
        setSpan(what, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

operator fun SpannableString.plus(other: CharSequence): SpannableString =
    SpannableString(TextUtils.concat(this, other))

fun CharSequence.normal(): SpannableString = this as? SpannableString ?: SpannableString(this)

@JvmName("normalText")
fun normal(text: CharSequence): SpannableString = text.normal()

fun CharSequence.bold(): SpannableString = span(StyleSpan(Typeface.BOLD))

fun CharSequence.bold(start: Int, length: Int): SpannableString = span(StyleSpan(Typeface.BOLD), start, length)

@JvmName("boldText")
fun bold(text: CharSequence): SpannableString = text.bold()

fun CharSequence.underline(): SpannableString = span(UnderlineSpan())

fun CharSequence.underline(start: Int, length: Int): SpannableString = span(UnderlineSpan(), start, length)

@JvmName("underlineText")
fun underline(text: CharSequence): SpannableString = text.underline()

fun CharSequence.strike(): SpannableString = span(StrikethroughSpan())

fun CharSequence.strike(start: Int, length: Int): SpannableString = span(StrikethroughSpan(), start, length)

@JvmName("strikeText")
fun strike(text: CharSequence): SpannableString = text.strike()

fun CharSequence.color(@ColorInt color: Int): SpannableString = span(ForegroundColorSpan(color))

fun CharSequence.color(@ColorInt color: Int, start: Int, length: Int): SpannableString =
    span(ForegroundColorSpan(color), start, length)

fun Int.color(text: CharSequence): SpannableString = text.color(this)

@JvmName("colorText")
fun color(text: CharSequence, @ColorInt color: Int): SpannableString = text.color(color)

@JvmName("colorOf")
fun color(@ColorInt colorInt: Int, value: CharSequence): SpannableString = value.color(colorInt)

/**
 * The text as a link in the given colour; a tap runs onClick (the TextView needs a LinkMovementMethod).
 */
fun String.toLink(@ColorInt color: Int, onClick: () -> Unit): SpannableString = span(object : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
})

/**
 * Reads the text as HTML.
 */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Each word with its first letter in upper case and the rest in lower case: "MAIN door" gives
 * "Main Door".
 */
fun String.wordCase(): String =
    split(" ").joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }

/**
 * The styling functions above called by name, SpannableExtensions.underline(text), from Kotlin
 * and Java alike.
 */
object SpannableExtensions {
    @JvmStatic
    fun underline(text: CharSequence): SpannableString = text.underline()

    @JvmStatic
    fun color(text: CharSequence, @ColorInt color: Int): SpannableString = text.color(color)

    @JvmStatic
    fun color(text: CharSequence, @ColorInt color: Int, start: Int, length: Int): SpannableString =
        text.color(color, start, length)

    @JvmStatic
    fun strike(text: CharSequence, start: Int, length: Int): SpannableString = text.strike(start, length)

    @JvmStatic
    fun bold(text: CharSequence, start: Int, length: Int): SpannableString = text.bold(start, length)

    @JvmStatic
    fun toLink(text: String, @ColorInt color: Int, onClick: () -> Unit): SpannableString = text.toLink(color, onClick)

    @JvmStatic
    fun toHtml(text: String): Spanned = text.toHtml()
}
