/*
 * Holds one ledger row that Gson reads from JSON; every field stays a raw string, and the row can
 * be passed between Android components as a Parcelable.
 */
package com.dalteza.fusionapplication.data.model.response.winHms

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Amounts are kept as text so blanks and leading '-' signs survive parsing for
 * getDisplayableTransactions to filter rows or swap columns.
 */
@Parcelize
data class WinHmsLedgerDataDetail(
    @SerializedName("date")
    val dateText: String,

    @SerializedName("outlet")
    val outlet: String,

    @SerializedName("refno")
    val refno: String,

    @SerializedName("details")
    val details: String,

    @SerializedName("debit_amount")
    val debit: String,

    @SerializedName("credit_amount")
    val credit: String,

    @SerializedName("narration")
    val narration: String,
) : Parcelable
