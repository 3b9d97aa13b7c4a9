/*
 * Gives each thread its own reusable Date, which is created the first time that thread reads it.
 */
package com.selbevia.origo.api.logger

import java.util.Date

class DateHolder : ThreadLocal<Date>() {

    override fun initialValue(): Date {
        return createDate()
    }

    private fun createDate(): Date {
        return Date()
    }
}
