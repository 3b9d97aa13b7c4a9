/*
 * Shows a dialog that warns about two menu categories. newInstance stores both category names in
 * the fragment arguments and attaches a callback; onViewCreated reads the names back and fills the
 * views. The message is built from a string resource with both names in bold. Close only
 * dismisses. The underlined "don't show again" button first notifies the listener, then dismisses.
 */
package com.dalteza.fusionapplication.feature.ordering.vendormenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogCategoryWarningBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.underline
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CategoryWarningDialog : CbreDialogFragment() {

    /**
     * The listener is kept only in memory, unlike the categories. A dialog rebuilt from its
     * arguments starts with null here, so the listener call does nothing until it is set again.
     */
    var listener: WarningListener? = null
    private var categoryOne = ""
    private var categoryTwo = ""
    private val binding: DialogCategoryWarningBinding by viewBinding(DialogCategoryWarningBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(
            categoryOne: String,
            categoryTwo: String,
            warningListener: WarningListener
        ): CategoryWarningDialog {
            return CategoryWarningDialog().apply {
                // These keys must match the ones read in onViewCreated. Arguments are kept with
                // the fragment, so the names outlive recreation.
                arguments = bundleOf(
                    "categoryOne" to categoryOne,
                    "categoryTwo" to categoryTwo
                )
                this.listener = warningListener
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_category_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, so the text formatting never receives null.
        categoryOne = arguments?.getString("categoryOne").orEmpty()
        categoryTwo = arguments?.getString("categoryTwo").orEmpty()
        initViews()
    }

    private fun initViews() {
        binding.run {
            val output =
                getStringFromResourceWrapper(R.string.ordering_category_warning, categoryOne, categoryTwo)
            // indexOf finds only the first match. With categoryOne "Hot Drinks" placed first and
            // categoryTwo "Drinks", the second bold span lands inside the first name rather than
            // on the later word.
            warningLabel.text = output.bold(output.indexOf(categoryOne), categoryOne.length)
                .bold(output.indexOf(categoryTwo), categoryTwo.length)

            closeBtn.setOnClickListener { dismiss() }

            dontShowBtn.text = getStringFromResourceWrapper(R.string.ordering_dont_show_again).underline()
            // The callback runs before dismiss, so the choice is recorded while the dialog still
            // exists.
            dontShowBtn.setOnClickListener {
                listener?.onDontShowAgainPressed()
                dismiss()

            }
        }
    }

}
