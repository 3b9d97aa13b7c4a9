/*
 * A failure that carries the error message together with the event the scan was for.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse

class SendUserKeyError(override val message: String?, val event: EventAttemptResponse): Throwable()
