/*
 * Converts a list of jobs into adapter items for the requests screen and sends item clicks back
 * out as LiveData. Each call to mapRequests replaces the whole list in requests, and each item's
 * onClick writes its own job into jobInfo, which the screen observes.
 */
package com.dalteza.fusionapplication.feature.tsr.requests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.data.model.response.tsr.Job
import com.dalteza.fusionapplication.feature.tsr.requests.model.TsrRequestAdapterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The injected ResourceProvider formats the strings built into each item.
 */
@HiltViewModel
class TsrRequestsViewModel @Inject constructor(val resources: ResourceProvider) :
    ViewModel() {

    val requests: LiveData<List<TsrRequestAdapterItem>>
        get() = _requests
    private var _requests = MutableLiveData<List<TsrRequestAdapterItem>>()

    /**
     * Starts with no value and only gets one when an item's onClick runs.
     */
    val jobInfo: LiveData<Job>
        get() = _jobInfo
    private var _jobInfo = MutableLiveData<Job>()


    /**
     * Each job becomes one item keyed by its customer reference; a see-more toggle is forced on
     * whenever the job's photo holds any non-whitespace text.
     */
    fun mapRequests(requests: List<Job>) {
        // Assigning value replaces any previous list, and each onClick lambda captures its own
        // job, so every click sets jobInfo anew, even for the same job.
        _requests.value = requests.map { job ->
            TsrRequestAdapterItem(
                itemId = job.tsr.customerReference,
                title = resources.getString(
                    R.string.tsr_request_title,
                    job.tsr.fault,
                    job.tsr.category
                ),
                type = job.tsr.type,
                status = job.tsr.tsrStatus,
                location = HeaderWithIconView.HeaderWithIconModel(
                    iconSrc = R.drawable.ic_location_pin,
                    title = job.tsr.tenant
                ),
                date = HeaderWithIconView.HeaderWithIconModel(
                    iconSrc = R.drawable.ic_calendar_check,
                    title = job.tsr.tsrStatusLastUpdated
                ),
                submitter = HeaderWithIconView.HeaderWithIconModel(
                    iconSrc = R.drawable.ic_profile_single,
                    title = resources.getString(
                        R.string.tsr_submitted_by,
                        job.tsr.requestedBy
                    )
                ),
                details = job.tsr.jobDetail,
                seeMore = resources.getString(R.string.tsr_see_more),
                forceSeeMoreOn = job.tsr.photo.isNotBlank(),
                onClick = { _jobInfo.value = job }
            )
        }
    }

}
