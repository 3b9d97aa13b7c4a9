/*
 * Holds one service already linked to the scanned customer and turns it into a ServiceRequest row,
 * with its state as display text and its start time in the short local format.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.feature.scanservice.ServiceState
import com.dalteza.fusionapplication.utility.DateTimeUtil
import java.io.Serializable
import java.util.Locale

/**
 * Serializable because it travels inside the list of the Serializable ScanConfirmationModel.
 */
class CheckedOutService(
    val id: Int,
    val serviceName: String,
    val scannerName: String,
    val startTime: String,
    val status: ServiceState,
    val serviceMode: ScanConfirmationModel.ServiceMode
) : Serializable {

    fun mapToServiceRequest(dateFormats: DateFormats, resourceProvider: ResourceProvider) : ServiceRequest {
        // NEW reads as a request; IN_PROGRESS and COMPLETE both read as checked out. The when has
        // no else, so a new ServiceState value will not compile until it gets a branch.
        val stateStr : String = when (status) {
            ServiceState.NEW -> resourceProvider.getString(R.string.status_request)
            ServiceState.IN_PROGRESS, ServiceState.COMPLETE -> resourceProvider.getString(R.string.status_checked_out)
        }
        return ServiceRequest(
            id.toString(), stateStr,
            DateTimeUtil.convertBetweenDateFormats(
                startTime,
                "yyyy-MM-dd HH:mm:ss",
                Locale.US,
                DateTimeUtil.getShortDateAndTimeFormat(
                    dateFormats
                ),
                Locale.getDefault()
            )
        )
    }
}
