@file:JvmName("ViewExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.listener.AnimatorListener
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import dagger.hilt.android.internal.managers.ViewComponentManager

import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

/**
 * To set the Html text to the view as Span objects.
 *
 * @param text The string representation of HTML text.
 * @param onClickListener The object to perform action when
 * the view is clicked. Default value is `null`.
 */
fun TextView.setHtmlText(
    text: String, onClickListener: View.OnClickListener? = null
) {
    val sequence: CharSequence = text.toHtml().trim()
    val strBuilder: SpannableStringBuilder = SpannableStringBuilder(sequence)
    // getSpans returns an array, so swapping spans inside forEach does not disturb the loop.
    strBuilder.getSpans(0, sequence.length, BulletSpan::class.java)
        .forEach { subSpan ->
            updateBulletSpanPadding(
                strBuilder, subSpan, context.resources.getDimension(R.dimen.spacing_16).toInt()
            )
        }
    strBuilder.getSpans(0, sequence.length, URLSpan::class.java).apply {
        forEach { subSpan ->
            makeLinkClickable(strBuilder, subSpan)
        }
        // Clickable spans only get taps with this movement method, so it is set only when there is
        // at least one link.
        if (any()) movementMethod = LinkMovementMethod.getInstance()
    }
    this.text = strBuilder
    setOnClickListener(onClickListener)
}

private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    // The original flags are reused so the new span keeps the same behaviour when text is inserted
    // at its edges.
    val flags = strBuilder.getSpanFlags(span)
    val clickable = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Clicks are passed on to the URLSpan, which opens its URL.
            span.onClick(view)
        }
    }
    strBuilder.apply {
        setSpan(clickable, start, end, flags)
        removeSpan(span)
    }
}

private fun updateBulletSpanPadding(
    strBuilder: SpannableStringBuilder, span: BulletSpan, bulletPadding: Int
) {
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    // The int is the gap width in pixels; getDimension's float is truncated by toInt.
    val bulletSpan = BulletSpan(bulletPadding)
    strBuilder.apply {
        setSpan(bulletSpan, start, end, flags)
        removeSpan(span)
    }
}

/**
 * To set the text size for the text views.
 *
 * @param context The context of the text view.
 * @param size The integer resource size of the text size.
 */
fun TextView.useTextSize(context: Context, @DimenRes size: Int) {
    // getDimension already returns pixels scaled for density, so the size is set in PX to avoid
    // scaling it a second time.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(size))
}

/**
 * To set the image to the view using the parameters as required.
 *
 * @param url The image URL or resource ID as string.
 * @param placeHolder The resource to show on the
 * view for placeholder purpose. Default value is
 *  [R.color.image_placeholder].
 * @param error The drawable resource to show on the view in case of error.
 * Default value is [R.drawable.fallback_image].
 * @param transformation The image transformation to apply.
 */
@JvmOverloads
fun ImageView.load(
    url: String?,
    @DrawableRes placeHolder: Int = R.color.image_placeholder,
    @DrawableRes error: Int = R.drawable.fallback_image,
    transformation: Transformation? = null
) {
    val creator = if (url.isNullOrBlank() && error != 0) {
        Picasso.get().load(error)
    } else Picasso.get().load(url.blankToNull())

    transformation?.let { creator.transform(it) }
    // A value of 0 means no placeholder or error image.
    if (placeHolder != 0) creator.placeholder(placeHolder)
    if (error != 0) creator.error(error)
    // fit waits until the view has been measured, then resizes the image to its size.
    creator.fit().centerCrop().into(this)
}

/**
 * To hide keyboard from view layer.
 *
 * @param flag The optional flags. Default value is `0`.
 */
@JvmOverloads
fun View.hideKeyboard(flag: Int = 0) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, flag)
}

/**
 * To show keyboard in the view layer.
 *
 * @param flag The optional flags. Default value is `0`.
 */
fun View.showKeyboard(flag: Int = 0) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, flag)
}

fun TextView?.displayValidText(text: CharSequence?) {
    this?.text = text
    this?.setVisibility(if (text.isValid()) View.VISIBLE else View.GONE)
}

/**
 *  To smoothly snap to position.
 */
