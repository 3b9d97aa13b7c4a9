/*
 * One display row: id, status text and formatted date and time.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model

data class ServiceRequest(
    val id: String?,
    val status: String,
    val dateAndTime: String
)
