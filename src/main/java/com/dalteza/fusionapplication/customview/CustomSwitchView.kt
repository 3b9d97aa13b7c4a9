/*
 * Builds a switch whose thumb and track colors come from the app's theme model, or fall back to a
 * color resource when the theme value is null. The constructor reads a style type from XML
 * attributes, maps it to a SwitchStyle and then tints the switch. SETTING takes its highlight from
 * the big-button color and PROFILE from the building background color. The highlight marks the
 * checked state, and fixed black and white colors mark the unchecked state.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.withAlpha

class CustomSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.switchStyle) : SwitchCompat(context, attrs, defStyleAttr) {

    private var style = SwitchStyle.SETTING
    /**
     * Loaded only on first use, which happens inside themeSwitch during construction.
     */
    private val theme: ThemeModel by lazy { Utility.getCbreConfig(context).theme }
    /**
     * Checked comes before unchecked, and every color array passed to ColorStateList below must
     * follow that same order.
     */
    private val switchStates = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))

    init {
        applyAttributes(attrs)
    }

    /**
     * Public, so callers can restyle the switch later with new attributes. The style and its tint
     * are replaced each time.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitchView)
        // First attribute of the CustomSwitchView styleable
        val styleType = typedArray.getInt(0, SwitchStyle.SETTING.typeInt)
        style = SwitchStyle.fromInt(styleType)
        typedArray.recycle()

        themeSwitch()
    }

    private fun themeSwitch() {
        // A null theme color falls back to R.color.text_color for both styles.
        val higlightColor = when (style) {
            SwitchStyle.SETTING -> theme.button_big_color ?: ContextCompat.getColor(context, R.color.text_color)
            SwitchStyle.PROFILE -> theme.background_color_building ?: ContextCompat.getColor(context, R.color.text_color)
        }

        // Checked track uses the highlight with withAlpha(0.5f), and unchecked uses black with
        // withAlpha(0.3f).
        trackTintList = ColorStateList(switchStates, intArrayOf(higlightColor.withAlpha(0.5f), context.getColor(R.color.black).withAlpha(0.3f)))
        thumbTintList = ColorStateList(switchStates, intArrayOf(higlightColor, context.getColor(R.color.white)))
    }

}