fun RecyclerView.smoothSnapToPosition(position: Int) {
    val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // Both directions snap the target to the start edge instead of scrolling the least
            // distance.
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
    smoothScroller.targetPosition = position
    // With no layout manager nothing scrolls.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * To observe the text change in the text field.
 *
 * @param completionBlock The reception of text change.
 */
fun EditText.onChange(completionBlock: (String) -> Unit) {
    this.addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(editTextContents: Editable?) {
            completionBlock(editTextContents.toString())
        }
    })
}

/**
 * To observe the seek bar change.
 *
 * @param completionBlock The reception of seek bar change.
 */
fun SeekBar.onChange(completionBlock: (Int) -> Unit) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            completionBlock(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    })
}

/**
 * To observe the check box change.
 *
 * @param completionBlock The reception of check box change.
 */
fun CompoundButton.onChange(completionBlock: (Boolean) -> Unit) {
    this.setOnCheckedChangeListener { _, isChecked -> completionBlock(isChecked) }
}

/**
 * To show the items in the recycler view through an [ItemAdapter].
 *
 * @param items The list of adapter items
 */
fun RecyclerView?.withItems(items: List<AdapterItem<*>>) {
    this ?: return
    // Any adapter that is not an ItemAdapter is dropped, so the cast below only ever sees an
    // ItemAdapter.
    if (adapter != null && adapter !is ItemAdapter) {
        adapter = null
    }
    if (adapter == null) {
        val itemAdapter = ItemAdapter()
        itemAdapter.updateData(items)
        adapter = itemAdapter
    } else {
        (adapter as ItemAdapter).updateData(items)
    }
}

fun RecyclerView.setItemDecorator(decorator: RecyclerView.ItemDecoration) {
    for (i in 0 until itemDecorationCount) {
        // Each removal shifts the rest down, so index 0 is always the next one to remove. The
        // count is read once, so the loop runs exactly that many times.
        removeItemDecorationAt(0)
    }
    addItemDecoration(decorator)
}

