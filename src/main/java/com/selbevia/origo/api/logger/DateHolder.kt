package com.selbevia.origo.api.logger

import java.util.Date

class DateHolder : ThreadLocal<Date>() {

    override fun initialValue(): Date {
        val date = createDate()
        return date
    }

    private fun createDate(): Date {
        val date = Date()
        return date
    }
}
