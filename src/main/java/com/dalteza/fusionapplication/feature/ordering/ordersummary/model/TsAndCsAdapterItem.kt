/*
 * Builds the order summary's terms-and-conditions row, which has a checkbox, a label and an
 * optional warning. Each bind copies isChecked onto the checkbox and hides or shows the warning
 * with displayWarning. It then builds the label text from isMandatory and displayWarning. User
 * actions go back out through onCheckChanged and onTermsClicked, so the caller owns the checked
 * state and must supply a new item to change what is shown.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary.model

import android.view.View
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowOrderingTermsAndConditionsBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.underline

class TsAndCsAdapterItem(
    val isChecked: Boolean,
    val isMandatory: Boolean,
    val link: String?,
    val displayWarning: Boolean,
    val onTermsClicked: () -> Unit,
    val onCheckChanged: (Boolean) -> Unit
) : AdapterItem<RowOrderingTermsAndConditionsBinding>() {

    override var layoutRes: Int = R.layout.row_ordering_terms_and_conditions
    /**
     * Every instance returns this same fixed id.
     */
    override var itemId: String = "TsAndCsViewModel"

    override fun initializeViewBinding(view: View): RowOrderingTermsAndConditionsBinding {
        return RowOrderingTermsAndConditionsBinding.bind(view)
    }

    override fun bind(viewBinding: RowOrderingTermsAndConditionsBinding, position: Int) {
        with(viewBinding) {
            val context = root.context
            val resources = root.resources
            val stylesheetSecondaryFontColor =
                Utility.getCbreConfig(context).theme.stylesheet_content_font_colour
            // A null config colour leaves the warning label's colour as the layout sets it.
            // Otherwise the value is converted with toInt before use.
            stylesheetSecondaryFontColor?.let { warningLabel.setTextColor(it.toInt()) }

            // The listener is detached while the model state is applied, so that the set below
            // does not report a user change through onCheckChanged.
            termsView.setCustomOnCheckedChangeListener(null)

            // The checkbox is only written when it differs from the model, which avoids a
            // redundant state change.
            if (termsView.isChecked != isChecked) {
                termsView.isChecked = isChecked
            }

            termsView.setCustomOnCheckedChangeListener { _, isChecked ->
                onCheckChanged.invoke(isChecked)
            }

            warningLabel.visibility = if (displayWarning) View.VISIBLE else View.GONE

            // A warning turns the whole label the error colour. Mandatory adds a red asterisk. For
            // example, mandatory without a warning gives plain agree text, underlined terms, then
            // a red "*".
            termsLabel.text = when {
                isMandatory && displayWarning -> spannable {
                    color(
                        ContextCompat.getColor(context, R.color.error_text),
                        normal(resources.getString(R.string.i_agree)) +
                                underline(resources.getString(R.string.terms_and_policies))
                    ) + color(ContextCompat.getColor(context, R.color.error_text), "*")
                }
                isMandatory && !displayWarning -> spannable {
                    normal(resources.getString(R.string.i_agree)) +
                            underline(resources.getString(R.string.terms_and_policies)) +
                            color(ContextCompat.getColor(context, R.color.error_text), "*")
                }
                !isMandatory && displayWarning -> spannable {
                    color(
                        ContextCompat.getColor(context, R.color.error_text),
                        normal(resources.getString(R.string.i_agree)) +
                                underline(resources.getString(R.string.terms_and_policies))
                    )
                }
                else -> spannable {
                    normal(resources.getString(R.string.i_agree)) +
                            underline(resources.getString(R.string.terms_and_policies))

                }
            }

            // A tap anywhere on the label calls onTermsClicked, not only a tap on the underlined
            // part.
            termsLabel.setOnClickListener {
                onTermsClicked.invoke()
            }
        }
    }
}
