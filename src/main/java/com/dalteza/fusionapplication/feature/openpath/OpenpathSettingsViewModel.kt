/*
 * Settings view model for the Openpath mobile access screen. It hands the Openpath access name to
 * the shared base class, and when scanning is toggled it saves the choice under that name in the
 * scan-for-doors store, then passes the value on to the manager.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.feature.mobileaccess.settings.BaseMobileAccessSettingsViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OpenpathSettingsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val manager: OpenpathManager,
    private val mobileAccessScanForDoorsDataStore: MobileAccessScanForDoorsDataStore,
) : BaseMobileAccessSettingsViewModel(context.resources, mobileAccessScanForDoorsDataStore) {

    override fun getMobileAccessName(): String = OpenpathManager.MOBILE_ACCESS_NAME

    /**
     * Both steps run in one coroutine tied to the view model's scope, so the manager gets the new
     * value only after the save call has returned.
     */
    override fun setScanning(value: Boolean) {
        viewModelScope.launch {
            mobileAccessScanForDoorsDataStore.saveToDataStore(getMobileAccessName(), value)
            manager.setScanDoors(value)
        }
    }

}
