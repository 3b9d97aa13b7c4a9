/*
 * Renders a horizontal quantity stepper: a remove button, an editable count field and an add
 * button, beside a label that shows price times quantity with a currency symbol. Quantity changes
 * come from the buttons, from typing in the field, and from the quantity and maxQuantity setters,
 * and they reach the label through updateCost. The button paths and numeric typing also call
 * updateButtons and notify the listener. The quantity setter writes the field with the text
 * watcher detached, so its own writes do not re-enter the watcher. The three constructors share
 * identical setup and finish by storing -1 placeholders for price and quantity.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewQuantityPriceBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import java.util.UUID
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
public class QuantityPriceView : LinearLayout {
    /**
     * Public so callers can reach the field; every constructor replaces its layout id with a
     * random one, which keeps several instances in one window from sharing the id that Android
     * view state saving uses.
     */
    lateinit var countLabel: EditText
    private lateinit var binding: ViewQuantityPriceBinding
    /**
     * Setting the symbol redraws the cost label at once; the constructors load it from the
     * building configuration, which already runs a first updateCost with no price and quantity 0.
     */
    var currencySymbol: String = ""
        set(value) {
            field = value
            updateCost()
        }

    var listener: QuantityListener? = null

    /**
     * Backing value: null means no price, drawn as 0 in the disabled colour; -1 is the constructor
     * placeholder that the public setter can never store.
     */
    private var priceValue: Float? = null
    var price: Float?
        get() = priceValue
        set(value) {
            // The condition groups as (non-null and negative) or hidden, so null is accepted to
            // clear the price, while negative values and any value set while the price is hidden
            // are dropped without redrawing.
            if (value != null && value < 0 || priceHidden) return
            priceValue = value
            updateCost()
            binding.priceLabel.visibility = View.VISIBLE
        }

    /**
     * Null or 0 means no upper limit for the add button and for typed input.
     */
    var maxQuantity: Int? = null
        set(value) {
            field = value
            // Assigning a non-null limit resets the quantity to 1 through its setter, which
            // updates the field and cost but does not notify the listener.
            if (value != null) {
                quantity = 1
            }
            updateButtons()
        }

    /**
     * Set when the field is tapped, so the next numeric edit keeps only the last character typed
     * instead of appending to the old number.
     */
    private var shouldResetText: Boolean = false
    private var priceHidden: Boolean = false

    /**
     * Starts at 0 from the initializer, then every constructor overwrites it with -1; the public
     * setter only stores values of 0 or more.
     */
    private var quantityValue = 0
    var quantity: Int
        get() = quantityValue
        set(value) {
            // Negative values are ignored, so the remove button cannot take the quantity below 0.
            if (value < 0) return
            quantityValue = value
            // The watcher is detached while writing so this setText does not fire afterTextChanged
            // and loop back into this setter.
            countLabel.removeTextChangedListener(editTextListener)
            countLabel.setText(value.toString(), TextView.BufferType.EDITABLE)
            countLabel.addTextChangedListener(editTextListener)
            updateCost()
            binding.removeBtn.visibility = View.VISIBLE
            countLabel.visibility = View.VISIBLE
            binding.addBtn.visibility = View.VISIBLE
        }

    /**
     * Kotlin runs property initializers, including editTextListener, before this body. All three
     * constructors run the same setup, so a change here must be copied into the other two.
     */
    constructor(context: Context?) : super(context) {
        binding = ViewQuantityPriceBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = HORIZONTAL
        clipChildren = false
        countLabel = findViewById(R.id.countLabel)
        countLabel.id = UUID.randomUUID().hashCode()
        currencySymbol = Utility.getCbreConfig(getContext()).buildingData.currencySymbol

        AndroidUtil.expandTouchArea(this, binding.removeBtn, Utility.getPixelFromDp(8f, getContext()))
        AndroidUtil.expandTouchArea(this, binding.addBtn, Utility.getPixelFromDp(8f, getContext()))

        binding.removeBtn.setOnClickListener {
            // quantity-- reads and writes through the setter; if the result would be negative the
            // setter keeps the old value, and the listener still receives the current quantity.
            quantity--
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }
        binding.addBtn.setOnClickListener {
            // Starting from the -1 placeholder, the first tap yields 0.
            quantity++
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }

        // Done or an Enter key-down only hides the keyboard and consumes the action; the value has
        // already been applied by the text watcher.
        countLabel.setOnEditorActionListener { _, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                countLabel.hideKeyboard()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        // Moves the cursor to the end before each key so new digits append; returning false lets
        // the field still handle the key.
        countLabel.setOnKeyListener { v, i, keyEvent ->
            countLabel.setSelection(countLabel.text.length)
            false
        }

        // Returning false leaves normal touch handling, such as focus and cursor placement, to the
        // field.
        countLabel.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                shouldResetText = true
            }
            return@setOnTouchListener false
        }

        // Initial placeholders, stored directly since the setters reject negative values
        priceValue = -1f
        quantityValue = -1
    }

    /**
     * Same setup as the one-argument constructor, used for inflation from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewQuantityPriceBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = HORIZONTAL
        clipChildren = false
        countLabel = findViewById(R.id.countLabel)
        countLabel.id = UUID.randomUUID().hashCode()
        currencySymbol = Utility.getCbreConfig(getContext()).buildingData.currencySymbol

        AndroidUtil.expandTouchArea(this, binding.removeBtn, Utility.getPixelFromDp(8f, getContext()))
        AndroidUtil.expandTouchArea(this, binding.addBtn, Utility.getPixelFromDp(8f, getContext()))

        binding.removeBtn.setOnClickListener {
            quantity--
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }
        binding.addBtn.setOnClickListener {
            quantity++
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }

        countLabel.setOnEditorActionListener { _, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                countLabel.hideKeyboard()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        countLabel.setOnKeyListener { v, i, keyEvent ->
            countLabel.setSelection(countLabel.text.length)
            false
        }

        countLabel.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                shouldResetText = true
            }
            return@setOnTouchListener false
        }

        // Initial placeholders, stored directly since the setters reject negative values
        priceValue = -1f
        quantityValue = -1
    }

    /**
     * Same setup as the one-argument constructor, with a default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewQuantityPriceBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = HORIZONTAL
        clipChildren = false
        countLabel = findViewById(R.id.countLabel)
        countLabel.id = UUID.randomUUID().hashCode()
        currencySymbol = Utility.getCbreConfig(getContext()).buildingData.currencySymbol

        AndroidUtil.expandTouchArea(this, binding.removeBtn, Utility.getPixelFromDp(8f, getContext()))
        AndroidUtil.expandTouchArea(this, binding.addBtn, Utility.getPixelFromDp(8f, getContext()))

        binding.removeBtn.setOnClickListener {
            quantity--
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }
        binding.addBtn.setOnClickListener {
            quantity++
            listener?.onQuantityChanged(quantity)
            countLabel.hideKeyboard()
            countLabel.clearFocus()
            updateButtons()
        }

        countLabel.setOnEditorActionListener { _, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                countLabel.hideKeyboard()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        countLabel.setOnKeyListener { v, i, keyEvent ->
            countLabel.setSelection(countLabel.text.length)
            false
        }

        countLabel.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                shouldResetText = true
            }
            return@setOnTouchListener false
        }

        // Initial placeholders, stored directly since the setters reject negative values
        priceValue = -1f
        quantityValue = -1
    }

    /**
     * Parses the whole text with toIntOrNull to choose between the numeric branch and the reset
     * branch; only the numeric branch refreshes the buttons.
     */
    private val editTextListener = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            var string = s.toString()
            val newQuantity = string.toIntOrNull()

            if (newQuantity != null) {

                if (shouldResetText) {
                    shouldResetText = false
                    // Example: the field shows 3, the user taps it and types 5, the text becomes
                    // 35, and only 5 is kept.
                    string = string.last().toString()
                }

                // Example with max 10: typing 25 writes 10 into the field, which re-enters this
                // watcher, stores 10 through the quantity setter and notifies the listener before
                // the snackbar appears.
                val max = maxQuantity ?: 0
                if (max > 0 && string.toInt() > max) {
                    countLabel.setText(max.toString(), TextView.BufferType.EDITABLE)
                    Utility.showSnackbar(
                        this@QuantityPriceView,
                        resources.getString(R.string.custom_field_max_quantity_warning, max)
                    )
                } else {
                    val enteredQuantity = string.toInt()

                    // Unchanged values are skipped so the listener only hears real changes from
                    // typing.
                    if (quantity != enteredQuantity) {
                        quantity = enteredQuantity
                        listener?.onQuantityChanged(quantity)
                    }
                }
                updateButtons()
            } else {
                // Empty or non-numeric text resets the quantity to 0, which rewrites the field as
                // "0" and notifies the listener if the quantity changed.
                val changed = quantity != 0
                quantity = 0
                if (changed) listener?.onQuantityChanged(quantity)
            }
        }
    }

    /**
     * The quantity setter does not call this, so code that sets quantity directly must call it to
     * refresh the buttons.
     */
    fun updateButtons() {
        // Removing is allowed only above 1. Adding is allowed when maxQuantity is null or 0, or
        // the quantity is below it.
        binding.removeBtn.isEnabled = quantity > 1
        binding.addBtn.isEnabled = (maxQuantity ?: 0) == 0 ||
            quantity < (maxQuantity ?: 0)
    }

    /**
     * The total is price times quantity, with a null price counted as 0; for example, price 2.5
     * and quantity 4 show 10 formatted with the currency symbol. The normal text colour is used
     * only when a price is set.
     */
    private fun updateCost() {
        binding.priceLabel.text =
            (price ?: 0f).times(abs(quantity)).formatPrice(currencySymbol, true)
        val priceColor = if (price != null)
            ContextCompat.getColor(context, R.color.text_color)
        else ContextCompat.getColor(context, R.color.button_disabled)

        binding.priceLabel.setTextColor(priceColor)
    }

    /**
     * Disabling turns off the field and both buttons and greys the label whatever the quantity;
     * enabling recomputes button states from quantity and maxQuantity, and uses the normal text
     * colour only if a price is set.
     */
    fun enableControls(isEnabled: Boolean) {
        countLabel.isEnabled = isEnabled
        binding.priceLabel.setTextColor(
            ContextCompat.getColor(
                context,
                if (isEnabled && price != null) R.color.text_color else R.color.button_disabled
            )
        )
        if (isEnabled) {
            updateButtons()
        } else {
            binding.addBtn.isEnabled = false
            binding.removeBtn.isEnabled = false
        }
    }

    /**
     * Example: price 2.5 and quantity 4 give 10, while the -1 price placeholder with quantity 3
     * gives 0.
     */
    @Suppress("MemberVisibilityCanBePrivate") // Public API
    fun getCost(): Float {
        // Unlike the displayed total, the -1 placeholders count as 0 here, so an unset price or
        // quantity gives a cost of 0.
        return (price ?: 0f).coerceAtLeast(0f).times(quantity.coerceAtLeast(0))
    }

    /**
     * Hiding only changes visibility and blocks the price setter; the stored price and the label
     * text stay, so showing the label again displays the last computed cost.
     */
    fun hidePrice(hidePrice: Boolean) {
        priceHidden = hidePrice
        binding.priceLabel.visibility = if (hidePrice) View.GONE else View.VISIBLE
    }

    /**
     * Called with the current quantity after every button tap, and after typed input only when the
     * value changed; the quantity and maxQuantity setters never call it.
     */
    interface QuantityListener {
        fun onQuantityChanged(newQuantity: Int)
    }
}
