/*
 * Holds the display text and lists that ScanConfirmationViewModel builds for the confirmation
 * screen.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model

import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField

/**
 * A plain class, not a data class, so two instances are equal only when they are the same object;
 * each argument is kept unchanged.
 */
class ScanConfirmationState(
    serviceName: String,
    userName: String,
    company: String,
    status: String,
    currentService: ServiceRequest,
    customFields: List<CompletedCustomField>,
    services: List<ServiceRequest>,
    actionText: String
) {
    val status: String = status
    val currentService: ServiceRequest = currentService
    val customFields: List<CompletedCustomField> = customFields
    val services: List<ServiceRequest> = services
    val actionText: String = actionText
    val serviceName: String = serviceName
    val userName: String = userName
    val company: String = company
}
