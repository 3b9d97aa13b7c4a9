/*
 * Renders one selected option of a completed custom field as a horizontal row with name, quantity
 * and, optionally, cost. One overload formats a CompletedFieldOption using the building's currency
 * and a shared decision on whether to show cost. The other writes three ready-made strings as they
 * are.
 */
package com.dalteza.fusionapplication.customview.customfields.qrscanner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedFieldOption
import com.dalteza.fusionapplication.databinding.ViewEventListCustomFieldResponseBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

class CustomFieldListResponseView : LinearLayout {

    private val binding = ViewEventListCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
    }

    /**
     * showCost is decided once per field by the parent, so every row of a field either shows its
     * cost or hides that column.
     */
    @SuppressLint("SetTextI18n")
    fun setResponse(choice: CompletedFieldOption, showCost: Boolean) {
        binding.apply {
            contentField.text = choice.name
            // Quantity goes through the common_count string resource instead of being shown as a
            // raw number.
            quantityField.text = resources.getString(R.string.common_count, choice.quantity)
            // The currency symbol is read from the building config on each call and passed to
            // formatPriceChange along with the cost.
            val buildingCurrencySymbol = Utility.getCbreConfig(context).buildingData.currencySymbol
            if (showCost) {
                costField.text = choice.cost.formatPriceChange(buildingCurrencySymbol, true)
            } else {
                // GONE, not INVISIBLE, so the cost takes no room and the remaining fields can use
                // the row's width.
                costField.visibility = View.GONE
            }
        }
    }

    /**
     * Plain overload: no formatting or config lookup, and it does not change the cost field's
     * visibility.
     */
    fun setResponse(content: String, quantity: String, cost: String) {
        binding.apply {
            contentField.text = content
            quantityField.text = quantity
            costField.text = cost
        }
    }

}
