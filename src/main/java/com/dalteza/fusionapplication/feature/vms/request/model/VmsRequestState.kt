package com.dalteza.fusionapplication.feature.vms.request.model

import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import java.util.Calendar

/**
 * What the visitor request screen shows: the form, or the confirmation once the request is sent.
 */
sealed class VmsRequestState {

    /**
     * The form. Arrival can be picked on availableArrivalDays between arrivalTimeFrom and
     * arrivalTimeTo; departure on availableDepartureDays, from departureTimeFrom (the earliest a
     * visitor can leave) until departureTimeTo. Times are "HH:mm".
     */
    data class ViewState(
        val openingHours: String,
        val visitTypes: List<QuantityPriceOption>,
        val availableArrivalDays: MutableList<Calendar>,
        val availableDepartureDays: MutableList<Calendar> = mutableListOf(),
        val arrivalTimeFrom: String? = null,
        val arrivalTimeTo: String? = null,
        val departureTimeFrom: String? = null,
        val departureTimeTo: String? = null,
        val floorFieldText: String? = null,
        val floorInfoText: String? = null,
    ) : VmsRequestState()

    data class Submitted(val confirmationModel: ConfirmationScreenModel) : VmsRequestState()
}
