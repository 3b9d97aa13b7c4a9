package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.data.model.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the user verification state to whether a request is under way: true for a started request
 * (Loading with its start time), false for the reset state (Loading(0L)) and for any result.
 */
class UserVerificationStatusCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Resource<Long>> {
    override suspend fun emit(value: Resource<Long>) {
        collector.emit(value is Resource.Loading && (value.partialData ?: 0L) != 0L)
    }
}
