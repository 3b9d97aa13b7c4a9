/*
 * Models one concierge request parsed by Gson and turns its raw fields into display values through
 * a ResourceProvider: a localized requested-on line, a reference label, a status colour and
 * whether a QR code should show.
 */
package com.dalteza.fusionapplication.data.model.response.concierge

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

class ConciergeRequest(
    @SerializedName("id")
    val id: Int,

    @SerializedName("service_type")
    val serviceType: String,

    @SerializedName("requestedon")
    val requestedOn: String,

    @SerializedName("pending_approval")
    val pendingApproval: Boolean,

    @SerializedName("current_state")
    val currentState: RequestState?,

    @SerializedName("current_state_label")
    val currentStateLabel: String,

    @SerializedName("qrcode")
    val qrcode: String,

    @SerializedName("service")
    val service: Service,

    @SerializedName("capture_fields")
    val captureFields: List<CompletedCustomField>,

    @SerializedName("subscription")
    val subscription: SubscriptionDetails?
) : Serializable {

    /**
     * Reads requestedOn as yyyy-MM-dd HH:mm:ss in the US locale and rewrites it with the long
     * date-time pattern chosen from dateFormats in the device locale. The result is then placed
     * into the requested_on string.
     */
    fun getFormattedDate(resources: ResourceProvider, dateFormats: DateFormats): String =
        resources.getString(
            R.string.requested_on,
            DateTimeUtil.convertBetweenDateFormats(
                requestedOn,
                "yyyy-MM-dd HH:mm:ss", Locale.US,
                DateTimeUtil.getLongDateAndTimeFormat(dateFormats),
                Locale.getDefault()
            )
        )

    fun getFormattedId(resources: ResourceProvider): String = resources.getString(R.string.reference_num, id)

    fun getStatusColour(resources: ResourceProvider): Int =
        resources.getColor(currentState?.colour ?: R.color.text_color)

    // Only loan services that are not yet complete and have a code show a QR
    fun shouldShowQR() = service.mode == "loan" &&
            currentState != RequestState.COMPLETE && qrcode.isNotBlank()

}
