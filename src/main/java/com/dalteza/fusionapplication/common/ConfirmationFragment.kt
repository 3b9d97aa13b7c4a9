package com.dalteza.fusionapplication.common

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentCommonSuccessBinding
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * Success screen shown after a request, booking or order went through. The model comes from the
 * "model" argument or from [setModel]. The main button takes the user back to the feature's
 * landing screen on its last tab (their own items), the other button and the toolbar's back on its
 * first tab; subclasses override [onCtaPress], [onDismissPress] and [onBackPress] to do otherwise.
 */
open class ConfirmationFragment : CbreFragment(R.layout.fragment_common_success) {

    protected lateinit var binding: FragmentCommonSuccessBinding

    private var model: ConfirmationScreenModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (model == null) {
            model = arguments?.getParcelable("model")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentCommonSuccessBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        binding.cbreToolbarView.setOnBackClickListener { onBackPress() }
        binding.ctaBtn.setOnClickListener { onCtaPress() }
        binding.dismissBtn.setOnClickListener { onDismissPress() }
        model?.let { render(it) }
    }

    fun setModel(model: ConfirmationScreenModel) {
        this.model = model
        if (view != null) {
            render(model)
        }
    }

    private fun render(model: ConfirmationScreenModel) {
        with(binding) {
            cbreToolbarView.setTitle(model.title)
            confirmationImage.setImageResource(model.image)
            confirmationTitle.displayValidText(model.subTitle)
            confirmationSubtitle.displayValidText(model.orderNumber)
            confirmationSubtitle.setTextColor(ContextCompat.getColor(requireContext(), model.orderNumberColorId))
            confirmationPrompt.displayValidText(model.message)
            ctaBtn.displayValidText(model.actionText)
            dismissBtn.displayValidText(model.negativeActionText)
        }
    }

    open fun onCtaPress() {
        handleBackPress(true)
    }

    open fun onDismissPress() {
        handleBackPress(false)
    }

    open fun onBackPress() {
        handleBackPress(false)
    }

    /**
     * Goes back to the feature's landing screen ([MainFragment]) and opens its last tab when
     * [selectLastTab] is true, else its first tab. Without such a screen in the back stack the
     * whole back stack is popped, which leads home.
     */
    fun handleBackPress(selectLastTab: Boolean) {
        val fragmentManager = parentFragmentManager
        if (FragmentUtil.navigateBackToFragment(MainFragment::class.java, this)) {
            fragmentManager.executePendingTransactions()
            val mainFragment = fragmentManager.fragments.firstOrNull { it is MainFragment } as? MainFragment
            if (selectLastTab) mainFragment?.selectLastTab() else mainFragment?.selectFirstTab()
        } else {
            for (i in 0 until fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(model: ConfirmationScreenModel): ConfirmationFragment =
            ConfirmationFragment().apply {
                arguments = bundleOf("model" to model)
            }
    }
}
