/*
 * Shows a read-only form field that picks one of several priced options from a selection dialog,
 * with a quantity and price control under it. Setting options rebuilds the dialog entries and
 * resets the quantity control, and it preselects the option marked default. A pick from the
 * dialog, a quantity change or an assigned SelectionValue all run through selectItem and the value
 * setter. These steps share the wasSelected flag: it is true when a SelectionValue only needs its
 * title shown, and false when the title must first be matched to an option.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.SelectionDialogFragment
import com.dalteza.fusionapplication.common.SelectionListener
import com.dalteza.fusionapplication.databinding.ViewSelectionInputFieldBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.setDrawable

import kotlin.jvm.JvmOverloads

@SuppressLint("ClickableViewAccessibility")
class SelectionFormFieldView : LinearLayout,
    FormFieldView,
    QuantityPriceField {

    private val binding: ViewSelectionInputFieldBinding = ViewSelectionInputFieldBinding.inflate(
        LayoutInflater.from(getContext()), this
    )

    private val fieldIdDelegate = ViewIdDelegate(binding.inputView)
    private val labelDelegate = TextViewDelegate(binding.labelView)
    private val isMandatoryDelegate = MandatoryDelegate(binding.labelView)
    private val isBoldDelegate = BoldDelegate(binding.labelView)
    private val enableInputDelegate = EnableDelegate(binding.inputView)

    var fragmentManager: FragmentManager? = null

    private var clickListener: OnClickListener? = null

    /**
     * A SelectionValue holds a title and a quantity. With wasSelected false, the title is looked
     * up in selections and selectItem assigns the value again. That nested assignment sees
     * wasSelected true, so it takes the else branch, shows the title and clears the flag. This
     * keeps the two setters from calling each other without end.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.StringValue) {
                binding.inputView.setText(value.data, TextView.BufferType.EDITABLE)
            } else if (value is FormFieldValue.SelectionValue) {
                if (!wasSelected) {
                    wasSelected = true
                    val position = selections.indexOfFirst { it.title == value.data.first }
                    selectItem(
                        position,
                        (value.data.second as Number).toInt()
                    )
                    if (position < 0) {
                        // The value is kept, so its title is shown and the flag is reset here.
                        binding.inputView.setText(value.data.first, TextView.BufferType.EDITABLE)
                        wasSelected = false
                    }
                } else {
                    binding.inputView.setText(value.data.first, TextView.BufferType.EDITABLE)
                    wasSelected = false
                }
            } else {
                binding.inputView.text.clear()
            }
        }

    override var fieldId: String? by fieldIdDelegate

    override var label: CharSequence? by labelDelegate

    override var isMandatory: Boolean by isMandatoryDelegate

    override var isBold: Boolean by isBoldDelegate

    override var enableInput: Boolean by enableInputDelegate

    /**
     * Fails for a mandatory field with no value, and also for any field whose quantity is 0,
     * whether or not it is mandatory.
     */
    override fun shouldShowError(): Boolean {
        return (isMandatory && !value.valueExists()) || quantityView.quantity == 0
    }

    /**
     * An explicit error message wins. Otherwise a quantity of 0 gives the minimum-quantity
     * warning, and any other case gives the generic message built from the label.
     */
    override fun showError(error: String?) {
        binding.warningLabelView.label = error ?: if (quantityView.quantity == 0) {
            resources.getString(R.string.custom_field_min_quantity_warning)
        } else {
            resources.getString(R.string.custom_field_error, label)
        }
        binding.warningLabelView.visibility = VISIBLE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
    }

    override fun hideError() {
        binding.warningLabelView.visibility = GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
    }

    /**
     * True when at least one option has a maxQuantity. It decides whether selectItem sets a
     * maximum and a quantity on the quantity control.
     */
    private var hasSomeQuantities: Boolean = false

    override fun setPrice(price: Float?) {
        quantityView.price = price
    }

    override fun setMaxQuantity(maxQuantity: Int?) {
        quantityView.maxQuantity = maxQuantity
    }

    override fun getCost(): Float {
        return quantityView.getCost()
    }

    /**
     * When true, the options setter also skips resetting price, maximum and control state.
     */
    var hideQuantityAndPriceControls: Boolean = false
        set(value) {
            binding.quantityView.visibility = if (!value) VISIBLE else GONE
            field = value
        }

    /**
     * Does not register a normal view click. The stored listener is called from the touch handler
     * on ACTION_UP instead, and it stops the selection dialog from opening.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    /**
     * Negative positions, such as a title that was not found, are ignored. The listener is
     * notified before price and quantity change. If another option has a maxQuantity but this one
     * does not, its maximum falls back to 1. Callers in this class set wasSelected to true first,
     * so the final assignment only shows the title.
     */
    @JvmOverloads
    fun selectItem(position: Int, quantity: Int = 1) {
        if (position < 0) return
        listener?.onSelected(position)
        setPrice(options[position].price)
        if (hasSomeQuantities) {
            setMaxQuantity(options[position].maxQuantity ?: 1)
            quantityView.quantity = quantity
        }
        quantityView.enableControls(true)
        value = FormFieldValue.SelectionValue(Pair(options[position].title, quantity))
    }

    fun hidePrice(hidePrice: Boolean) {
        quantityView.hidePrice(hidePrice)
    }

    var quantityView: QuantityPriceView = binding.quantityView

    /**
     * Example: options A(maxQuantity null) and B(maxQuantity 3, default). hasSomeQuantities
     * becomes true, and the maximum is reset to 1 with the controls disabled. selectItem(1) then
     * sets B's price, maximum 3 and quantity 1, and the value becomes ("B", 1).
     */
    var options: List<QuantityPriceOption> = emptyList()
        set(value) {
            field = value
            this.value = FormFieldValue.EmptyValue
            hasSomeQuantities = value.any { it.maxQuantity != null }
            if (!hideQuantityAndPriceControls) {
                setPrice(null)
                if (hasSomeQuantities) {
                    setMaxQuantity(1)
                } else {
                    setMaxQuantity(null)
                }
                quantityView.enableControls(false)
            }
            selections = value.map {
                Selection(it.title, it.price?.formatPriceChange(currencySymbol))
            }
            // Preselect the default option, if any
            if (value.find { it.isDefault } != null) {
                wasSelected = true
                selectItem(value.indexOfFirst { it.isDefault })
            }
        }

    /**
     * Dialog entries in the same order as options, so a dialog position is also an index into
     * options.
     */
    private var selections: List<Selection> = emptyList()

    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    /**
     * A pick from the dialog sets wasSelected before selectItem, so the value setter only shows
     * the title. It then clears any error shown earlier.
     */
    private var selectionListener: SelectionListener = object : SelectionListener {
        override fun onSelection(position: Int) {
            wasSelected = true
            selectItem(position)
            hideError()
        }
    }

    val currencySymbol: String

    /**
     * The field value is saved next to the parent's state, which lets the chosen title and
     * quantity survive recreation.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value,
        )
    }


    /**
     * Restores the field value and the view state saved in onSaveInstanceState
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // value is assigned with whatever wasSelected holds at that moment. When the flag is
        // false, the saved title is matched against selections, so options must already be set for
        // the quantity and price to come back.
        when (state) {
            is Bundle -> {
                value = state.getParcelable<Parcelable>("customfield_value") as FormFieldValue
                super.onRestoreInstanceState(state.getParcelable("view_state"))
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    interface SelectionCustomViewListener {
        fun onSelected(position: Int)
    }

    var listener: SelectionCustomViewListener? = null

    /**
     * Set before any SelectionValue that only needs showing, and cleared by the value setter once
     * it has shown the title.
     */
    var wasSelected = false

    init {
        setOrientation(VERTICAL)
        setClipChildren(false)

        val view = this
        // TYPE_NULL keeps the keyboard from opening, so the field acts like a drop-down that is
        // changed only through the dialog or the value.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(context, R.drawable.ic_chevron_arrow_down)
        )
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.event_info_icon))
        )
        // The touch is consumed on ACTION_UP even when no dialog opens, for example when there are
        // no selections or no fragmentManager. Other actions return false.
        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                clickListener?.let {
                    it.onClick(binding.root); return@setOnTouchListener true
                }
                if (selections.isEmpty()) {
                    return@setOnTouchListener true
                }
                fragmentManager?.let { fragmentManager ->
                    SelectionDialogFragment.newInstance(
                        selections,
                        -1,
                        selectionListener
                    ).show(fragmentManager, null)
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        // A quantity change keeps the shown title and pairs it with the new quantity. wasSelected
        // is set first, so no option lookup or selectItem runs.
        binding.quantityView.listener = object : QuantityPriceView.QuantityListener {
            override fun onQuantityChanged(newQuantity: Int) {
                if (binding.warningLabelView.visibility == VISIBLE) {
                    view.hideError()
                }
                wasSelected = true
                value =
                    FormFieldValue.SelectionValue(Pair(binding.inputView.text.toString(), newQuantity))
            }
        }
    }

    /**
     * Used for layout inflation. It reads the XML attributes, and currencySymbol comes from the
     * app configuration, or is empty when context is null.
     */
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
        this.currencySymbol = context?.let {
            Utility.getCbreConfig(it).buildingData.currencySymbol
        } ?: ""
    }

    /**
     * The programmatic constructors skip applyAttributes, and an explicit currencySymbol takes
     * priority over the configured one.
     */
    constructor(context: Context?, fragmentManager: FragmentManager): this(context, fragmentManager, null)
    constructor(context: Context?, fragmentManager: FragmentManager, currencySymbol: String?): super(context) {
        this.fragmentManager = fragmentManager
        this.currencySymbol = currencySymbol ?: context?.let {
            Utility.getCbreConfig(it).buildingData.currencySymbol
        } ?: ""
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectionFormFieldView)

        label = typedArray.getString(R.styleable.SelectionFormFieldView_android_label)

        typedArray.getString(R.styleable.SelectionFormFieldView_android_hint)?.let {
            hint = it
        }

        isMandatory =
            typedArray.getBoolean(R.styleable.SelectionFormFieldView_mandatory, false)

        // The input view id comes from the label's hash code, or 0 when there is no label, so
        // fields with the same label get the same id.
        binding.inputView.id = label?.hashCode() ?: 0

        typedArray.recycle()
    }
}
