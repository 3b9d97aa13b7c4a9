package com.dalteza.fusionapplication.customview.customfields.spaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Space

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField
import com.dalteza.fusionapplication.utility.Utility

/**
 * View that displays a list of CustomFieldResponseViews with standard formatting around them. This holds the
 * label and value of the custom field.
 */
class CustomFieldResponseContainer : LinearLayout {
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        // 16dp becomes pixels for the screen density, e.g. 48px at density 3.0. Every constructor
        // repeats this setup, so code and XML inflation look alike.
        val padding = Utility.getPixelFromDp(16f, this.context).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.progress_bar_bg))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        val padding = Utility.getPixelFromDp(16f, this.context).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.progress_bar_bg))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        val padding = Utility.getPixelFromDp(16f, this.context).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.progress_bar_bg))
    }

    /**
     * Sets the custom field response list to be displayed.
     *
     * @param responses the list of custom fields completed on a space.
     */
    fun setResponses(responses: List<CompletedCustomField>) {
        // Clearing first lets setResponses be called again with a new list without leftover rows
        // from the previous call.
        removeAllViews()
        // Costs are shown only if any selected option has a non-zero cost
        val showCosts = responses.any { it.options?.any { it.cost != 0f } == true }
        // Add each response to this container
        responses.forEachIndexed { index, response ->
            val responseView = CustomFieldResponseView(context)
            responseView.setResponse(
                response.definition.label,
                response.value,
                response.options,
                showCosts
            )
            addView(responseView)

            // Add Space between fields
            if (index < responses.size - 1) {
                val space = Space(context)
                addView(space)
                // A Space gets layout params only once addView attaches it, so they are read after
                // adding and then written back with the new height.
                val spaceParams = space.layoutParams
                // 8dp becomes pixels for the screen density, e.g. 16px at density 2.0.
                spaceParams.height = Utility.getPixelFromDp(8f, context).toInt()
                space.layoutParams = spaceParams
            }
        }
    }
}
