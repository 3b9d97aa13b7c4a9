/*
 * A bottom sheet that shows a list of Gallagher settings rows built by GallagherSettingsViewModel.
 * onCreate creates the view model through GallagherSettingsViewModelFactory and starts observing
 * its state. onViewCreated then asks it to build the rows. A Success state puts the rows into the
 * list and wires the close button, a Failure is only logged, and Loading changes nothing. This
 * depends on the call order: onCreate must assign viewModel before onViewCreated uses it.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetMobileAccessSettingsBinding
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import timber.log.Timber

class GallagherSettingsBottomSheet : CustomBottomSheet() {

    private val binding: BottomSheetMobileAccessSettingsBinding by viewBinding(
        BottomSheetMobileAccessSettingsBinding::bind
    )
    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GallagherSettingsViewModel

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, GallagherSettingsViewModelFactory(resourceWrapper))
                .get(GallagherSettingsViewModel::class.java)
        // The observer is bound to the fragment's lifecycle, so handleState runs only while the
        // sheet is at least started, by which point the view and binding exist.
        viewModel.state.observe(this, ::handleState)
    }

    companion object {
        fun newInstance(): GallagherSettingsBottomSheet {
            return GallagherSettingsBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.bottom_sheet_mobile_access_settings,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fills state right away, and the observer registered in onCreate receives the result
        // once the sheet starts.
        viewModel.displaySettings()
    }

    /**
     * Loading is ignored, so whatever the list already shows stays visible.
     */
    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Success -> handleData(data = state.data)
            is Resource.Loading -> Unit
            is Resource.Failure -> {
                handleError(errorMessage = state.throwable?.localizedMessage)
            }
        }
    }

    private fun handleData(data: List<AdapterItem<*>>) {
        // The close listener is set only when data arrives, so the button does nothing before the
        // first Success.
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.settingsList.withItems(items = data)
    }

    private fun handleError(errorMessage: String?) {
        // A failure with no message is dropped without any log entry.
        if (errorMessage != null) Timber.e(errorMessage)
    }

}
