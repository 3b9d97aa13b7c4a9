package com.dalteza.fusionapplication.feature.events.details

/**
 * The state of an event session as the user sees it (see EventDetailsPresenter.findOutEventSessionStatus).
 */
enum class EventSessionStatus {
    NORMAL,
    BOOKED,
    CANCELLING,
    CANCELLED,
    SOLD_OUT,
    CLOSED
}
