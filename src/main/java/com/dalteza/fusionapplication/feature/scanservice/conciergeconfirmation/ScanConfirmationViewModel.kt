/*
 * Drives the scan confirmation screen through two LiveData streams. onViewCreated turns a
 * ScanConfirmationModel into display text and publishes Loading, then Success, on state within one
 * call. doCheckoutOrReturn sends the scanned service to the repository, reloads the resulting
 * service request and publishes the result on checkout, while failures go to state. Both methods
 * set LiveData.value, so they and the repository callbacks must run on the main thread.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.request.qrscan.GetScanServiceRequest
import com.dalteza.fusionapplication.data.model.request.qrscan.PutServiceRequest
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.qrscan.PutServiceResponse
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse
import com.dalteza.fusionapplication.data.repository.ConciergeRepository
import com.dalteza.fusionapplication.feature.scanservice.ServiceState
import com.dalteza.fusionapplication.feature.scanservice.complete.ScanCompleteModel
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model.ScanConfirmationModel
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model.ScanConfirmationState
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model.ServiceRequest
import com.dalteza.fusionapplication.utility.DateTimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt supplies the repository, the date format settings and the string lookup; the only other
 * state is the two LiveData pairs below.
 */
@HiltViewModel
class ScanConfirmationViewModel @Inject constructor(
    private val repository: ConciergeRepository,
    private val dateFormats: DateFormats,
    private val resourceProvider: ResourceProvider
) : ViewModel() {
    /**
     * Shared by both methods: Loading while work runs, Success with screen text, or Failure
     * carrying the server's error message, or a Throwable with no message when a response body is
     * null.
     */
    private val _state = MutableLiveData<Resource<ScanConfirmationState>>()
    /**
     * Set only after both network calls succeed; on that path state is left at Loading.
     */
    private val _checkout = MutableLiveData<ScanCompleteModel>()
    val state: LiveData<Resource<ScanConfirmationState>> = _state
    val checkout: LiveData<ScanCompleteModel> = _checkout

    /**
     * After pressing the "checkout" (new service) or "return" (in progress service) button,
     * sends the service id, hash and password to the service.
     * On success, loads the service request with the returned id, hash and password
     * and publishes the scan service complete model.
     */
    fun doCheckoutOrReturn(
        scanServiceResponse: ScanServiceResponse,
        hash: String,
        password: String
    ) {
        _state.value = Resource.Loading()
        // The hash and password are read back from this request when the follow-up lookup is
        // built.
        val request = PutServiceRequest(scanServiceResponse.id, hash, password)
        repository.putQRService(
            request,
            object : RequestListener<PutServiceResponse> {
                override fun onSuccess(putServiceResponse: PutServiceResponse?) {
                    if (putServiceResponse != null) {
                        // The lookup uses the id the server returned, not scanServiceResponse.id,
                        // so the published state and timestamps come from the record as it stands
                        // after checkout or return.
                        repository.getServiceRequest(GetScanServiceRequest(
                            putServiceResponse.serviceRequestId, request.hash, request.password),
                            object : RequestListener<ScanServiceResponse> {
                                override fun onSuccess(response: ScanServiceResponse?) {
                                    response?.also {
                                        // Service name, customer details and avatar come from the
                                        // original scan; state, request id and the picked and
                                        // completed times come from the fresh lookup.
                                        _checkout.value = ScanCompleteModel(
                                            scanServiceResponse.service.name,
                                            scanServiceResponse.serviceData.customerName,
                                            scanServiceResponse.serviceData.customerCompany,
                                            ServiceState.getState(it.currentState),
                                            scanServiceResponse.avatar,
                                            putServiceResponse.serviceRequestId,
                                            it.pickedAt,
                                            it.completedAt)
                                    } ?: run {
                                        // A successful call with no body becomes a Failure with no
                                        // message, here and for the put call below.
                                        _state.value = Resource.Failure(Throwable())
                                    }
                                }

                                // Server errors from either call become a Failure carrying
                                // errorMessage.
                                override fun onError(errorResponse: ErrorResponse) {
                                    _state.value =
                                        Resource.Failure(Throwable(errorResponse.errorMessage))
                                }
                            })
                    } else {
                        _state.value = Resource.Failure(Throwable())
                    }
                }

                override fun onError(errorResponse: ErrorResponse) {
                    _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
                }
            })
    }

    // converts the scan confirmation model to the scan confirmation state
    fun onViewCreated(scanConfirmationModel: ScanConfirmationModel) {
        _state.value = Resource.Loading()
        val status: String
        // NEW picks the checkout wording; every other state gets the return wording, and the
        // button text below follows the same rule.
        status = if (scanConfirmationModel.currentStatus == ServiceState.NEW) {
            resourceProvider.getString(R.string.checkout_status_title)
        } else {
            resourceProvider.getString(R.string.return_status_title)
        }
        // The scanned service is always labelled with the request status, whatever currentStatus
        // is; pickupAt is parsed as yyyy-MM-dd HH:mm:ss in Locale.US and shown in the short date
        // and time format from dateFormats in the device locale.
        val currentService = ServiceRequest(
            scanConfirmationModel.serviceId,
            resourceProvider.getString(R.string.status_request),
            DateTimeUtil.convertBetweenDateFormats(
                scanConfirmationModel.pickupAt,
                "yyyy-MM-dd HH:mm:ss",
                Locale.US,
                DateTimeUtil.getShortDateAndTimeFormat(dateFormats),
                Locale.getDefault()
            )
        )
        // Each checked-out service gets the same date handling, in list order.
        val checkedOutServiceRequests = scanConfirmationModel.checkedOutServices.map {
            it.mapToServiceRequest(dateFormats, resourceProvider)
        }

        val actionText = if (scanConfirmationModel.currentStatus == ServiceState.NEW) {
            resourceProvider.getString(R.string.checkout_btn)
        } else {
            resourceProvider.getString(R.string.return_btn)
        }

        _state.value = Resource.Success(
            ScanConfirmationState(
                scanConfirmationModel.serviceName,
                scanConfirmationModel.customerName,
                scanConfirmationModel.customerCompany,
                status,
                currentService,
                scanConfirmationModel.customFields,
                checkedOutServiceRequests,
                actionText
            )
        )
    }
}
