/*
 * A SimpleRatingBar whose star colours are set in code. Every constructor calls initView after
 * super. initView fills stars with the theme's mobileDark colour and uses one resource colour for
 * borders and empty stars, in both the normal and pressed states.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.iarcuschin.simpleratingbar.SimpleRatingBar

class CustomSimpleRatingBar : SimpleRatingBar {

    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        setStarColor()
    }

    /**
     * Pressed colours equal the normal ones, so touching a star shows no colour change.
     */
    private fun setStarColor() {
        val selectedDrawableColor = themeModel.mobileDark
        val backgroundStarColor = context.getColor(R.color.csat_rating_star_background)
        setFillColor(selectedDrawableColor)
        setPressedFillColor(selectedDrawableColor)

        setBorderColor(backgroundStarColor)
        setPressedBorderColor(backgroundStarColor)

        setStarBackgroundColor(backgroundStarColor)
        setPressedStarBackgroundColor(backgroundStarColor)
    }
}
