/*
 * Runs a two-step event scan and reports it through two LiveData streams. attemptUnlockEvent
 * checks the date and code, asks the repository for a matching event, stores it and emits its name
 * on startScan. registerUserForEvent then sends a scanned user key with that stored event's ids
 * and date, and publishes Loading, then Success with an AfterScanModel or Failure, on state. The
 * second call relies on the first having succeeded.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse
import com.dalteza.fusionapplication.data.model.response.events.SendUserKeyResponse
import com.dalteza.fusionapplication.data.repository.EventsRepository

class EventScanViewModel(val repository: EventsRepository,
                         val resources: ResourceWrapper,
                         val buildingData: BuildingDataModel): ViewModel() {
    private var _state = MutableLiveData<Resource<AfterScanModel>>()
    private var _startScan = MutableLiveData<String>()
    /**
     * Set only by a successful attemptUnlockEvent. Reading it before then, as registerUserForEvent
     * does, throws UninitializedPropertyAccessException.
     */
    lateinit var event: EventAttemptResponse

    val state: LiveData<Resource<AfterScanModel>>
        get() = _state
    val startScan: LiveData<String>
        get() = _startScan

    fun attemptUnlockEvent(date: String, code: String){
        // Blank checks run before any network call, date first, so a blank date and a blank code
        // together report only the date message.
        if (date.isBlank())
            _state.value = Resource.Failure(Throwable(resources.getString(R.string.toast_event_date)))
        else if (code.isBlank())
            _state.value = Resource.Failure(Throwable(resources.getString(R.string.toast_event_code)))
        else{
            _state.value = Resource.Loading()
            repository.attempt(date, code, buildingData.buildingID,object : RequestListener<EventAttemptResponse>{
                override fun onError(errorResponse: ErrorResponse) {
                    _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
                }

                override fun onSuccess(data: EventAttemptResponse?) {
                    if (data != null) {
                        // On success, state keeps its Loading value, and the result is signalled
                        // through startScan instead.
                        event = data
                        _startScan.value = data.eventName
                    }else
                        _state.value = Resource.Failure(Throwable(resources.getString(R.string.toast_no_event)))
                }
            })
        }
    }

    fun registerUserForEvent(userKey: String) {
        _state.value = Resource.Loading()
        repository.sendUserKey(
            userKey,
            buildingData.buildingID,
            event.eventtimeid,
            event.eventid,
            event.tenantid,
            event.date,
            object : RequestListener<SendUserKeyResponse> {
                override fun onError(errorResponse: ErrorResponse) {
                    // Failures wrap the message and the current event in a SendUserKeyError, so
                    // the event reaches observers of state.
                    _state.value = Resource.Failure(SendUserKeyError(errorResponse.errorMessage, event))
                }

                override fun onSuccess(data: SendUserKeyResponse?) {
                    if (data != null) {
                        // Both string flags must match: status "success" with scanSuccessful "0"
                        // still goes to Failure with the server's msg.
                        if (data.status == "success" && data.scanSuccessful == "1"){
                            // User fields come from the optional userKeyData; if it is null, the
                            // name, company, image and custom fields are all null.
                            val afterScanModel = AfterScanModel(data.userKeyData?.fullName, data.userKeyData?.company, data.userKeyData?.imageUrl, event, data.userKeyData?.customFieldList)
                            _state.value = Resource.Success(afterScanModel)
                        }else
                            _state.value = Resource.Failure(SendUserKeyError(data.msg, event))
                    } else {
                        _state.value = Resource.Failure(SendUserKeyError(resources.getString(R.string.error), event))
                    }
                }
            }
        )
    }
}
