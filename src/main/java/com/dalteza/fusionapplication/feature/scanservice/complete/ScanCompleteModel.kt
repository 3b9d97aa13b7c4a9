/*
 * Serializable record of one scanned loan that is passed to ScanCompleteFragment; pickedAt and
 * completedAt hold "yyyy-MM-dd HH:mm:ss" text, and currentState may be null.
 */
package com.dalteza.fusionapplication.feature.scanservice.complete

import com.dalteza.fusionapplication.feature.scanservice.ServiceState
import java.io.Serializable

data class ScanCompleteModel(
    val loanServiceName: String,
    val customerName: String,
    val companyName: String,
    val currentState: ServiceState?,
    val avatar: String,
    val serviceRequestId: String,
    val pickedAt: String,
    val completedAt: String,
) : Serializable
