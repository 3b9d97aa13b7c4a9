/*
 * Styles a CardView from a type attribute and the app theme. During construction it reads the card
 * type and any XML corner radius and elevation, then sets radius, background drawable, elevation
 * and border colour from ThemeModel for the known types. Margins depend on layout params, so they
 * are applied later, on attach, through setCardMargin. The type string read at construction is the
 * state both steps share. A missing or unknown type keeps the default radius dimension, the
 * existing background and the existing margins.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility

open class CustomCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block, so it is already set when applyAttributes runs during
     * construction; the same theme also drives the attach-time margins.
     */
    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme
    private var cardType: String? = null

    init {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        //get card type
        val typeAttributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.type)
        // Index 0 is the first attribute of the type styleable; it is null when the attribute is
        // absent, which sends every when below to its else branch.
        cardType = typeAttributes.getString(0)
        typeAttributes.recycle()

        //map card type to manual border radius.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardView)
        val defaultCardElevation =
            typedArray.getDimension(R.styleable.CardView_cardElevation, -1f)
        // -1f marks a value not set in XML: an XML corner radius wins, otherwise the type picks a
        // theme value, e.g. card_form with no radius gets border_radius_card.
        var defaultCardRadius = typedArray.getDimension(R.styleable.CardView_cardCornerRadius, -1f)
        typedArray.recycle()
        if (defaultCardRadius == -1f) {
            defaultCardRadius = when (cardType) {
                "card_home_screen" -> themeModel.stylesheet_home_card_item_corner_radius
                "card_recyclerview", "card_form", "card_banner" -> themeModel.border_radius_card
                "card_accordian" -> themeModel.accordian_container_border_radius
                else -> resources.getDimension(R.dimen.card_corner_radius)
            }
        }
        setRadius(defaultCardRadius)
        // Reset Background
        background = when (cardType) {
            "card_form" -> ContextCompat.getDrawable(context, R.drawable.card_border)
            "card_banner" -> ContextCompat.getDrawable(context, R.drawable.banner_border)
            "card_accordian" -> ContextCompat.getDrawable(context, R.drawable.card_border)
            "card_recyclerview" -> ContextCompat.getDrawable(context, R.drawable.card_border)
            else -> background
        }

        // Card elevation: default only for untyped cards, 0f for typed ones
        cardElevation =
            if (defaultCardElevation == -1f) {
                if (cardType.isNullOrBlank()) resources.getDimension(R.dimen.cardview_default_elevation)
                else 0f
            } else defaultCardElevation

        // Reset Border Color
        when (cardType) {
            "card_form", "card_recyclerview" -> {
                // The background assigned above is the drawable handed over here, so the
                // background step must run first; nothing happens when the theme has no card
                // border colour.
                if (themeModel.border_color_card != null) Utility.setDrawableColorRadiusAndBorderWidth(
                    ContextCompat.getColor(
                        context, R.color.white
                    ), background, themeModel.border_color_card!!,
                    themeModel.border_radius_card, themeModel.border_width_card
                )
            }
            "card_banner" -> {
                // Banners need both theme colours; if either is null the banner drawable stays as
                // loaded.
                if (themeModel.banner_background_color != null && themeModel.banner_border_color != null) Utility.setDrawableColorRadiusAndBorderWidth(
                    themeModel.banner_background_color!!, background,
                    themeModel.banner_border_color!!, themeModel.border_radius_card,
                    themeModel.border_width_card
                )
            }
            "card_accordian" -> {
                val borderColor = themeModel.accordian_container_border_color
                if (borderColor != null) Utility.setDrawableColorRadiusAndBorderWidth(
                    ContextCompat.getColor(
                        context, R.color.white
                    ), background, borderColor,
                    themeModel.accordian_container_border_radius, themeModel.accordian_container_border_width
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Margins are set here, after construction, once the view has layout params from its
        // parent; untyped cards keep theirs. For a banner, banner_image_height 300 gives a top
        // margin of 200.
        when (cardType) {
            "card_accordian" -> setCardMargin(0, 0, 0, themeModel.accordian_padding.toInt())
            "card_form" -> setCardMargin(
                themeModel.stylesheet_app_container_margin_side.toInt(),
                themeModel.stylesheet_app_container_margin_top.toInt(),
                themeModel.stylesheet_app_container_margin_side.toInt(),
                themeModel.stylesheet_app_container_margin_bottom.toInt()
            )
            "card_banner" -> {
                // Card overlaps the bottom 100 of the banner image
                setCardMargin(
                    themeModel.banner_side_padding.toInt(), (themeModel.banner_image_height - 100).toInt(),
                    themeModel.banner_side_padding.toInt(), 0
                )
            }
            "card_recyclerview" -> setCardMargin(0, 0, 0, themeModel.card_padding.toInt())
        }
    }

    private fun setCardMargin(left:Int, top:Int, right:Int, bottom:Int) {
        // Requires the parent to supply ViewGroup.MarginLayoutParams, otherwise the cast throws;
        // reassigning layoutParams makes the view request a new layout.
        val layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.setMargins(left, top, right, bottom)
        }
        this.layoutParams = layoutParams
    }
}
