/*
 * Carries the scan details handed to the confirmation screen; being Serializable, it can be stored
 * in a Bundle.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model

import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField
import com.dalteza.fusionapplication.feature.scanservice.ServiceState
import java.io.Serializable

class ScanConfirmationModel(
    val serviceId: String,
    val customerName: String,
    val customerCompany: String,
    val checkedOutScannerName: String?,
    val avatar: String,
    val currentStatus: ServiceState,
    val pickupAt: String,
    val completeAt: String,
    val serviceName: String,
    val checkedOutServices: List<CheckedOutService>,
    val customFields: List<CompletedCustomField>
) : Serializable {

    enum class ServiceMode(val id: String) {
        LOAN("loan"),
        OTHER("");

        companion object {
            @JvmStatic
            fun getServiceMode(mode: String): ServiceMode {
                // Matching ignores case, so "LOAN" or "Loan" give LOAN; any other string falls
                // back to OTHER instead of throwing.
                return if (mode.equals(LOAN.id, ignoreCase = true)) {
                    LOAN
                } else {
                    OTHER
                }
            }
        }
    }
}
