/*
 * A header with a tinted icon, a title, a subtitle and an optional status label. The model
 * overload passes only the icon, title and subtitle, so no subtitle icon is added and the status
 * label is hidden.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHeaderWithIconBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import kotlin.jvm.JvmOverloads

class HeaderWithIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RowHeaderWithIconBinding.inflate(LayoutInflater.from(context), this, true)

    fun render(model: HeaderWithIconModel) {
        render(
            title = model.title,
            subtitle = model.subtitle,
            iconSrc = model.iconSrc,
        )
    }

    data class HeaderWithIconModel(
        @DrawableRes val iconSrc: Int,
        val title: CharSequence? = null,
        val subtitle: String? = null
    )

    @JvmOverloads
    fun render(
        title: CharSequence?,
        subtitle: String?,
        @DrawableRes iconSrc: Int,
        @DrawableRes subtitleIcon: Int? = null,
        statusText: String? = null,
        @ColorInt statusTextColor: Int? = null,
        @ColorInt statusBgColor: Int? = null,
    ) {
        binding.titleView.displayValidText(title)
        binding.subtitleView.displayValidText(subtitle)
        binding.iconImage.setImageResource(iconSrc)
        /**
         * The tint is applied on every render, so it replaces any color the drawable brings with
         * it.
         */
        binding.iconImage.setColorFilter(context.getColor(R.color.event_info_icon))
        /**
         * Used only when given. With null, a drawable set by an earlier call is not cleared.
         */
        subtitleIcon?.let {
            binding.subtitleView.compoundDrawablePadding = Utility.getPixelFromDp(4f, context).toInt()
            binding.subtitleView.setDrawable(right = ContextCompat.getDrawable(context, subtitleIcon))
        }
        /**
         * Null, empty or whitespace-only text hides the label. Colors are applied only when
         * passed, so otherwise the label keeps its current tint and text color.
         */
        val isDisplayStatus = !statusText.isNullOrBlank()
        if (isDisplayStatus) {
            binding.statusLabel.text = statusText
            statusBgColor?.let {
                binding.statusLabel.backgroundTintList = ColorStateList.valueOf(statusBgColor)
            }
            statusTextColor?.let {
                binding.statusLabel.setTextColor(statusTextColor)
            }
        }
        binding.statusLabel.isVisible = isDisplayStatus
    }

    fun setSingleLineForSubtitle() {
        binding.subtitleView.maxLines = 1
        binding.subtitleView.ellipsize = TextUtils.TruncateAt.END
    }

    fun setSubtitleColor(color: Int?) {
        // A null color leaves the current subtitle color unchanged.
        color ?: return
        binding.subtitleView.setTextColor(color)
    }
}
