/*
 * Provides a bottom sheet that inflates the settings layout and renders the subclass view model's
 * items LiveData into the settings list, with a close button that dismisses the sheet. The binding
 * exists only between onCreateView and onDestroyView, so every access uses safe calls and rootView
 * is null outside that window.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetMobileAccessSettingsBinding
import com.dalteza.fusionapplication.utility.extensions.withItems

abstract class BaseMobileAccessSettingsBottomSheet : CustomBottomSheet() {

    private var binding: BottomSheetMobileAccessSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetMobileAccessSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which is
        // when binding is cleared.
        getViewModel().items.observe(viewLifecycleOwner) { list ->
            binding?.settingsList?.withItems(list)
        }

        binding?.closeBtn?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override val rootView: CoordinatorLayout? get() = binding?.root

    protected abstract fun getViewModel(): BaseMobileAccessSettingsViewModel
}
