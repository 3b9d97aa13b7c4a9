/*
 * Drives an elevator-call screen: it polls a beacon manager for a usable nearby beacon, loads car
 * groups for that beacon, and calls a car to a chosen floor. refreshBeacons publishes into
 * closestBeacon, and each successful result starts refreshCargroups, which fills carGroupFlow;
 * callCar reads closestBeacon and writes callResponse. The items, dialogError and
 * restartScanningFromError streams combine these state flows with the device error checks and
 * debounce them by 250 ms before exposing them as LiveData. Device errors always replace the
 * screen content, and a Loading value in any resource shows the scanning indicator. clearBeacons
 * puts the beacon and car group state back to Loading, and stopScanning cancels the running scan.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.list.CommonLottieProgressItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.BaseMobileAccessViewModel
import com.dalteza.fusionapplication.feature.mobileaccess.cards.MobileAccessErrorAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * The injected context is used only to hand its resources to the base view model, which the error
 * items below read.
 */
@HiltViewModel
class BraxosElevatorViewModel @Inject constructor(
    private val repository: BraxosRepository,
    private val beaconManager: LiftOffBeaconManager,
    @ApplicationContext context: Context
) : BaseMobileAccessViewModel(context.resources) {

    /**
     * Shown when bluetooth is off. The title and the body both insert the same bluetooth label
     * into shared format strings.
     */
    override val bluetoothErrorItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_bluetooth, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_bluetooth)
        ),
        resources.getString(
            R.string.mobile_access_error_service_text,
            resources.getString(R.string.mobile_access_bluetooth)
        )
    )

    /**
     * Shown when bluetooth permissions are missing. getText keeps styled text until toString
     * flattens it to a plain string.
     */
    override val bluetoothPermissionsErrorItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_bluetooth, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_bluetooth)
        ),
        resources
            .getText(R.string.mobile_access_bluetooth_permission_warning)
            .toString()
    )

    /**
     * Shown when the location service is off, and built the same way as the bluetooth service
     * item.
     */
    override val locationServiceItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_location_service, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_location_service)
        ),
        resources.getString(
            R.string.mobile_access_error_service_text,
            resources.getString(R.string.mobile_access_location_service)
        )
    )
    /**
     * Chosen in deviceErrorItems when the missing permissions equal the foreground set exactly.
     */
    override val locationForegroundPermissionsItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_location_service, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_location_service)
        ),
        resources.getString(R.string.location_fg_permission_msg)
    )
    /**
     * Chosen when the missing permissions equal the background set exactly.
     */
    override val locationBackgroundPermissionsItem = MobileAccessErrorAdapterItem(
        ResourcesCompat.getDrawable(resources, R.drawable.ic_elevator_location_service, null),
        resources.getString(
            R.string.mobile_access_enable_service,
            resources.getString(R.string.mobile_access_location_service)
        ),
        resources.getString(R.string.location_bg_permission_msg)
    )

    /**
     * Only the first failing check produces items, so the order sets the priority. For example,
     * with bluetooth off and location off the list holds only the bluetooth pair. The result is
     * empty when every check passes.
     */
    private val deviceErrorItems: Flow<List<AdapterItem<out ViewBinding>>> =
        combine(
            bluetoothEnabled,
            bluetoothPermissionRequired,
            locationServiceEnabled,
            locationPermissionsRequired
        ) { bluetooth, bluetoothPermissions, location, locationPermissions ->
            when {
                bluetoothPermissions.isNotEmpty() -> listOf(
                    bluetoothPermissionsErrorItem,
                    bluetoothPermissionsButtonItem
                )
                !bluetooth -> listOf(bluetoothErrorItem, bluetoothEnableButtonItem)
                !location -> listOf(locationServiceItem, locationEnableButtonItem)
                // Any non-empty permission set that matches neither constant yields an empty list,
                // so no error is shown for it.
                locationPermissions.isNotEmpty() -> when (locationPermissions) {
                    AppConsts.FOREGROUND_LOCATION_PERMISSIONS -> {
                        listOf(
                            locationForegroundPermissionsItem,
                            locationPermissionsButtonItem
                        )
                    }
                    AppConsts.BACKGROUND_LOCATION_PERMISSIONS -> {
                        listOf(
                            locationBackgroundPermissionsItem,
                            locationPermissionsButtonItem
                        )
                    }
                    else -> emptyList()
                }
                else -> emptyList()
            }
        }.debounce(250)

    /**
     * Starts as Loading so that items shows the scanning indicator until a scan publishes a
     * result.
     */
    private val closestBeacon = MutableStateFlow<Resource<BraxosBeacon>>(Resource.Loading())
    /**
     * A Success holding two empty strings means no call is pending. resetCallResponse restores
     * this value.
     */
    private val callResponse =
        MutableStateFlow<Resource<Pair<String, String>>>(Resource.Success("" to ""))
    /**
     * Only Success values reach observers, including the initial empty pair. Loading and Failure
     * values are dropped here and appear through dialogError and items instead.
     */
    val callLiveData = flow {
        callResponse.collect { resource ->
            if (resource is Resource.Success) {
                emit(resource.data)
            }
        }
    }.asLiveData()
    private val carGroupFlow = MutableStateFlow<Resource<List<BraxosCarGroup>>>(
        Resource.Loading()
    )
    /**
     * Beacon failures take precedence over car group failures, and car group failures take
     * precedence over call failures. Any other combination, including Loading, counts as Success.
     */
    private val dialogErrorFlow: Flow<Resource<Unit>> = combine(
        closestBeacon,
        carGroupFlow,
        callResponse
    ) { beaconResource, locations, call ->
        when {
            beaconResource is Resource.Failure -> Resource.Failure<Unit>(beaconResource.throwable)
            locations is Resource.Failure -> Resource.Failure<Unit>(locations.throwable)
            call is Resource.Failure -> Resource.Failure<Unit>(call.throwable)
            else -> Resource.Success(Unit)
        }
    }.debounce(250).distinctUntilChanged { old, new ->
        when {
            // Treating every Success as equal means that only the first Success after a failure
            // passes. A later failure with the same exception class is also suppressed, so two
            // IOExceptions in a row produce a single emission.
            old is Resource.Success && new is Resource.Success -> true // only listen to changes
            old is Resource.Failure && new is Resource.Failure -> old.throwable?.javaClass == new.throwable?.javaClass
            else -> false
        }
    }
    val dialogError = dialogErrorFlow.asLiveData()
    /**
     * Fires true each time the state turns clear after not being clear. It needs no device errors
     * and no dialog error.
     */
    val restartScanningFromError: LiveData<Boolean> =
        combine(deviceErrorItems, dialogErrorFlow) { errorItems, error ->
            errorItems.isEmpty() && error is Resource.Success
        }.distinctUntilChanged().filter { it }.asLiveData()

    /**
     * These are exposed as read-only types. The item callbacks in items cast them back to
     * MutableLiveData and post the user's actions through them.
     */
    val onCall: LiveData<BraxosFloor> = MutableLiveData()
    val onDestination: LiveData<List<Selection>> = MutableLiveData()
    val onContactSupport: LiveData<Unit> = MutableLiveData()
    val onRefresh: LiveData<Unit> = MutableLiveData()

    /**
     * A single loading item that replaces the content while any resource is still loading.
     */
    private val scanningItems =
        listOf(
            CommonLottieProgressItem(
                R.string.common_loading, R.string.braxos_scanning
            )
        )

    /**
     * The floors are computed on every emission but are used only when nothing is loading and
     * there are no device errors. The four lambdas forward destination selection, call, refresh
     * and contact support to the LiveData fields above.
     */
    override val items: LiveData<List<AdapterItem<out ViewBinding>>> = combine(
        deviceErrorItems,
        closestBeacon,
        carGroupFlow,
        callResponse
    ) { errorItems, beacon, locations, call ->
        val sourceFloor = getSourceFloor(locations)
        val destinationFloors = getDestinationFloors(locations)
        when {
            errorItems.isNotEmpty() -> errorItems // prioritize error items
            else -> {
                when {
                    beacon is Resource.Loading -> scanningItems
                    locations is Resource.Loading -> scanningItems
                    call is Resource.Loading -> scanningItems
                    else -> listOf(BraxosElevatorItem(
                        sourceFloor,
                        destinationFloors,
                        {
                            (onDestination as MutableLiveData<List<Selection>>).postValue(it)
                        },
                        {
                            (onCall as MutableLiveData<BraxosFloor>).postValue(it)
                        }, onRefreshClicked = { (onRefresh as MutableLiveData<Unit>).postValue(Unit) }, {
                            (onContactSupport as MutableLiveData<Unit>).postValue(Unit)
                        }
                    ))
                }
            }
        }

    }.debounce(250).asLiveData()

    /**
     * Holds the latest scan. stopScanning and the next refreshBeacons cancel it, and clearBeacons
     * only forgets it.
     */
    private var refreshBeaconJob: Job? = null

    /**
     * Cancels any earlier scan, then polls the beacon manager once a second until it finds a
     * usable beacon or reaches the timeout.
     */
    fun refreshBeacons() {
        refreshBeaconJob?.cancel()
        refreshBeaconJob = flow<Resource<BraxosBeacon>> {
            // Captured once, so the loop keeps checking this run's own job even after clearBeacons
            // nulls the field or a later refreshBeacons replaces it. The job is read from the run's
            // own coroutine: the field is assigned only after launchIn returns, and until then it
            // holds the run this one cancelled.
            val runJob = currentCoroutineContext()[Job]
            // Only the polls that find no beacon add to stall. After 15 misses stall reaches
            // 15000, so the failure arrives after 14 one-second delays.
            var stall = 0L
            val timeout = 15000L
            emit(Resource.Loading<BraxosBeacon>())
            var run = true
            while (run && runJob?.isCancelled != true) {
                // Filter to in range nearby elevators and get the closest to work with
                val filteredBeacons = synchronized(beaconManager.braxosBeacons) { beaconManager.braxosBeacons.toList() }
                    .filter { it.inRange && !it.expired && !it.invalid }
                    .maxByOrNull { it.filteredAccuracy }

                // The beacon with the highest filteredAccuracy is kept. After a hit, stall is
                // still below the timeout, so the loop waits one more second before it ends.
                if (filteredBeacons != null) {
                    emit(Resource.Success(filteredBeacons))
                    run = false
                } else {
                    stall += 1000
                }

                // Emits BraxosBeaconsTooFarAwayException and stops without a further delay.
                if (stall >= timeout) {
                    emit(Resource.Failure(BraxosBeaconsTooFarAwayException()))
                    run = false
                } else {
                    delay(1000)
                }
            }
        }.flowOn(Dispatchers.IO).onEach {
            // The cancellation check stops a scan that was cancelled from overwriting
            // closestBeacon. A Success starts loading the car groups for the beacon it found.
            if (currentCoroutineContext()[Job]?.isCancelled != true) {
                closestBeacon.value = it
                if (it is Resource.Success) refreshCargroups(it.data)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Takes the first source floor across all groups in list order. It is null when the groups are
     * not loaded yet or have no source floors.
     */
    private fun getSourceFloor(locations: Resource<List<BraxosCarGroup>>): BraxosFloor? {
        return (locations as? Resource.Success)?.data?.flatMap { it.sourceFloors }?.firstOrNull()
    }

    /**
     * Joins the destination floors of every group in order and keeps duplicates. It is empty
     * unless the groups loaded successfully.
     */
    private fun getDestinationFloors(locations: Resource<List<BraxosCarGroup>>): List<BraxosFloor> {
        return (locations as? Resource.Success)?.data?.flatMap {
            it.destinationFloors
        } ?: emptyList()
    }

    /**
     * Restores the "no call pending" value, which clears a call failure from dialogError and
     * items.
     */
    fun resetCallResponse() {
        callResponse.value = Resource.Success("" to "")
    }

    /**
     * Each call launches its own job, and a later call does not cancel an earlier one. A retry
     * restarts the whole flow, so Loading is emitted again. IOExceptions are retried while attempt
     * is below MAX_RETRY, and any other exception, or the last IOException, becomes a Failure.
     */
    fun callCar(destinationFloor: BraxosFloor) {
        flow<Resource<Pair<String, String>>> {
            emit(Resource.Loading<Pair<String, String>>())
            // Uses the beacon that refreshBeacons published and whose car groups were loaded.
            // It is null when no beacon has been found.
            val closestBeacon =
                (this@BraxosElevatorViewModel.closestBeacon.value as? Resource.Success)?.data
            emit(repository.callElevator(closestBeacon, destinationFloor))
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                cause is IOException && attempt < AppConsts.MAX_RETRY
            }.catch { ex ->
                emit(Resource.Failure<Pair<String, String>>(ex))
            }.onEach {
                callResponse.value = it
            }.launchIn(viewModelScope)
    }

    /**
     * Uses the same Loading, retry and catch pattern as callCar, and writes the result into
     * carGroupFlow, which items and dialogErrorFlow read.
     */
    private fun refreshCargroups(closestBeacon: BraxosBeacon) {
        flow<Resource<List<BraxosCarGroup>>> {
            emit(Resource.Loading<List<BraxosCarGroup>>())
            emit(repository.getLocations(closestBeacon))
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                cause is IOException && attempt < AppConsts.MAX_RETRY
            }.catch { ex ->
                emit(Resource.Failure<List<BraxosCarGroup>>(ex))
            }.onEach {
                carGroupFlow.value = it
            }.launchIn(viewModelScope)
    }

    /**
     * Configures and verifies the manager only if it is not started yet, so repeated calls leave a
     * running manager untouched.
     */
    fun startBeaconManager(context: Context) {
        if (!beaconManager.started) {
            beaconManager.apply {
                pinThreshold = 1
                verifyBluetooth(context)
            }
        }
    }

    /**
     * Leaves the published beacon and car group state as it is.
     */
    fun stopScanning() {
        refreshBeaconJob?.cancel()
    }

    /**
     * Does not cancel the running scan. A scan still in progress keeps checking its own job and
     * can still publish a result.
     */
    fun clearBeacons() {
        refreshBeaconJob = null
        closestBeacon.value = Resource.Loading()
        carGroupFlow.value = Resource.Loading()
    }

    companion object
}
