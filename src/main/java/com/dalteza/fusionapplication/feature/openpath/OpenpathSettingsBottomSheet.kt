/*
 * Supplies the Openpath settings view model to the inherited mobile access settings bottom sheet
 * through getViewModel.
 */
package com.dalteza.fusionapplication.feature.openpath

import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.feature.mobileaccess.settings.BaseMobileAccessSettingsBottomSheet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OpenpathSettingsBottomSheet : Hilt_OpenpathSettingsBottomSheet() {

    /**
     * viewModels scopes this to the fragment and creates it lazily on first access.
     */
    private val settingsViewModel by viewModels<OpenpathSettingsViewModel>()
    public override fun getViewModel() = settingsViewModel

    companion object {
        /**
         * Lets Java callers invoke newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(): OpenpathSettingsBottomSheet {
            return OpenpathSettingsBottomSheet()
        }
    }
}
