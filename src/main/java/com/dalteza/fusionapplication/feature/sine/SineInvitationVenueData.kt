package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The Sine site an invite is made for, with the tenancy, building and address shown for it and the
 * visitor types it offers.
 */
@Parcelize
data class SineInvitationVenueData(
    val id: String,
    val tenant: String,
    val building: String,
    val address: String,
    val visitorTypes: @RawValue List<QuantityPriceOption>,
) : Parcelable {
    val siteId: String
        get() = id

    val tenancy: String
        get() = tenant
}