fun TextView?.setDrawable(left: Drawable? = null, top: Drawable? = null, right: Drawable? = null, bottom: Drawable? = null) {
    this?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun View?.viewFadeIn(duration: Long = 250L, completionListener: AnimatorListener? = null) {
    this?.visibility = View.VISIBLE
    this?.alpha = 0f
    // The fade starts from a posted runnable, after the alpha of 0 above has been set.
    this?.post { this.animate().alpha(1f).setDuration(duration).setListener(completionListener) }
}

fun View?.viewFadeOut(duration: Long = 250L, completionListener: AnimatorListener? = null) {
    // After the fade the view stays VISIBLE at alpha 0; hiding it is left to the caller, for
    // example in the listener.
    this?.visibility = View.VISIBLE
    this?.alpha = 1f
    this?.post { this.animate().alpha(0f).setDuration(duration).setListener(completionListener) }
}

fun ScrollView.scrollToChildView(childView: View) {
    val actualPosition = Rect()
    childView.getDrawingRect(actualPosition)
    offsetDescendantRectToMyCoords(childView, actualPosition)

    val children = childCount
    // Everything below reads getChildAt(0), so without a child nothing is scrolled.
    if (children == 0) {
        return
    }

    // Example: scrollY 100 and height 500 give a visible band of 100..600; a fading edge of 20 on
    // both sides narrows it to 120..580.
    var screenTop = scrollY
    var screenBottom = screenTop + height
    val fadingEdge = verticalFadingEdgeLength

    var scrollYDelta = 0

    if (actualPosition.top > 0) {
        // editText_top > 0 -> it is not at the top, we need the top fading edge to show
        screenTop += fadingEdge
    }
    if (actualPosition.bottom < getChildAt(0).height) {
        // editText_bottom < child.height -> it is not at the bottom, we need the bottom fading edge to show
        screenBottom -= fadingEdge
    }

    if (actualPosition.bottom > screenBottom && actualPosition.top > screenTop) {
        // need to move down to get it in view: move down just enough so that the entire editText is visible
        if (actualPosition.height() > height) {
            // Too tall to fit on the screen, move down only as much as to show as much of it as possible
            scrollYDelta += actualPosition.top - screenTop
        } else {
            // With the band 120..580 and a child rect of 550..650, the scroll is 650 - 580 = 70.
            scrollYDelta += actualPosition.bottom - screenBottom
        }
        // if getChildAt(0).bottom - scrolldown < 0
        scrollYDelta = min(scrollYDelta, getChildAt(0).bottom - screenBottom)
    } else if (actualPosition.top < screenTop && actualPosition.bottom < screenBottom) {
        // need to move up to get it in view: move up just enough so that entire editText is visible
        if (actualPosition.height() > height) {
            // Too tall to fit on the screen, move up only as much as to show as much of it as possible
            scrollYDelta -= screenBottom - actualPosition.bottom
        } else {
            scrollYDelta -= screenTop - actualPosition.top
        }
        // if getChildAt(0).top - scrollup > 0
        scrollYDelta = max(scrollYDelta, -scrollY)
    }

    if (scrollYDelta != 0) {
        smoothScrollBy(0, scrollYDelta)
    }
}

/**
 * A null typeface counts as NORMAL.
 */
fun TextView.getTypeFaceStyle(): Int = this.typeface?.style ?: Typeface.NORMAL

@JvmOverloads
fun TextView.setFontAndStyle(themeModel: ThemeModel, fontStyle: String? = null) {
    val fontFamily = AppUtil.getFontFamily(context, themeModel)
    val fontWeight = AppUtil.getFontWeight(resources, fontStyle, this.getTypeFaceStyle())
    val typeFace = PresentationMapper.getTypeFace(context, fontFamily, fontWeight)
    // Without fontStyle, the current style is passed again so existing bold or italic is kept.
    if (fontStyle == null) setTypeface(typeFace, getTypeFaceStyle()) else typeface = typeFace
}

fun TextView.truncateWith(textToTruncate : String, maximumLines : Int, seeMoreText : String,forceDisplay : Boolean = false, onClick : () -> Unit) {
    // Lift the line limit first so lineCount after layout reflects the whole text and not an
    // earlier truncation.
    maxLines = Int.MAX_VALUE
    text = textToTruncate
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener  {
        override fun onGlobalLayout() {
            // Removed at once so this runs only once; setting the text below triggers more
            // layouts.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val ellipses = resources.getString(R.string.tsr_ellipses)
            val textToDisplay : String? = if(lineCount <= maximumLines && !(forceDisplay && lineCount == maximumLines)) {
                if(forceDisplay) {
                    text.toString() + ellipses + resources.getString(R.string.tsr_see_more)
                } else {
                    null
                }
            } else {
                maxLines = maximumLines
                // Line indexes start at 0, so maximumLines must be at least 1.
                val visibleEndIndex = layout.getLineVisibleEnd(maximumLines - 1)
                // Leave room for the ellipses and the see-more text.
                text.subSequence(0, (visibleEndIndex - ellipses.length - seeMoreText.length).coerceAtLeast(0)).toString() + ellipses + seeMoreText
            }
            textToDisplay?.let {
                // Bold and underline go where the see-more resource string appears in the final
                // text.
                val seeMorestartIndex = it.indexOf(resources.getString(R.string.tsr_see_more))
                val seeMorelength = resources.getString(R.string.tsr_see_more).length
                text = it.bold(seeMorestartIndex, seeMorelength)
                    .underline(seeMorestartIndex, seeMorelength)
                setOnClickListener {
                    onClick()
                }
            } ?: kotlin.run {
                setOnClickListener(null)
            }
        }
    })
}

fun TextView.setDrawableColor(@ColorInt color: Int) = compoundDrawablesRelative.forEach { it?.setTint(color) }

fun TextView.setCursorDrawableColor(@ColorInt color: Int) {
    // textCursorDrawable exists only from API 29, so older versions keep the default cursor.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textCursorDrawable?.tinted(color)
    }
}

fun Drawable.tinted(@ColorInt color: Int) : Drawable {
    return when (this) {
        is VectorDrawableCompat -> {
            setTintList(ColorStateList.valueOf(color))
            this
        }
        is VectorDrawable -> {
            setTintList(ColorStateList.valueOf(color))
            this
        } else -> {
            // mutate keeps the tint off the constant state shared with other drawables from the
            // same resource; unwrap hands back the underlying drawable.
            val drawable = DrawableCompat.wrap(this)
            DrawableCompat.setTint(drawable.mutate(), color)
            DrawableCompat.unwrap<Drawable>(drawable)
        }
    }
}

fun View.getFragmentRouter(): FragmentRouter? {
    // Hilt may give the view a FragmentContextWrapper, so its baseContext is checked when the
    // context itself is not a FragmentRouter.
    return (this.context as? FragmentRouter
        ?: (this.context as? ViewComponentManager.FragmentContextWrapper)?.baseContext as? FragmentRouter)
}
