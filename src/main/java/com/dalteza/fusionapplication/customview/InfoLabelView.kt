package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewInfoLabelBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * A generic label for displaying an error, warning, or message to the user.
 *
 */
class InfoLabelView : FrameLayout {

  private val binding: ViewInfoLabelBinding =
    ViewInfoLabelBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Property initializers, including binding and the label and title delegates, run before any
   * constructor body, so getAttrs can use them.
   */
  constructor(context: Context) : super(context) {
    getAttrs(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    getAttrs(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    getAttrs(context, attrs)
  }

  init {
    val fontColor = Utility.getCbreConfig(context).theme.stylesheet_content_font_colour
    if (fontColor != null) {
      binding.warningLabel.setTextColor(fontColor.toInt())
      binding.btnNegative.setTextColor(fontColor.toInt())
      binding.btnPositive.setTextColor(fontColor.toInt())
    }

    // Listeners are read at click time, so assigning them later still takes effect; null makes the
    // tap do nothing.
    binding.btnPositive.setOnClickListener { onPositiveClick?.onClick(it) }
    binding.btnNegative.setOnClickListener { onNegativeClick?.onClick(it) }
  }

  var label by TextViewDelegate(binding.warningLabel)
  var title by TextViewDelegate(binding.warningTitle)

  /**
   * The initial value bypasses the setter, so updateState does not run and the tint stays as the
   * layout set it until state is assigned.
   */
  var state: State = State.WARNING
    set(value) {
      field = value
      updateState()
    }

  var onPositiveClick: OnClickListener? = null
  var onNegativeClick: OnClickListener? = null

  private fun getAttrs(
    context: Context,
    attrs: AttributeSet?,
  ) {
    context.obtainStyledAttributes(
      attrs,
      R.styleable.InfoLabelView,
    ).apply {
      // Indices are positions in the R.styleable.InfoLabelView array and must match its attribute
      // order.
      label = getText(0)
      title = getText(4)
      binding.btnPositive.displayValidText(getString(2))
      binding.btnNegative.displayValidText(getString(1))
      binding.buttonContainer.isVisible =
        getString(2).isValid() || getString(1).isValid()
      // -1 marks an absent attribute and leaves state untouched; unknown non-negative values
      // become INFO through fromInt.
      getInt(3, -1).let {
        if (it >= 0) {
          state = State.fromInt(it)
        }
      }
      // All reads happen before the TypedArray is recycled.
      recycle()
    }
  }

  /**
   * Sets the positive and negative button labels and shows the button container.
   *
   * @param positive - The positive button label string
   * @param negative - The negative button label string
   */
  fun setButtonLabels(positive: String, negative: String? = null) {
    binding.btnPositive.displayValidText(positive)
    binding.btnNegative.displayValidText(negative)
    // The container is shown even when negative is null and only the positive button has text.
    binding.buttonContainer.isVisible = true
  }

  private fun updateState() {
    binding.container.backgroundTintList = when (state) {
      State.ERROR -> ColorStateList.valueOf(context.getColor(R.color.error_background))
      State.WARNING -> ColorStateList.valueOf(context.getColor(R.color.warning_background))
      State.INFO -> ColorStateList.valueOf(context.getColor(R.color.info_background))
      State.SUCCESS -> ColorStateList.valueOf(context.getColor(R.color.success_background))
    }
  }

  /**
   * Configuration variables for the Label View.
   */
  enum class State(val typeInt: Int) {
    /**
     * Error type label.
     */
    ERROR(0),

    /**
     * Warning type label.
     */
    WARNING(1),

    /**
     * Informational type label.
     */
    INFO(2),

    /**
     * Success type label.
     */
    SUCCESS(3);

    companion object {
      /**
       * Retrieves an enum based on the integer passed.
       *
       * @param type - The int to look for
       * @return - The matching type, or INFO if none matches
       */
      fun fromInt(type: Int): State = values().firstOrNull { it.typeInt == type } ?: INFO
    }
  }
}
