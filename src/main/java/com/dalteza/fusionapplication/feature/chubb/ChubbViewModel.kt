package com.dalteza.fusionapplication.feature.chubb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isNfcItem

class ChubbViewModel(val resourceWrapper: ResourceWrapper, contextWrapper: ContextWrapper) : ViewModel() {

    private var _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>> get() = _state

    private var _enableNfc = MutableLiveData<Unit>()
    val enableNfc: LiveData<Unit> get() = _enableNfc

    private var adapterItems = ArrayList<AdapterItem<*>>()

    /**
     * User details and tenant are read once, when the view model is created. Later config changes
     * don't reach the card until a new view model is built.
     */
    private var userDetails: UserModel = Utility.getCbreConfig(contextWrapper.appContext).userDetails

    private var tenant: String = Utility.getCbreConfig(contextWrapper.appContext).buildingData.tenant


    /**
     * This is only a default until nfcCallback supplies the real state. No list is published
     * before that first call.
     */
    private var nfcState: State = State.STATE_ON

    /**
     * Reads state of nfc hardware and updates the list accordingly.
     * If Nfc is enabled, remove "turn on nfc" modal card.
     * If Nfc is disabled, make sure "turn on nfc" modal card is displayed at the top of the list.
     */
    private fun updateList() {
        // The list is rebuilt from empty on each call, so the credential card appears exactly once
        // and always last, after any NFC warning.
        adapterItems.clear()
        when (nfcState) {
            State.STATE_OFF -> {
                if (adapterItems.none { it.isNfcItem() }) {
                    adapterItems.add(0, WarningAdapterItem.buildNfcWarning(resourceWrapper, ::dismissNfcWarning, ::openNfcSettings))
                }
            }
            State.STATE_ON -> {
                val firstIndexToRemove = adapterItems.indexOfFirst { it.isNfcItem() }
                if (firstIndexToRemove > -1) {
                    adapterItems.removeAt(firstIndexToRemove)
                }
            }
            else -> {
            }
        }
        adapterItems.add(ChubbCredentialAdapterItem("${userDetails.firstName} ${userDetails.lastName}", tenant))
        // postValue allows calls from any thread, and observers receive the update later on the
        // main thread.
        _state.postValue(Resource.Success(adapterItems))

    }

    /**
     * Remove the "turn on nfc" modal card and update the UI.
     */
    internal fun dismissNfcWarning() {
        adapterItems.remove(adapterItems.find { it.isNfcItem() })
        // This uses setValue, so it must run on the main thread.
        _state.value = Resource.Success(adapterItems)
    }

    /**
     * Set the enableNfc value.
    */
    internal fun openNfcSettings() {
        _enableNfc.value = Unit
    }

    /**
     * Sets the nfcState variable as soon as the NFC hardware or the app state are changed and updateList is called
     */
    fun nfcCallback(nfcState: State) {
        this.nfcState = nfcState
        updateList()
    }
}
