/*
 * Renders a terms-and-conditions row: a checkbox, a label naming the policy, and a warning shown
 * when acceptance is missing. render() wires the label to open the policy in read mode, syncs the
 * checkbox with the policy's accepted state, and writes each toggle back to the Policy.
 * handleTexts() picks the label styling from whether the policy is mandatory and whether the
 * warning is shown.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.databinding.ViewTermsAndConditionsBinding
import com.dalteza.fusionapplication.feature.legal.ActivityTerms
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.underline

class TsAndCsView : LinearLayout {

    private val binding = ViewTermsAndConditionsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads the checkbox live, so it matches either the last toggle or the accepted state set by
     * render().
     */
    val isChecked: Boolean
        get() = binding.termsView.isChecked

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle)

    fun render(
        terms: Policy,
        showDivider: Boolean = false,
        displayWarning: Boolean = false,
        onChecked: () -> Unit
    ) {

        binding.termsLabel.setOnClickListener {
            context.startActivity(
                ActivityTerms.createIntent(context, terms, ActivityTerms.Mode.READ)
            )
        }

        binding.termsView.isChecked = terms.accepted()
        // onChecked runs before the acceptance is stored. Checking clears the red styling and the
        // warning, while unchecking leaves the label as it is until the next render.
        binding.termsView.setCustomOnCheckedChangeListener { compoundButton, bChecked ->
            onChecked()
            terms.accept(bChecked)
            if (bChecked) {
                handleTexts(terms, false)
            }
        }
        // The warning label's text and error state are set on every render, but its visibility is
        // decided only by handleTexts.
        handleTexts(terms, displayWarning)

        binding.warningLabel.label = resources.getString(R.string.please_accept) + terms.title
        binding.warningLabel.state = InfoLabelView.State.ERROR
        binding.view2.isVisible = showDivider
        isVisible = true
    }

    private fun handleTexts(terms: Policy, displayWarning: Boolean) {
        // For a mandatory policy with displayWarning true, the whole agree-plus-title text is in
        // the error colour, followed by the mandatory suffix. An optional policy with the warning
        // gets the same red text without the suffix.
        binding.termsLabel.text = when {
            terms.isMandatory && !displayWarning -> spannable {
                resources.getString(R.string.i_agree).normal() +
                    terms.title.underline() +
                    ContextCompat.getColor(context, R.color.error_text).color(AppConsts.MANDATORY_POLICY_SUFFIX)
            }

            terms.isMandatory && displayWarning -> spannable {
                ContextCompat.getColor(context,
                    R.color.error_text).color(resources.getString(R.string.i_agree).normal() +
                    terms.title.underline()) +
                    ContextCompat.getColor(context, R.color.error_text).color(AppConsts.MANDATORY_POLICY_SUFFIX)
            }

            !terms.isMandatory && displayWarning -> spannable {
                ContextCompat.getColor(context,
                    R.color.error_text).color(resources.getString(R.string.i_agree).normal() +
                    terms.title.underline())
            }

            else -> spannable {
                resources.getString(R.string.i_agree).normal() + terms.title.underline()
            }
        }
        binding.warningLabel.isVisible = displayWarning
    }
}
