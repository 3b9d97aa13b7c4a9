package com.dalteza.fusionapplication.customview.customfields.spaces

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedFieldOption
import com.dalteza.fusionapplication.databinding.ViewListCustomFieldResponseBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange

/**
 * View use to display a single list custom field selection and its information. Displays the option, quantity and cost.
 */
class ListCustomFieldResponseView:LinearLayout {
    private val binding: ViewListCustomFieldResponseBinding =
        ViewListCustomFieldResponseBinding.inflate(LayoutInflater.from(context),this)

    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        // END gravity packs name, quantity and cost against the row's end edge.
        gravity = Gravity.END
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.END
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.END
    }

    /**
     * Sets the response information for a list custom field selection and its view.
     *
     * @param choice The selection data of the list custom field.
     * @param showCost whether the cost information should be shown
     */
    @SuppressLint("SetTextI18n")
    fun setResponse(choice: CompletedFieldOption, showCost:Boolean){
        // The currency symbol is read from the building config on every call rather than held by
        // the view.
        val currencySymbol = Utility.getCbreConfig(context).buildingData.currencySymbol

        binding.labelName.text = choice.name
        // The common_count format string receives the quantity as its argument.
        binding.labelQuantity.text = resources.getString(R.string.common_count, choice.quantity)
        // Hidden costs are set to GONE rather than emptied, so the label takes no width. No branch
        // sets it back to VISIBLE.
        if (showCost)
            binding.labelCost.text = choice.cost.formatPriceChange(currencySymbol, true)
        else
            binding.labelCost.visibility = GONE
    }
}
