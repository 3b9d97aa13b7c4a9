package com.dalteza.fusionapplication.data.model.response.winHms

import android.content.res.Resources
import android.os.Parcelable
import com.dalteza.fusionapplication.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WinHmsLedgerResponse(

    @SerializedName("display_id")
    val membershipId: String?,

    @SerializedName("topup_service")
    val topupServiceId: Int,

    @SerializedName("balance_float")
    val balance: Float,

    @SerializedName("ledger_period")
    val ledgerDurationInDays: Int?,

    /**
     * Note that this list might INCLUDE rows that should be excluded from display.
     *
     * Use [getDisplayableTransactions] to get the correct rows to be shown.
     */
    @SerializedName("details")
    val details: List<WinHmsLedgerDataDetail>,
) : Parcelable {

    fun getBalanceDisplay(resources: Resources): String {
        // A balance of exactly zero is shown with the credit string.
        return if (balance >= 0f) {
            resources.getString(R.string.balance_credit, balance)
        } else {
            // Negated so the debit string gets a positive magnitude; for example, -12.5 is passed
            // as 12.5.
            resources.getString(R.string.balance_debit, -balance)
        }
    }
}
