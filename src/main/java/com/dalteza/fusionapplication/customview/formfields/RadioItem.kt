/*
 * A horizontal form row that pairs a radio button with a quantity and price control, and can serve
 * wherever a QuantityPriceField is expected. The three constructors do the same setup, so a change
 * to one should be copied to the other two. Checks and quantity changes are both reported to
 * radioListener. Quantity reports only start once setMaxQuantity has attached quantityListener to
 * quantityView, so callers should set the maximum before relying on quantity events.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomRadioButton
import com.dalteza.fusionapplication.databinding.ViewRadioItemBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import java.util.UUID

class RadioItem: LinearLayout, QuantityPriceField{

    private var isChecked = false
    lateinit var radioView: CustomRadioButton
    lateinit var quantityView: QuantityPriceView
    private val binding: ViewRadioItemBinding

    constructor(context: Context?) : super(context) {
        binding = ViewRadioItemBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = HORIZONTAL
        clipChildren = false
        radioView = findViewById(R.id.radioView)
        // Replaces the layout's fixed id with a random Int, so several RadioItems in one parent
        // don't share the ids that come from the inflated layout.
        radioView.id = UUID.randomUUID().hashCode()
        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()


        // Tapping the title or subtitle acts like tapping the radio button itself, including its
        // check-change callback.
        binding.title.setOnClickListener {
            radioView.performClick()
        }

        binding.subTitle.setOnClickListener {
            radioView.performClick()
        }

        // Only a change to checked is reported; unchecking, for example when a sibling radio is
        // picked, sends no event. radioListener is read when the event fires, so it can be
        // assigned after construction.
        radioView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) radioListener?.onCheckChanged(this)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewRadioItemBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = HORIZONTAL
        clipChildren = false
        radioView = findViewById(R.id.radioView)
        radioView.id = UUID.randomUUID().hashCode()
        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()


        binding.title.setOnClickListener {
            radioView.performClick()
        }

        binding.subTitle.setOnClickListener {
            radioView.performClick()
        }

        radioView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) radioListener?.onCheckChanged(this)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewRadioItemBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = HORIZONTAL
        clipChildren = false
        radioView = findViewById(R.id.radioView)
        radioView.id = UUID.randomUUID().hashCode()
        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()


        binding.title.setOnClickListener {
            radioView.performClick()
        }

        binding.subTitle.setOnClickListener {
            radioView.performClick()
        }

        radioView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) radioListener?.onCheckChanged(this)
        }
    }


    /**
     * displayValidText is the shared extension used for both lines, so how blank or missing text
     * is shown is decided there.
     */
    fun setTitleAndSubtitle (titleText: String, subtitleText: String){
        binding.title.displayValidText(titleText)
        binding.subTitle.displayValidText(subtitleText)
    }

    // Setting the label also shows it as the subtitle.
    var label: String = ""
        set(value) {
            field = value
            binding.subTitle.displayValidText(value)
        }


    /**
     * Turns off both the radio and the tap-through on the title and subtitle, greys their text,
     * and passes the same flag to the quantity controls.
     */
    fun enableItem(enabled: Boolean) {
        radioView.isEnabled = enabled
        binding.title.isClickable = enabled
        binding.subTitle.isClickable = enabled
        binding.title.setTextColor(
            ContextCompat.getColor(
                context,
                (if (enabled) R.color.text_color else R.color.button_disabled)
            )
        )
        binding.subTitle.setTextColor(
            ContextCompat.getColor(
                context,
                (if (!enabled) R.color.button_disabled else R.color.text_color)
            )
        )

        quantityView.enableControls(enabled)
    }

    override fun setPrice(price: Float?) {
        quantityView.price = price
    }

    override fun setMaxQuantity(maxQuantity: Int?) {
        // The listener is attached here and nowhere else in this class.
        quantityView.listener = quantityListener
        quantityView.maxQuantity = maxQuantity
    }

    /**
     * The cost is worked out entirely by quantityView from its price and quantity.
     */
    override fun getCost(): Float {
        return quantityView.getCost()
    }



    /**
     * Uses the given state and colour tint only when both arrays have entries; if either is empty,
     * the radio's own changeButtonTint is used instead. In both cases the radio's text takes
     * errorColor.
     */
    fun updateColors(errorColor: Int, states: Array<IntArray>, colors: IntArray) {
        if (states.isNotEmpty() && colors.isNotEmpty()) {
            CompoundButtonCompat.setButtonTintList(radioView, ColorStateList(states, colors))
        } else {
            radioView.changeButtonTint()
        }
        radioView.setTextColor(errorColor)
    }

    fun setQuantity(quantity: Int) {
        // With no maximum set, the quantity is left as it is, but the buttons are still refreshed.
        if (quantityView.maxQuantity != null){
            quantityView.quantity = quantity
        }
        quantityView.updateButtons()
    }


    // Selecting a quantity of at least one also checks the radio button.
    private val quantityListener = object: QuantityPriceView.QuantityListener {
        override fun onQuantityChanged(newQuantity: Int) {
            radioListener?.onQuantityChanged(this@RadioItem)
            // Setting the check here also fires onCheckChanged through the radio's listener, after
            // onQuantityChanged has been reported.
            if (newQuantity >= 1 && !radioView.isChecked) radioView.isChecked = true
        }
    }

    /**
     * Reads the radio button's own state rather than the private field, so it also reflects taps.
     */
    fun isChecked(): Boolean {
        return radioView.isChecked
    }

    fun setChecked(value: Boolean) {
        // The private field is written only here, so it can fall behind the radio's state after
        // user taps.
        isChecked = value
        radioView.isChecked = value
    }

    var radioListener: RadioInputListener? = null
    interface RadioInputListener {
        fun onCheckChanged(radio: RadioItem)
        fun onQuantityChanged(radio: RadioItem)
    }
}
