/*
 * Wraps the shared access core singleton, registers itself as that core's event handler in bind,
 * and republishes the core's callbacks as StateFlows for doors, provisioning errors, sync results
 * and unlock results. Provisioning is a chain of callbacks. setToken calls provision, and
 * onProvisionResponse calls switchUser. onSwitchUserResponse then calls syncUser, and
 * onSyncUserResponse publishes the result. bind must run before any of these, because the
 * callbacks reach this object only once core.init has been given it. clearFlows returns every flow
 * and the sync flag to their starting values.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.os.SystemClock
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.hasBluetoothPermissions
import com.norvevik.mobileaccesscore.OpenpathError
import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.norvevik.mobileaccesscore.OpenpathOrderingItem
import com.norvevik.mobileaccesscore.OpenpathProvisionResponse
import com.norvevik.mobileaccesscore.OpenpathRequestResponse
import com.norvevik.mobileaccesscore.OpenpathSwitchUserResponse
import com.norvevik.mobileaccesscore.OpenpathSyncUserResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

class OpenpathManager : AbstractOpenpathEventHandler() {
    private val core = OpenpathMobileAccessCore.getInstance()

    /**
     * Set by syncUser and reset only by clearFlows, so hasTriggeredSync reports whether a sync was
     * started since the last clear.
     */
    private var syncTriggered = false

    private val _doorInfo = MutableStateFlow<List<DoorInfo>>(listOf())
    val doorInfo: StateFlow<List<DoorInfo>> = _doorInfo

    private val _provisionError = MutableStateFlow("")
    val provisionError: StateFlow<String> = _provisionError

    /**
     * Each result is paired with a stamp so that two identical results are still unequal, and
     * the StateFlow emits the second one instead of dropping it.
     */
    private val _syncUserResponse =
        MutableStateFlow<Pair<Long, Resource<Pair<Int, String>>>>(getEmptySyncUserResponse())
    val syncUserResponse: StateFlow<Pair<Long, Resource<Pair<Int, String>>>> = _syncUserResponse

    /**
     * incrementAndGet yields 1 for the first result, then 2, and so on, so two equal Resource
     * values still form unequal pairs.
     */
    private val syncResponseStamp = AtomicLong()

    private val _unlockResponse = MutableStateFlow<Resource<UnlockResponse>>(Resource.Loading())
    val unlockResponse: StateFlow<Resource<UnlockResponse>> = _unlockResponse

    /**
     * The starting and reset value takes its stamp from the thread clock rather than from
     * syncResponseStamp.
     */
    private fun getEmptySyncUserResponse(): Pair<Long, Resource<Pair<Int, String>>> =
        SystemClock.currentThreadTimeMillis() to Resource.Loading()

    fun clearFlows() {
        _doorInfo.value = listOf()
        syncTriggered = false
        _provisionError.value = ""
        _syncUserResponse.value = getEmptySyncUserResponse()
        clearUnlockResponse()
    }

    fun clearUnlockResponse() {
        _unlockResponse.value = Resource.Loading()
    }

    /**
     * A null userOpal becomes an empty string, so both null and empty count as not provisioned.
     */
    fun isProvisioned() = (core.userOpal ?: "").isNotEmpty()

    /**
     * core.unprovision is called only when a user is provisioned, but the flows are cleared in
     * either case.
     */
    fun unprovision() {
        if (isProvisioned()) {
            core.unprovision(core.userOpal)
        }
        clearFlows()
    }

    /**
     * Guards bind so that core.init runs once until unbind resets the flag.
     */
    var binded = false
        private set

    fun unbind() {
        core.destroy()

        binded = false
    }

    fun bind(cbreApplication: CbreApplication) {
        if (!binded) {

            binded = true

            core.init(cbreApplication, this)

            // Restores the saved foreground scan choice under MOBILE_ACCESS_NAME, and the callback
            // passes the stored value to the core.
            cbreApplication.mobileAccessServiceManager.mobileAccessScanForDoorsDataStore.getValueFromDataStore(
                MOBILE_ACCESS_NAME
            ) {
                core.setForegroundServiceEnabled(it)
            }
        }
    }

    /**
     * The result arrives later in onProvisionResponse, not as a return value.
     */
    fun setToken(token: String) {
        core.provision(ResourceWrapper.getInstance().getString(R.string.app_name), token)
    }

    fun syncUser() {
        core.syncUser()
        syncTriggered = true
    }

    /**
     * Syncs on init only if a user is already provisioned and Bluetooth permissions are granted.
     */
    override fun onInit() {
        if (isProvisioned() && hasBluetoothPermissions()) {
            syncUser()
        }
    }

    override fun onProvisionResponse(response: OpenpathProvisionResponse) {
        Timber.d("onProvisionResponse ${response.user} ${response.environment} ${response.entryCount}")

        // On success without an opal, no switch happens, so no sync follows.
        if (!response.hasError()) {
            response.user.opal?.let {
                core.switchUser(it)
            }
        }
        else if (response.hasError()) {
            val error: OpenpathError = response.error
            Timber.e(error.exception, "onProvisionError $error")
            _provisionError.value = response.error.message
        }
    }

    /**
     * Any switch response, whatever its content, starts a sync.
     */
    override fun onSwitchUserResponse(response: OpenpathSwitchUserResponse) {
        syncUser()
    }

    override fun onSyncUserResponse(response: OpenpathSyncUserResponse) {
        // Each response gets a new stamp. An error becomes Failure with the exception, otherwise
        // Success with the user id paired to the opal.
        _syncUserResponse.value = syncResponseStamp.incrementAndGet() to
                if (response.hasError())
                    Resource.Failure(response.error.exception)
                else
                    Resource.Success(response.user.id to response.user.opal)
    }

    data class DoorInfo(
        val type: String,
        val id: Int,
        val readerIds: List<Int>,
        val name: String,
        val isInRange: Boolean,
        val isRemoteUnlockAvailable: Boolean
    )

    /**
     * A null list maps to an empty list.
     */
    private fun mapItems(items: ArrayList<OpenpathItem>?) =
        items?.map {
            DoorInfo(
                it.type,
                it.id,
                it.readerIds,
                it.name,
                it.isInRange,
                it.isRemoteUnlockAvailable
            )
        } ?: listOf()

    override fun onItemsSet(
        items: ArrayList<OpenpathItem>?,
        orderingItems: ArrayList<OpenpathOrderingItem>?
    ) {
        handleItems(items)
    }

    override fun onItemsUpdated(items: ArrayList<OpenpathItem>?) {
        handleItems(items)
    }

    /**
     * onItemsSet and onItemsUpdated both land here; orderingItems is not used.
     */
    private fun handleItems(items: ArrayList<OpenpathItem>?) {
        items?.forEachIndexed { i, item ->
            Timber.d("items [$i] updated = ${item.id} ${item.isRemoteUnlockAvailable} ${item.isInRange}")
        }
        // Replaces the whole list, sorted by door name.
        _doorInfo.value = mapItems(items).sortedBy { it.name }
    }

    override fun onUnlockResponse(response: OpenpathRequestResponse) {
        Timber.d("onUnlockResponse [${response.itemId}] = ${response.intCode} ${response.description}")
        // Only a result exactly equal to "Success" maps to STATE_UNLOCKED, and every other value
        // maps to STATE_FAILED. Both cases are wrapped in Resource.Success.
        _unlockResponse.value = Resource.Success(UnlockResponse(
            response.itemType,
            response.itemId,
            response.requestId,
            if (response.result == "Success") DoorStatus.STATE_UNLOCKED else DoorStatus.STATE_FAILED,
            response.description
        ))
    }

    override fun onEvent(message: JSONObject?) {
        Timber.d("onEvent ${message?.toString() ?: ""}")
    }

    fun unlock(itemId: Int, itemType: String) {
        // The request id is the current epoch time in milliseconds truncated to an Int.
        core.unlock(itemType, itemId, System.currentTimeMillis().toInt(), 30000)
    }

    /**
     * Also sets syncTriggered, through syncUser.
     */
    fun refresh() {
        core.softRefresh()
        syncUser()
    }

    /**
     * Changes the core setting only and does not write the data store value that bind reads.
     */
    fun setScanDoors(shouldScan: Boolean) {
        core.setForegroundServiceEnabled(shouldScan)
    }

    data class UnlockResponse(val type: String, val id: Int, val requestId: Int, val doorStatus: DoorStatus, val description: String?)

    fun hasTriggeredSync(): Boolean = syncTriggered

    companion object {
        const val MOBILE_ACCESS_NAME = "openpath"
    }
}
