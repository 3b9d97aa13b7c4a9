/*
 * Renders the delivery part of an order summary as one list row. The row has a location field, a
 * time field and a set of labelled text inputs built at runtime for extra order fields. The data
 * class holds the values and three callbacks. `bind` copies them into the inflated row each time
 * the list binds it, and `buildCustomFields` rebuilds the inputs from scratch. Each edit writes
 * the trimmed text into the shared `customFieldResponses` map and reports it through
 * `updateResponse`, so a later rebind shows what was typed.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.content.Context
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.OrderAdditionalFieldsModel
import com.dalteza.fusionapplication.databinding.RowOrderingDeliveryOptionsBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.formatPriceChange
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

/**
 * The row's text watchers write into `customFieldResponses`, so the map instance is shared with
 * whoever built this item. `showErrors` decides whether required fields without a valid response
 * are drawn in the error state.
 */
data class DeliveryOptionsAdapterItem(
    val deliveryLocation: String?,
    val deliveryTime: String?,
    val currencySymbol: String,
    val deliveryAmount: Float?,
    val customFields: List<OrderAdditionalFieldsModel>?,
    val customFieldResponses: MutableMap<String, String>,
    val showErrors: Boolean,
    val singleLocation: Boolean,
    val singleTime: Boolean,
    val onLocationClick: (location: String) -> Unit,
    val onTimeClick: (location: String, time: String) -> Unit,
    val updateResponse: (id: String, value: String) -> Unit
) : AdapterItem<RowOrderingDeliveryOptionsBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_delivery_options
    /**
     * The id is a constant string, so it does not depend on any constructor value.
     */
    override var itemId: String = "DeliveryOptionsViewModel"
    override fun initializeViewBinding(view: View) =
        RowOrderingDeliveryOptionsBinding.bind(view)

    override fun bind(viewBinding: RowOrderingDeliveryOptionsBinding, position: Int) {
        val context = viewBinding.root.context

        // A non-null, non-zero `deliveryAmount` is appended in parentheses after the location,
        // formatted by `formatPriceChange` with `currencySymbol`. A null or 0 amount shows the
        // location alone.
        viewBinding.deliveryLocationView.text =
            if (deliveryAmount != null && deliveryAmount != 0f) {
                "$deliveryLocation (${deliveryAmount.formatPriceChange(
                    currencySymbol)
                })"
            } else {
                deliveryLocation
            }
        // Visibility follows `isValid()` on the location, so the group can be hidden even though
        // its text was set above.
        viewBinding.deliveryLocationGroup.isVisible = deliveryLocation.isValid()
        // A single location is shown as plain text: the field background, the arrow and the click
        // listener are removed, and only right padding is kept. Each branch sets all four
        // properties, because a reused row may carry the other branch's state.
        if (singleLocation) {
            viewBinding.deliveryLocationView.background = null
            viewBinding.deliveryLocationView.setPadding(0, 0, viewBinding.deliveryLocationView.paddingRight, 0)
            viewBinding.deliveryLocationArrow.setImageDrawable(null)
            viewBinding.deliveryLocationView.setOnClickListener(null)
        } else {
            viewBinding.deliveryLocationView.background =
                ContextCompat.getDrawable(context, R.drawable.ordering_field_background)
            val locationPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_16)
            viewBinding.deliveryLocationView.updatePadding(
                locationPadding, locationPadding, locationPadding, locationPadding
            )
            viewBinding.deliveryLocationArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chevron_arrow_down
                )
            )
            // Clicks are forwarded only when `deliveryLocation` is non-null.
            viewBinding.deliveryLocationView.setOnClickListener {
                deliveryLocation?.let {
                    onLocationClick(it)
                }
            }
        }

        viewBinding.deliveryTimeView.text = deliveryTime
        viewBinding.deliveryTimeGroup.isVisible = deliveryTime.isValid()
        if (singleTime) {
            viewBinding.deliveryTimeView.background = null
            viewBinding.deliveryTimeView.setPadding(0, 0, viewBinding.deliveryTimeView.paddingRight, 0)
            viewBinding.deliveryTimeArrow.setImageDrawable(null)
            viewBinding.deliveryTimeView.setOnClickListener(null)
        } else {
            viewBinding.deliveryTimeView.background =
                ContextCompat.getDrawable(context, R.drawable.ordering_field_background)
            val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_16)
            viewBinding.deliveryTimeView.updatePadding(padding, padding, padding, padding)
            viewBinding.deliveryTimeArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chevron_arrow_down
                )
            )
            // The time callback also receives the location, or an empty string when the location
            // is null.
            viewBinding.deliveryTimeView.setOnClickListener {
                deliveryTime?.let {
                    onTimeClick(deliveryLocation.orEmpty(), it)
                }
            }
        }

        // Old inputs are cleared first so that repeated binds do not stack duplicate fields.
        viewBinding.customFieldsContainer.removeAllViews()
        customFields?.let {
            if (it.isValid()) {
                buildCustomFields(it, viewBinding.customFieldsContainer, context)
            }
            // The container is hidden when the list is not valid. When `customFields` is null its
            // visibility is left unchanged.
            viewBinding.customFieldsContainer.isGone = !it.isValid()
        }
    }

    private fun buildCustomFields(
        customFieldsList: List<OrderAdditionalFieldsModel>,
        containerView: ViewGroup,
        context: Context
    ) {
        val resources = context.resources
        // For each model, views are appended in this order: a label, an `EditText` and, only in
        // the error case, a warning text.
        for (model in customFieldsList) {
            val labelView =
                TextView(ContextThemeWrapper(context, R.style.Ordering_CheckoutLabel))
            containerView.addView(labelView)
            // `required` is compared with the exact string "true"; any other value makes the field
            // optional. Required titles get a trailing asterisk in the error colour.
            labelView.text = if (model.required == "true") {
                spannable {
                    normal(model.title) + color(
                        ContextCompat.getColor(
                            context,
                            R.color.error_text
                        ),
                        "*"
                    )
                }
            } else {
                spannable {
                    normal(model.title)
                }
            }
            // The params are read after `addView`, which supplies the container's own params. The
            // cast relies on the container being a `LinearLayout`.
            val labelLayoutParams = labelView.layoutParams as LinearLayout.LayoutParams
            labelLayoutParams.topMargin = Utility.getPixelFromDp(14f, context).toInt()
            labelView.layoutParams = labelLayoutParams

            val editText =
                EditText(ContextThemeWrapper(context, R.style.Ordering_CustomField))
            containerView.addView(editText)
            // This is a `var` because the text watcher below reads it and switches it back to the
            // normal background.
            var backgroundRes: Int

            var errorView: TextView? = null
            // The error state needs all three conditions: `showErrors` is set, the field is
            // required, and the stored response for its id is not valid.
            if (showErrors &&
                model.required == "true" && !customFieldResponses[model.id]
                    .isValid()
            ) {
                backgroundRes = R.drawable.ordering_field_background_error
                errorView = TextView(
                    ContextThemeWrapper(context, R.style.Ordering_CheckoutWarning)
                )
                containerView.addView(errorView)
                errorView.text =
                    resources.getString(R.string.ordering_required_field, model.title)
                val errorLayoutParams = errorView.layoutParams as LinearLayout.LayoutParams
                errorLayoutParams.topMargin = Utility.getPixelFromDp(8f, context).toInt()
                errorView.layoutParams = errorLayoutParams
                // The configured font colour overrides the warning style only when it converts to
                // an `Int`; otherwise the style's colour stays.
                Utility.getCbreConfig(context).theme.stylesheet_content_font_colour?.toInt()?.let { fontColor ->
                    errorView.setTextColor(fontColor)
                }
            } else {
                backgroundRes = R.drawable.ordering_field_background
            }
            editText.background =
                ContextCompat.getDrawable(context, backgroundRes)
            val editTextLayoutParams = editText.layoutParams as LinearLayout.LayoutParams
            editTextLayoutParams.topMargin = Utility.getPixelFromDp(5f, context).toInt()
            editText.layoutParams = editTextLayoutParams
            // The saved response is restored before the watcher is attached, so restoring it does
            // not call `updateResponse`.
            editText.setText(customFieldResponses[model.id], TextView.BufferType.EDITABLE)
            // The cursor goes to the end of the restored text, or to 0 when no response is stored.
            editText.setSelection(customFieldResponses[model.id]?.length ?: 0)
            editText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // The value is trimmed before it is stored and reported. For example, " A1 "
                    // is saved as "A1" while the field still shows the spaces.
                    customFieldResponses[model.id] = s.toString().trim()
                    updateResponse(model.id, s.toString().trim())
                    // Clear the error state once the user edits a required field
                    if (model.required == "true" && backgroundRes == R.drawable.ordering_field_background_error) {
                        // Switching `backgroundRes` back means the error is cleared at most once
                        // per bind, even if the user empties the field again. The error reappears
                        // only on a later bind with `showErrors`.
                        backgroundRes = R.drawable.ordering_field_background
                        editText.background =
                            ContextCompat.getDrawable(context, R.drawable.ordering_field_background)
                        errorView?.isVisible = false
                    }
                }
            })

            // The Done action, or an Enter key-down, hides the keyboard and returns true to
            // consume the event. Any other action returns false so default handling continues.
            editText.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    editText.hideKeyboard()
                    true
                } else {
                    false
                }
            }
        }
    }
}
