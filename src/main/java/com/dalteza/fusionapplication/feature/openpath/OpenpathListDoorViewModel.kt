/*
 * Builds the mobile access door list by combining four sources into one adapter item list exposed
 * as LiveData: in-range doors from OpenpathManager, per-door unlock state, the single expanded row
 * and device errors. Device problems take priority over the doors, and an empty door list shows a
 * refresh card instead. A door's button calls the manager to unlock and marks the door connecting.
 * Failed and unlocked doors fall back to locked after a delayed timer unless a new attempt starts
 * first. Door state lives in a map keyed by id and type, where a missing key means locked.
 */
package com.dalteza.fusionapplication.feature.openpath

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessEmptyListAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessEntryListHeadingAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessTextButtonAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentSkipListSet
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt view model whose state sits in StateFlows that feed the single items LiveData. The
 * callbacks handed to each row change those flows, so the list follows from state changes rather
 * than direct adapter edits.
 */
@FlowPreview
@HiltViewModel
class OpenpathListDoorViewModel @Inject constructor(
    private val manager: OpenpathManager,
    @ApplicationContext context: Context,
) : BaseMobileAccessViewModel(context.resources) {

    /**
     * Runs the delayed lock restore, and each runnable is posted with the door's (id, type) pair
     * as its token.
     */
    private val handler = Handler()
    /**
     * Theme colors read from here are nullable and fall back to white when absent.
     */
    private val themeModel =  (context.applicationContext as CbreApplication).cbreConfig.theme

    // Sometimes we set a locked state from a timer, but this could overlap with other events. We
    // keep track of the current locked states and confirm the state hasn't changed before updating
    // to locked state
    private val restoreLockedDoorSet = ConcurrentSkipListSet<Pair<Int, String>>(
        Comparator { first, second ->
            if (first.second > second.second) 1
            else if (first.second < second.second) -1
            else second.first - first.first
        }
    )
    /**
     * (-1, "") means no row is expanded and equals DEFAULT_EXPANDED, and at most one door is
     * expanded at a time.
     */
    private val expanded = MutableStateFlow(Pair(-1, ""))
    /**
     * Only doors reported in range reach the list, while out-of-range doors keep any entry they
     * have in doorStatus.
     */
    private val doorInfo = manager.doorInfo.map { it.filter { door -> door.isInRange } }
    /**
     * A door with no entry is treated as locked, so LOCKED is stored by removing the key rather
     * than putting it.
     */
    private val doorStatus = MutableStateFlow<Map<Pair<Int, String>, DoorStatus>>(mapOf())

    private val emptyListItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_empty_list, null),
        resources.getString(R.string.mobile_access_empty_list_title),
        resources.getString(R.string.mobile_access_empty_list_text)
    )
    /**
     * Shown as the last row under the door list.
     */
    private val contactSupportItem = MobileAccessTextButtonAdapterItem(
        "ContactSupport",
        resources.getString(R.string.contact_support),
        ButtonStyle.TEXT
    ) {
        // _contactSupport is declared further down, but this lambda reads it only when clicked,
        // after construction.
        _contactSupport.postValue(Unit)
    }
    private val entryListHeadingItem = MobileAccessEntryListHeadingAdapterItem()

    // Device problems (bluetooth, location service, permissions) shown instead of the door list
    private val deviceErrorItems: Flow<List<AdapterItem<out ViewBinding>>> = combine(
        bluetoothEnabled,
        locationServiceEnabled,
        locationPermissionsRequired
    ) { bluetoothOn, locationOn, permissions ->
        try {
            // Checks run in priority order: bluetooth off hides everything else, then location
            // service off, then missing permissions.
            if (!bluetoothOn) {
                listOf(bluetoothErrorItem, bluetoothEnableButtonItem)
            } else if (!locationOn) {
                listOf(locationServiceItem, locationEnableButtonItem)
            } else if (permissions.isNotEmpty()) {
                // Matches the whole permission set by equality with the two known groups, and any
                // other non-empty set yields no error items, so the door list shows.
                when (permissions) {
                    AppConsts.FOREGROUND_LOCATION_PERMISSIONS ->
                        listOf(locationForegroundPermissionsItem, locationPermissionsButtonItem)
                    AppConsts.BACKGROUND_LOCATION_PERMISSIONS ->
                        listOf(locationBackgroundPermissionsItem, locationPermissionsButtonItem)
                    else -> emptyList()
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            // Any exception falls back to the foreground permission prompt rather than an empty
            // list, which would let the door list appear.
            Timber.e(e, "Error with combine $bluetoothOn $locationOn $permissions")
            listOf(locationForegroundPermissionsItem, locationPermissionsButtonItem)
        }
    }

    /**
     * Rebuilds the whole list whenever any source emits, and debounce(125) keeps only the last
     * value of a burst. For example, a status change and an expand toggle 50 ms apart render once.
     * asLiveData collects only while the LiveData is observed.
     */
    override val items: LiveData<List<AdapterItem<out ViewBinding>>> = combine(
        doorStatus,
        expanded,
        deviceErrorItems,
        doorInfo
    ) { statuses, expanded, deviceItems, doorInfos ->

        if (deviceItems.isNotEmpty()) {
            // Non-empty device errors replace the door list entirely.
            deviceItems
        } else if (doorInfos.isEmpty()) {
            // With no in-range doors, shows the empty-state card and a refresh button that also
            // offers contact support.
            listOf<AdapterItem<out ViewBinding>>(
                emptyListItem,
                MobileAccessEmptyListAdapterItem(
                    resources.getString(R.string.common_refresh),
                    null,
                    themeModel.button_big_text_color
                        ?: ResourcesCompat.getColor(resources, R.color.white, null),
                    themeModel.button_big_color
                        ?: Color.WHITE,
                    ResourcesCompat.getColor(
                        resources,
                        R.color.mobile_access_empty_list_button_refreshing,
                        null
                    ),
                    {
                        // The click callback is not a suspend context, so the refresh is launched
                        // on the IO dispatcher in a new scope.
                        CoroutineScope(Dispatchers.IO).launch {
                            requestRefresh()
                        }
                    },
                    {
                        _contactSupport.postValue(Unit)
                    }
                )
            )
        } else {
            // Normal list: a heading, one row per door, then contact support.
            mutableListOf<AdapterItem<out ViewBinding>>().apply {
                add(entryListHeadingItem)
                // A door missing from statuses maps to STATE_LOCKED, and a row is expanded only
                // when both its id and type match the expanded pair.
                addAll(
                    doorInfos.map { mapDoorInfoToItem(it, statuses[it.id to it.type] ?: DoorStatus.STATE_LOCKED, expanded.first == it.id && expanded.second == it.type) }
                )
                add(contactSupportItem)
            }.toList()
        }
    }.debounce(125L).asLiveData()

    /**
     * The manager's unlock results as LiveData; this class only exposes it and never reads it.
     */
    val unlockResponse = manager.unlockResponse.asLiveData()

    /**
     * Resets every door to locked by emptying the map and clears the manager's last response.
     * Pending restore timers still fire, but they then only remove absent keys.
     */
    fun clearDoorStatus() {
        manager.clearUnlockResponse()
        doorStatus.value = mapOf()
    }

    /**
     * Arrow icon keyed by expanded state. The !! lookups rely on both keys being present and their
     * drawables loading, and it is declared after items but read only once items is collected.
     */
    private val EXPANDED_DRAWABLE_MAP = mapOf(
        true to ContextCompat.getDrawable(context, R.drawable.ic_mobile_access_down),
        false to ContextCompat.getDrawable(context, R.drawable.ic_mobile_access_right)
    )
    /**
     * Sentinel for no expanded door, and it must equal the initial value of expanded.
     */
    private val DEFAULT_EXPANDED = -1 to ""

    /**
     * Builds one row whose key is the type concatenated with the id, so type "gate" and id 12 give
     * "gate12". Each status picks its icon, label, colors and which door callbacks the row
     * receives.
     */
    private fun mapDoorInfoToItem(doorInfo: OpenpathManager.DoorInfo, doorStatus: DoorStatus, expanded: Boolean) =
        DoorInfoItem(
            doorInfo.type + doorInfo.id,
            doorInfo.type,
            doorInfo.id,
            expanded,
            doorStatus,
            when (doorStatus) {
                // Locked rows get unlockDoor as the button action and no restore callback, and the
                // button uses theme colors with white fallbacks.
                DoorStatus.STATE_LOCKED -> DoorInfoItem.ViewData(
                    doorInfo.name,
                    EXPANDED_DRAWABLE_MAP[expanded]!!,
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_locked, null),
                    resources.getString(R.string.mobile_access_status_label_locked),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_locked_status_text, null),
                    null,
                    resources.getString(R.string.mobile_access_status_button_locked),
                    themeModel.button_big_text_color
                        ?: ResourcesCompat.getColor(resources, R.color.white, null),
                    themeModel.button_big_color
                        ?: Color.WHITE,
                    ::updateExpandedDoor,
                    null,
                    ::unlockDoor
                )
                // Failed rows get both callbacks: scheduleRestoreLockedDoor to drop back to locked
                // later, and unlockDoor to retry.
                DoorStatus.STATE_FAILED -> DoorInfoItem.ViewData(
                    doorInfo.name,
                    EXPANDED_DRAWABLE_MAP[expanded]!!,
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_failed, null),
                    resources.getString(R.string.mobile_access_status_label_failed),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_failed_status_text, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_failed_button, null),
                    resources.getString(R.string.mobile_access_status_button_failed),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_failed_button_text, null),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_failed_button_background, null),
                    ::updateExpandedDoor,
                    ::scheduleRestoreLockedDoor,
                    ::unlockDoor
                )
                // Unlocked rows can only schedule the return to locked and get no unlock action.
                DoorStatus.STATE_UNLOCKED -> DoorInfoItem.ViewData(
                    doorInfo.name,
                    EXPANDED_DRAWABLE_MAP[expanded]!!,
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_unlocked, null),
                    resources.getString(R.string.mobile_access_status_label_unlocked),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_unlocked_status_text, null),
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mobile_access_unlocked_button, null),
                    resources.getString(R.string.mobile_access_status_button_unlocked),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_unlocked_button_text, null),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_unlocked_button_background, null),
                    ::updateExpandedDoor,
                    ::scheduleRestoreLockedDoor,
                    null
                )
                // Connecting rows get no icon and neither callback, so no new unlock can start
                // until another status arrives.
                DoorStatus.STATE_CONNECTING -> DoorInfoItem.ViewData(
                    doorInfo.name,
                    EXPANDED_DRAWABLE_MAP[expanded]!!,
                    null,
                    resources.getString(R.string.mobile_access_status_label_connecting),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_connecting_status_text, null),
                    null,
                    resources.getString(R.string.mobile_access_status_button_connecting),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_connecting_button_text, null),
                    ResourcesCompat.getColor(resources, R.color.mobile_access_connecting_button_background, null),
                    ::updateExpandedDoor,
                    null,
                    null
                )
            }
        )

    /**
     * Tapping the expanded door collapses it, and tapping another moves expansion there. With (3,
     * "a") expanded, (3, "a") gives (-1, "") and (5, "a") gives (5, "a").
     */
    private fun updateExpandedDoor(id: Int, type: String) {
        val newExpandedPair = id to type
        expanded.value = if (newExpandedPair == expanded.value) {
            DEFAULT_EXPANDED
        } else {
            newExpandedPair
        }
    }

    fun updateDoorStatus(doorId: Int, doorType: String, newStatus: DoorStatus) {

        val current = doorStatus.value
        // Builds a new immutable map instead of mutating the old one, so the StateFlow sees a new
        // value. If the content ends up equal, StateFlow emits nothing.
        doorStatus.value = mutableMapOf<Pair<Int, String>, DoorStatus>().apply {
            putAll(current)
            if (newStatus == DoorStatus.STATE_LOCKED) remove(doorId to doorType)
            else put(doorId to doorType, newStatus)
        }.toMap()

        // A new attempt cancels any pending restore, because removing the pair makes the queued
        // runnable do nothing when it fires.
        if (newStatus == DoorStatus.STATE_CONNECTING) {
            restoreLockedDoorSet.remove(doorId to doorType)
        }
    }

    /**
     * Adding a pair already present is a no-op but still posts a second runnable. The first to
     * fire removes the pair and locks, and the later one finds nothing, so calls at 0 s and 2 s
     * lock the door at 4 s.
     */
    private fun scheduleRestoreLockedDoor(doorId: Int, doorType: String) {
        restoreLockedDoorSet.add(doorId to doorType)
        // postAtTime counts uptime, which pauses during deep sleep, so the 4000 ms delay can
        // stretch.
        handler.postAtTime(
            {
                // remove returns false if a CONNECTING update or an earlier runnable already took
                // the pair, so only a still-pending restore sets LOCKED.
                if (restoreLockedDoorSet.remove(doorId to doorType)) {
                    updateDoorStatus(doorId, doorType, DoorStatus.STATE_LOCKED)
                }
            },
            doorId to doorType,
            SystemClock.uptimeMillis() + 4000L
        )
    }

    /**
     * Marking CONNECTING right after the manager call also clears any pending restore for this
     * door.
     */
    private fun unlockDoor(doorId: Int, doorType: String) {
        manager.unlock(doorId, doorType)
        updateDoorStatus(doorId, doorType, DoorStatus.STATE_CONNECTING)
    }

    /**
     * Suspends until manager.refresh returns, and the refresh button's IO coroutine calls it.
     */
    internal suspend fun requestRefresh() = coroutineScope {
        manager.refresh()
    }

    /**
     * Both the contact support row and the empty-state card post to it. postValue works from any
     * thread, and several posts before delivery arrive as one.
     */
    private val _contactSupport = MutableLiveData<Unit>()
    val contactSupport: LiveData<Unit>
        get() = _contactSupport
}
