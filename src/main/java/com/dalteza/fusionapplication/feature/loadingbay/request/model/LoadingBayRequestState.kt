package com.dalteza.fusionapplication.feature.loadingbay.request.model

import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import java.util.Calendar

/**
 * Contains the possible states that the loading bay request flow can be in
 */
sealed class LoadingBayRequestState{
    /**
     * Represents the state of the loading bay request view model that determines what the view should display
     */
    sealed class ViewState(open val heightLimitText: String?, open val openingHoursText: String): LoadingBayRequestState() {

        /**
         * Not a data class, so two instances are equal only if they are the same object. The two
         * texts are only passed up and are read through the ViewState properties.
         */
        class UnavailableLoadingBay(heightLimitText: String?, openingHoursText: String, val infoLabelState: InfoLabelView.State, val infoLabelText: String?): ViewState(heightLimitText, openingHoursText)

        /**
         * As a data class, instances compare by value and can be copied with one field changed. It
         * overrides the parent texts so they take part in equals, hashCode and copy.
         */
        data class AvailableLoadingBay(override val heightLimitText: String?,
                                       override val openingHoursText: String,
                                       val buildings: List<QuantityPriceOption>,
                                       val buildingIndex: Int?,
                                       val floors: List<QuantityPriceOption>,
                                       val floorIndex: Int?,
                                       val shop: String?,
                                       val availableDays: ArrayList<Calendar>,
                                       val availableTimes: List<QuantityPriceOption>,
                                        val companyData: String?,
                                        val vehicleData: String?,
                                        val regoData: String?
        ): ViewState(heightLimitText, openingHoursText)
    }

    /**
     * Represents that the request has been submitted successfully
     */
    class Submitted(val confirmationModel: ConfirmationScreenModel): LoadingBayRequestState()
}
