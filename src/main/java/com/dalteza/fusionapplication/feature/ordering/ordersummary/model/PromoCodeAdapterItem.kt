/*
 * Shows the promo code row of the order summary, where the user types a code and adds or removes
 * it. Each bind fills the field from promoCode and replaces the previous text watcher, editor
 * action and click listener. updateState maps wasSuccessful to the row's look: true is success,
 * false is error and null is neutral. It also decides what the button does. Editing the text
 * reports the new text through clearPromoStatus when a status is set, then resets the row to
 * neutral. The button calls onAddClicked with the field text in the neutral state and
 * onRemoveClicked otherwise.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.CustomMaterialButton
import com.dalteza.fusionapplication.databinding.RowOrderingPromoCodeBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

data class PromoCodeAdapterItem(
    val promoCode: String?,
    val discountAmount: Float?,
    val wasSuccessful: Boolean?,
    val errorMessage: String?,
    val onAddClicked: (String) -> Unit,
    val onRemoveClicked: () -> Unit,
    val clearPromoStatus: (String) -> Unit
) : AdapterItem<RowOrderingPromoCodeBinding>() {

    /**
     * This is a fixed id, so every instance has the same id whatever its fields hold.
     */
    override var itemId: String = "promoCode"
    override var layoutRes: Int = R.layout.row_ordering_promo_code

    override fun initializeViewBinding(view: View): RowOrderingPromoCodeBinding =
        RowOrderingPromoCodeBinding.bind(view)

    override fun bind(viewBinding: RowOrderingPromoCodeBinding, position: Int): Unit = with(viewBinding) {
        (promoCodeField.tag as? TextWatcher)?.let { promoCodeField.removeTextChangedListener(it) }
        // A null promoCode leaves whatever text the reused field already shows.
        promoCode?.let {
            promoCodeField.setText(it, TextView.BufferType.EDITABLE)
        }
        // A blank code such as "  " disables the button here, while the watcher below enables it
        // for any non-empty text.
        promoCodeButton.isEnabled = !promoCode.isNullOrBlank()

        // Done or Enter only hides the keyboard and consumes the event. It does not submit the
        // code.
        promoCodeField.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                promoCodeField.hideKeyboard()
                true
            } else {
                false
            }
        }

        val watcher = object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                val textEnteredIsNotEmpty = s.toString().isNotEmpty()
                promoCodeButton.isEnabled = textEnteredIsNotEmpty

                // If the status of the promo code is not null, the status should be cleared when the user
                // starts editing the promo code field
                if (wasSuccessful != null) {
                    // wasSuccessful is fixed for this item, so this runs on every keystroke until
                    // a new item is bound.
                    clearPromoStatus(promoCodeField.text.toString())
                }
                // Any edit drops the row back to the neutral look and switches the button to add.
                updateState(null, statusLabel, promoCodeField, promoCodeButton, root.context)
            }
        }
        // The watcher is stored on the tag so the next bind can find and remove it.
        promoCodeField.tag = watcher
        promoCodeField.addTextChangedListener(watcher)
        // The watcher is attached by now, but updateState changes no text, so it does not fire.
        updateState(wasSuccessful, statusLabel, promoCodeField, promoCodeButton, root.context)
        val cbreConfig = Utility.getCbreConfig(root.context)
        val theme = cbreConfig.theme
        // The label text color is only overridden when the theme defines a content color.
        // Otherwise the layout's color stays.
        theme.stylesheet_content_font_colour?.let { contentColor ->
            statusLabel.setTextColor(contentColor.toInt())
        }
    }

    /**
     * Both true and false show the remove label. Only true uses the outlined style.
     */
    private fun updateState(
        promoStatus: Boolean?,
        statusLabel: TextView,
        promoCodeField: EditText,
        promoCodeButton: CustomMaterialButton,
        context: Context
    ) {
        val resources = context.resources
        when (promoStatus) {
            true -> {
                statusLabel.background = ContextCompat.getDrawable(context, R.drawable.success_label_bg)
                statusLabel.text = resources.getString(R.string.ordering_valid_promo_code)
                promoCodeField.setTextColor(ContextCompat.getColor(context, R.color.success_green))
                promoCodeField.background =
                    ContextCompat.getDrawable(context, R.drawable.ordering_field_background_success)
                statusLabel.visibility = View.VISIBLE
                promoCodeButton.text = resources.getString(R.string.ordering_remove)
                promoCodeButton.applyStyle(ButtonStyle.OUTLINED)
            }

            false -> {
                statusLabel.background = ContextCompat.getDrawable(context, R.drawable.bg_error_label)
                // A null errorMessage falls back to the generic invalid-code string.
                statusLabel.text = errorMessage ?: resources.getString(R.string.ordering_invalid_promo_code)
                promoCodeField.setTextColor(ContextCompat.getColor(context, R.color.error_text))
                promoCodeField.background = ContextCompat.getDrawable(context, R.drawable.ordering_field_background_error)
                promoCodeButton.text = resources.getString(R.string.ordering_remove)
                promoCodeButton.applyStyle(ButtonStyle.FILLED)
                statusLabel.visibility = View.VISIBLE
            }

            null -> {
                promoCodeField.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                promoCodeField.background = ContextCompat.getDrawable(context, R.drawable.ordering_field_background)
                promoCodeButton.text = resources.getString(R.string.ordering_add)
                promoCodeButton.applyStyle(ButtonStyle.FILLED)
                // GONE hides the label and also frees its space.
                statusLabel.visibility = View.GONE
            }
        }
        // This listener is replaced on each call, so it follows the last status passed in. For
        // example, after a failure it removes the code, and after an edit it adds it.
        promoCodeButton.setOnClickListener {
            if (promoStatus != null) {
                onRemoveClicked()
            } else {
                onAddClicked(promoCodeField.text.toString())
            }

            promoCodeButton.hideKeyboard()
        }
    }
}
