package com.dalteza.fusionapplication.data.model.response.integration

import java.io.Serializable

/**
 * An integration a booking is linked to, read by IntegrationDeserializer from the booking's
 * integrations object (one entry per integration name).
 */
sealed class Integration : Serializable
