/*
 * Styles a MaterialButton entirely in code from the app's theme configuration and colour
 * resources. Each constructor ends in initView. initView reads the style and colour name from XML,
 * sets the typeface, and calls applyStyle. applyStyle derives the background, text, stroke, ripple
 * and icon colours, caps and text size, each colour as an enabled/disabled pair. The corner
 * radius, elevation and insets are set afterwards. updateButtonColor lets callers swap the colour
 * name at runtime and re-run applyStyle with the stored style.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

open class CustomMaterialButton : MaterialButton {

    /**
     * Comes from the I_mb_theme attribute or from updateButtonColor. applyStyle matches it against
     * string resources. Null selects the theme's default big-button colour and, for filled styles,
     * the theme's text colour.
     */
    private var buttonThemeColor: String? = null
    /**
     * A property initializer, so it runs after the super constructor and before each constructor
     * body, which is why initView can already use it.
     */
    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme
    /**
     * Read from XML. applyStyle takes its own argument and never writes it back here, so the
     * corner radius and updateButtonColor always use this value.
     */
    private var style = ButtonStyle.FILLED
    /**
     * The last resolved button colour. It starts at -1 and keeps its previous value whenever the
     * theme lookup yields null.
     */
    private var buttonColor = -1

    // Enabled and disabled states, in that order, for every ColorStateList below
    private val btnStates = arrayOf(
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled)
    )

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    /**
     * Order matters: getAttrs must fill style and buttonThemeColor before applyStyle and
     * setCornerRadiusForButton read them.
     */
    private fun initView(attrs: AttributeSet?) {
        getAttrs(context, attrs)
        setTypeFace(context, attrs)
        applyStyle(style)
        setCornerRadiusForButton()
        setElevation()
        setInsets()
    }

    private fun getAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomMaterialButton
        )
        buttonThemeColor = typedArray.getString(R.styleable.CustomMaterialButton_I_mb_theme)
        // When the attribute is absent the current field value is the default, so the style stays
        // FILLED.
        val typeInt = typedArray.getInt(R.styleable.CustomMaterialButton_I_mb_style, style.typeInt)
        style = ButtonStyle.fromInt(typeInt)
        typedArray.recycle()
    }

    private fun setTypeFace(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomMaterialButton
        )
        // A missing fontWeightName falls back to the semi-bold name string, so buttons are
        // semi-bold unless XML says otherwise.
        val textStyle = typedArray.getString(R.styleable.CustomMaterialButton_fontWeightName)
            ?: resources.getString(R.string.semi_bold)
        val fontFamilyValue = AppUtil.getFontFamily(context, themeModel)
        val fontWeight =
            AppUtil.getFontWeight(context.resources, textStyle, typeface?.style ?: Typeface.NORMAL)
        val typeFace = PresentationMapper.getTypeFace(context, fontFamilyValue, fontWeight)
        // A null result leaves the inherited typeface in place rather than clearing it.
        if (typeFace != null) {
            typeface = typeFace
        }
        typedArray.recycle()
        letterSpacing = 0f
    }

    /**
     * Re-applies the XML style with the new colour name. Passing null returns to the theme's
     * default big-button colour.
     */
    fun updateButtonColor(colorName: String?) {
        buttonThemeColor = colorName
        applyStyle(style)
    }

    /**
     * Recomputes every colour and text setting from scratch, so repeated calls are fine. Every
     * list pairs an enabled colour with a disabled one through btnStates.
     */
    fun applyStyle(style: ButtonStyle) {
        val white = ContextCompat.getColor(context, R.color.white)
        val buttonDisabled = ContextCompat.getColor(context, R.color.button_disabled)

        var materialButtonColor = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.TOGGLE_FILLED -> {
                // The resource strings are compared by value, and an unknown or null name falls to
                // else. Only these five styles honour the colour name.
                when (buttonThemeColor) {
                    resources.getString(R.string.material_btn_color_mobile_light) -> themeModel.mobileLight
                    resources.getString(R.string.material_btn_color_destructive) -> context.getColor(
                        R.color.red_warning
                    )

                    resources.getString(R.string.material_btn_color_disabled) -> context.getColor(R.color.button_disabled)
                    resources.getString(R.string.material_btn_color_offer_redeem) -> themeModel.stylesheet_redeem_button_color
                    else -> themeModel.button_big_color
                }
            }

            ButtonStyle.DESTRUCTIVE -> context.getColor(R.color.red_warning)
            ButtonStyle.SMALL -> themeModel.button_small_color
            // Uses the walkthrough register colour when it is set, otherwise the big-button
            // colour.
            ButtonStyle.WALK_THROUGH -> {
                themeModel.stylesheet_walkthrough_register_button_color
                    ?: themeModel.button_big_color
            }

            ButtonStyle.SMALL_NEGATIVE, ButtonStyle.BIG_NEGATIVE -> themeModel.mobileNegative
        }
        // A null theme colour keeps buttonColor from the previous call, so the lists below still
        // get a concrete Int.
        if (materialButtonColor != null) {
            buttonColor = materialButtonColor
        }

        // Filled styles paint buttonColor. Outlined styles stay transparent when enabled and use
        // the progress-bar background when disabled. TEXT is transparent in both states.
        var backgroundTintList = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE, ButtonStyle.BIG_NEGATIVE -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(buttonColor, buttonDisabled)
                )
            }

            ButtonStyle.OUTLINED,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.transparent),
                        ContextCompat.getColor(context, R.color.progress_bar_bg)
                    )
                )
            }

            ButtonStyle.TEXT -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.transparent),
                        ContextCompat.getColor(context, R.color.transparent)
                    )
                )
            }
        }
        setBackgroundTintList(backgroundTintList)

        var textColor = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED -> {
                // Only the default colour (a null name) uses the theme's big-button text colour;
                // any named colour gets white text. Disabled text is white in both branches.
                if (buttonThemeColor == null) {
                    intArrayOf(themeModel.button_big_text_color ?: white, white)
                } else {
                    intArrayOf(white, white)
                }
            }

            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE -> {
                // Outlined and text styles show their colour as text. The stroke and icon tint
                // below reuse this pair for them.
                intArrayOf(buttonColor, buttonDisabled)
            }

            ButtonStyle.SMALL -> {
                intArrayOf(themeModel.button_small_text_color ?: white, white)
            }

            ButtonStyle.WALK_THROUGH -> {
                // Falls back twice: the walkthrough text colour, then the big-button text colour,
                // then white.
                val buttonTex =
                    themeModel.stylesheet_walkthrough_register_button_text_color
                        ?: (themeModel.button_big_text_color ?: white)
                intArrayOf(buttonTex, white)
            }

            ButtonStyle.SMALL_NEGATIVE -> {
                intArrayOf(white, white)
            }

            ButtonStyle.BIG_NEGATIVE -> {
                intArrayOf(
                    ContextCompat.getColor(context, R.color.text_color),
                    ContextCompat.getColor(context, R.color.text_color)
                )
            }
        }
        setTextColor(ColorStateList(btnStates, textColor))

        // Filled styles also get a stroke, in the same colour as their background. TEXT has no
        // stroke, and the toggles use 1dp converted to pixels.
        val strokeWidth = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.OUTLINED,
            ButtonStyle.DESTRUCTIVE,
            ButtonStyle.SMALL,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE -> resources.getDimensionPixelSize(R.dimen.spacing_2)

            ButtonStyle.TEXT -> 0
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.TOGGLE_FILLED -> Utility.getPixelFromDp(1f, context).toInt()
        }
        setStrokeWidth(strokeWidth)

        val strokeColor = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE -> {
                ColorStateList(btnStates, intArrayOf(buttonColor, buttonDisabled))
            }

            ButtonStyle.OUTLINED,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE -> {
                ColorStateList(btnStates, textColor)
            }

            // TEXT passes null here, matching its zero stroke width.
            ButtonStyle.TEXT -> null
        }
        setStrokeColor(strokeColor)

        // setRippleColor scales the base alpha by 0.16 or 0.12. For example, an opaque colour
        // (alpha 255) times 0.16 gives 40.8, which rounds to 41.
        val rippleColor = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(setRippleColor(white, 0.16f), white)
                )
            }

            ButtonStyle.OUTLINED,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(setRippleColor(buttonColor, 0.16f), buttonDisabled)
                )
            }

            ButtonStyle.TEXT -> {
                ColorStateList(
                    btnStates,
                    intArrayOf(setRippleColor(buttonColor, 0.12f), buttonDisabled)
                )
            }
        }
        setRippleColor(rippleColor)

        val isAllCaps = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.DESTRUCTIVE,
            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE -> true

            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.TOGGLE_FILLED -> false

            ButtonStyle.WALK_THROUGH -> {
                // Caps stay on unless the theme's transform is a valid string equal, ignoring
                // case, to TEXT_CASE_NORMAL.
                if (JavaUtil.isValidStr(themeModel.stylesheet_walkthrough_register_button_transform) && AppConsts.TEXT_CASE_NORMAL.equals(
                        themeModel.stylesheet_walkthrough_register_button_transform, true
                    )
                )
                    false
                else
                    true
            }
        }
        setAllCaps(isAllCaps)

        // Icons follow the text scheme: white on filled styles and textColor on outlined and text
        // styles.
        val iconTint = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.SMALL,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.SMALL_NEGATIVE,
            ButtonStyle.BIG_NEGATIVE -> {
                ColorStateList(btnStates, intArrayOf(white, buttonDisabled))
            }

            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.DESTRUCTIVE -> {
                ColorStateList(btnStates, textColor)
            }
        }
        setIconTint(iconTint)

        if (style == ButtonStyle.WALK_THROUGH) {
            // Runs after setTypeFace in init, so walkthrough buttons end up with the theme's
            // walkthrough font weight.
            AppUtil.setThemeModelFont(
                this,
                themeModel,
                themeModel.stylesheet_walkthrough_register_button_weight
            )
        }

        if (style == ButtonStyle.SMALL) {
            // getDimension already returns pixels, so the size is set in PX to avoid scaling it
            // twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.small_button_text));
        } else{
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.button_text));
        }

        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        gravity = Gravity.CENTER
        // Long labels are cut to one line with a trailing ellipsis instead of wrapping.
        setMaxLines(1);
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Runs once during init with the XML style, so later applyStyle calls leave the radius
     * unchanged.
     */
    private fun setCornerRadiusForButton() {
        val cornerRadius = when (style) {
            ButtonStyle.FILLED,
            ButtonStyle.OUTLINED,
            ButtonStyle.TEXT,
            ButtonStyle.TOGGLE_OUTLINE,
            ButtonStyle.TOGGLE_FILLED,
            ButtonStyle.DESTRUCTIVE,
            ButtonStyle.WALK_THROUGH,
            ButtonStyle.BIG_NEGATIVE -> {
                // A negative theme radius selects the dimen fallback. A value of 0f is kept,
                // giving square corners, and fractions are truncated, e.g. 8.7f becomes 8.
                themeModel.stylesheet_button_big_border_radius.takeIf { it >= 0f }?.toInt()
                    ?: resources.getDimensionPixelSize(R.dimen.button_corner_radius)
            }

            ButtonStyle.SMALL,
            ButtonStyle.SMALL_NEGATIVE -> {
                themeModel.stylesheet_button_small_border_radius.takeIf { it >= 0f }?.toInt()
                    ?: resources.getDimensionPixelSize(R.dimen.button_corner_radius)
            }
        }
        setCornerRadius(cornerRadius)
    }

    private fun setElevation() {
        // Clearing stateListAnimator stops MaterialButton's press animation from raising the
        // elevation again, so the button stays flat.
        elevation = 0f
        stateListAnimator = null
    }

    private fun setInsets() {
        // Removes MaterialButton's default top and bottom insets, so the view's bounds match the
        // drawn button.
        insetTop = 0
        insetBottom = 0
    }

    /**
     * Keeps the RGB values and scales only the alpha. For example, 0.5 on alpha 200 gives 100, and
     * a fully transparent colour stays at alpha 0.
     */
    private fun setRippleColor(color: Int, transparency: Float): Int {
        val alpha = Color.alpha(color)
        val newAlpha = (alpha * transparency).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        return Color.argb(newAlpha, red, green, blue)
    }

    companion object
}
