/*
 * Builds a mobile access settings list from a boolean flow read from the data store under the
 * subclass's name: a scan-for-doors switch followed by a hint text. Each emission rebuilds both
 * items. Subclasses supply the key and persist the toggle through setScanning.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.settings

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.SwitchSettingAdapterItem
import com.dalteza.fusionapplication.customview.TextAdapterItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

abstract class BaseMobileAccessSettingsViewModel(
    protected val resources: Resources,
    protected val dataStore: MobileAccessScanForDoorsDataStore,
) : ViewModel() {

    /**
     * getMobileAccessName runs during base construction, before subclass properties are
     * initialised, so an override must not depend on subclass state.
     */
    private val requireScanning: Flow<Boolean> = dataStore.getFlowFromDataStore(getMobileAccessName())

    val items: LiveData<List<AdapterItem<*>>> = requireScanning.map { requireScanning ->
        buildList {
            add(
                SwitchSettingAdapterItem(
                    label = resources.getString(R.string.mobile_access_scan_for_doors),
                    isEnabled = requireScanning,
                    onSwitchChecked = { widget ->
                        setScanning(!requireScanning)

                        // Keep the hint text in sync with the toggled switch
                        (find { it is TextAdapterItem } as? TextAdapterItem)
                            ?.changeText(
                                getAutoScanningMsg(!requireScanning)
                            )
                    }
                )
            )

            add(TextAdapterItem(text = getAutoScanningMsg(requireScanning = requireScanning)))
        }
    }.asLiveData()

    /**
     * For example, true yields the disable message and false yields the enable message.
     */
    internal fun getAutoScanningMsg(requireScanning: Boolean): String {
        return if (requireScanning)
            resources.getString(R.string.mobile_access_scan_disable_msg)
        else resources.getString(R.string.mobile_access_scan_enable_msg)
    }

    protected abstract fun getMobileAccessName(): String

    protected abstract fun setScanning(requireScanning: Boolean)

}
