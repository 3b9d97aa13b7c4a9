package com.dalteza.fusionapplication.feature.vms.request.model

import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import java.util.Calendar

/**
 * What the visitor request screen shows: the form, or the confirmation once the request is sent.
 */
sealed class VmsRequestState {

    /**
     * The form. Arrival can be picked on arrivalDays between arrivalStartHour and arrivalEndHour;
     * departure on departureDays, from arrivalTime (the earliest a visitor can leave) until
     * departureTime. Times are "HH:mm".
     */
    data class ViewState(
        val openingHours: String,
        val visitTypes: List<QuantityPriceOption>,
        val arrivalDays: MutableList<Calendar>,
        val departureDays: MutableList<Calendar> = mutableListOf(),
        val arrivalStartHour: String? = null,
        val arrivalEndHour: String? = null,
        val arrivalTime: String? = null,
        val departureTime: String? = null,
        val floorFieldText: String? = null,
        val floorInfoText: String? = null,
    ) : VmsRequestState() {
        val availableArrivalDays: List<Calendar>
            get() = arrivalDays

        val availableDepartureDays: List<Calendar>
            get() = departureDays

        val arrivalTimeFrom: String?
            get() = arrivalStartHour

        val arrivalTimeTo: String?
            get() = arrivalEndHour

        val departureTimeFrom: String?
            get() = arrivalTime

        val departureTimeTo: String?
            get() = departureTime
    }

    data class Submitted(val confirmationModel: ConfirmationScreenModel) : VmsRequestState()
}
