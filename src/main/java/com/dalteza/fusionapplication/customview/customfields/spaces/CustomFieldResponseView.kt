package com.dalteza.fusionapplication.customview.customfields.spaces

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.dalteza.fusionapplication.data.model.response.customfields.CompletedFieldOption
import com.dalteza.fusionapplication.databinding.ViewCustomFieldResponseBinding

/**
 * Singular view that displays a single custom field and its response. Supports both text and list custom field types.
 */
class CustomFieldResponseView : LinearLayout {
    /**
     * Passing this as the root attaches the inflated views directly to this layout. This
     * initializer runs after super and before any constructor body.
     */
    private val binding: ViewCustomFieldResponseBinding =
        ViewCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
    }

    /**
     * Sets the custom field and its response as well as the custom field options and their responses.
     * The option response will only be displayed for list custom fields.
     *
     * @param name The name associated with the custom field
     * @param response The response associated with the custom field
     * @param choices The options selected for the custom field if it is a list custom field
     * @param showCosts If the costs should be shown for the custom field options
     */
    @SuppressLint("SetTextI18n")
    fun setResponse(
        name: String,
        response: String?,
        choices: List<CompletedFieldOption>?,
        showCosts: Boolean
    ) {
        binding.labelResponseTitle.text = "$name:"
        binding.labelResponseValue.text = response
        // A null or blank response hides the value label, so only the title and any choices take
        // space.
        binding.labelResponseValue.visibility = if (response.isNullOrBlank()) GONE else VISIBLE

        // Text fields have no choices and stop here, after the title and value are set.
        if (choices.isNullOrEmpty())
            return

        // Add each list custom field selection
        choices.forEach {
            val responseTextView = ListCustomFieldResponseView(context)
            responseTextView.setResponse(it, showCosts)
            binding.valueContainer.addView(responseTextView)
        }
    }
}
