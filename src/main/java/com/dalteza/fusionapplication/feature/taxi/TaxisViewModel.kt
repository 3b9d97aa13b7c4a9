/*
 * Loads taxi stands from TaxiRepository and exposes them as a Resource-wrapped list of row items,
 * plus the stream URL of the last tapped stand. fetchTaxiStands publishes Loading at once, awaits
 * the repository inside viewModelScope, then replaces that state with Success or Failure. Each
 * TaxiDataModel passes through mapToUi, which formats the update time and derives a StationStatus
 * via toStationStatus. Each row's click callback writes into selectedStand, so taps reach whoever
 * observes that LiveData rather than the adapter.
 */
package com.dalteza.fusionapplication.feature.taxi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.taxi.TaxiDataModel
import com.dalteza.fusionapplication.data.repository.TaxiRepository
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus
import com.dalteza.fusionapplication.feature.taxi.model.TaxiStandAdapterItem
import com.dalteza.fusionapplication.utility.DateTimeUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class TaxisViewModel @Inject constructor(
    val repository: TaxiRepository,
    val resources: ResourceProvider,
    val dateFormats: DateFormats
) : ViewModel() {

    private var _state = MutableLiveData<Resource<List<TaxiStandAdapterItem>>>()
    private var _selectedStand = MutableLiveData<String>()

    val state: LiveData<Resource<List<TaxiStandAdapterItem>>>
        get() = _state

    val selectedStand: LiveData<String>
        get() = _selectedStand

    /**
     * Loading is set synchronously before the coroutine starts, so observers see it even when the
     * repository answers quickly; the final state is written with .value from viewModelScope's
     * main dispatcher.
     */
    fun fetchTaxiStands() {
        _state.value = Resource.Loading()
        viewModelScope.launch {
            val result = when (val taxiData = repository.getTaxiStands()) {
                is HostApi.Result.Success -> {
                    // A successful call that carries a null list is still reported as Failure,
                    // with a Throwable that has no message.
                    taxiData.value?.let {
                        Resource.Success(it.map { mapToUi(it) })
                    } ?: run {
                        Resource.Failure(Throwable())
                    }
                }
                is HostApi.Result.Failure -> {
                    // On failure the reason is read as an ErrorResponse and its errorMessage
                    // becomes the Throwable's message.
                    val message = (taxiData.reason as ErrorResponse).errorMessage
                    Resource.Failure(Throwable(message))
                }
            }

            _state.value = result
        }
    }

    private fun mapToUi(taxi: TaxiDataModel): TaxiStandAdapterItem {
        // A timestamp of zero or less yields a null updatedAt, for example 0 maps to null and no
        // formatted text.
        val updatedAt = if (taxi.timestamp > 0){
            resources.getString(
                R.string.taxi_updated_at,
                DateTimeUtil.convertToShortDateAndTimeFormat(Date(taxi.timestamp), dateFormats)
            )
        } else {
            null
        }

        return TaxiStandAdapterItem(
            itemId = taxi.markerId,
            imageUrl = taxi.imageUrl,
            status = toStationStatus(taxi),
            building = taxi.name,
            location = taxi.address,
            updatedAt = updatedAt,
            taxiCount = taxi.taxiCountDescription,
            peopleCount = taxi.peopleCountDescription
        ) {
            // The callback ignores the id it receives and publishes this stand's streamUrl
            // instead.
            _selectedStand.value = taxi.streamUrl
        }
    }

    private fun toStationStatus(taxi: TaxiDataModel): StationStatus =
        if (taxi.status.equals("out_of_service", ignoreCase = true) ||
            taxi.status.equals("road_closure", ignoreCase = true)
        ) {
            StationStatus.OFFLINE
        } else {
            // Colour matching is case-sensitive, unlike the status checks above: "Yellow" falls to
            // else and maps to OFFLINE.
            when (taxi.color) {
                "yellow" -> StationStatus.BUSY
                "red" -> StationStatus.VERY_BUSY
                "green" -> StationStatus.IDLE
                else -> StationStatus.OFFLINE
            }
        }
}
