/*
 * Serializable request with a nullable service request id, hash and password, exposed as Java
 * fields.
 */
package com.dalteza.fusionapplication.data.model.request.qrscan

import java.io.Serializable

import kotlin.jvm.JvmField

data class PutServiceRequest(
    @JvmField val serviceRequestId: String?,
    @JvmField val hash: String,
    @JvmField val password: String
) : Serializable
