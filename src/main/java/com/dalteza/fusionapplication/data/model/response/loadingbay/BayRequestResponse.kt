package com.dalteza.fusionapplication.data.model.response.loadingbay

/**
 * The getMyLoadingBayRequests reply.
 */
data class BayRequestResponse(
    val requests: List<BayRequest>
)
