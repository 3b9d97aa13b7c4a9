/*
 * Inflates a header layout into a ConstraintLayout and lets callers fill its title, two subtitles
 * and image in one call. The image is given either as a URL or as a drawable. Both setters share
 * the text step, which sets the subtitles' line limits depending on whether a second subtitle is
 * present. setTextLarge enlarges the title and the first subtitle.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewAdjustableImageHeaderBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.useTextSize

import kotlin.jvm.JvmOverloads

// Header with a title, up to two subtitles and an image
class AdjustableImageHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewAdjustableImageHeaderBinding.inflate(
        LayoutInflater.from(context), this, true)

    /**
     * Read right after inflation, so it holds the layout's own limit before setHeaderText ever
     * changes it.
     */
    private val defaultSubtitleMaxLines = binding.headerSubtitle.maxLines

    fun setHeaderContent(heading: String? = null,
                         subHeading: String? = null,
                         imageUrl: String? = null,
                         subHeadingTwo: String? = null) {

        setHeaderText(heading, subHeading, subHeadingTwo)
        binding.headerImage.load(imageUrl)
    }

    @JvmOverloads
    fun setHeaderContent(heading: String? = null,
                         subHeading: String? = null,
                         imageDrawable: Drawable? = null,
                         subHeadingTwo: String? = null) {

        setHeaderText(heading, subHeading, subHeadingTwo)
        binding.headerImage.setImageDrawable(imageDrawable)
    }

    private fun setHeaderText(heading: String?, subHeading: String?, subHeadingTwo: String?) {
        binding.headerTitle.displayValidText(heading)
        binding.headerSubtitle.displayValidText(subHeading)

        // With a second subtitle, both subtitles are limited to one line
        if (subHeadingTwo.isValid()) {
            // Later calls without a second subtitle restore the first subtitle's original limit.
            binding.headerSubtitle.maxLines = 1
            binding.headerSubtitleTwo.maxLines = 1
        } else {
            binding.headerSubtitle.maxLines = defaultSubtitleMaxLines
        }

        binding.headerSubtitleTwo.displayValidText(subHeadingTwo)
    }

    /**
     * Only the title and first subtitle change size. The second subtitle keeps its layout size,
     * and nothing here switches back to the smaller sizes.
     */
    fun setTextLarge() {
        binding.headerTitle.useTextSize(context, R.dimen.heading_2_text)
        binding.headerSubtitle.useTextSize(context, R.dimen.heading_4_text)
    }
}
