package com.dalteza.fusionapplication.data.model.response.loadingbay

import java.io.Serializable

/**
 * One of the user's loading bay requests. Dates and times are as the server writes them
 * (accessDate "yyyy-MM-dd", startTime "HH:mm"); timeRemainingToCancel is in minutes. Like its
 * neighbours it has no annotations, so the JSON keys are these names.
 */
data class BayRequest(
    val id: Int,
    val loadingBay: LoadingBayResponse,
    val building: LoadingBayBuilding,
    val floor: String,
    val suite: String,
    val accessDate: String,
    val startTime: String,
    val deliveryCompanyName: String,
    val vehicleType: String,
    val registrationNumber: String,
    val status: BayStatus?,
    val comments: String,
    val adminComments: String,
    val bookedAt: String,
    val isCancellable: Boolean,
    val timeRemainingToCancel: Int,
) : Serializable
