/*
 * Turns a ledger response into display strings and list items for the transactions screen. init
 * must be called first. It stores the building data and resources that currencySymbol,
 * formatMonetaryDisplayText and getAdapterItem read, then fills the public lateinit fields.
 * Transactions are grouped by their date text. Each group becomes a date header item followed by
 * one card item holding that day's formatted entries.
 */
package com.dalteza.fusionapplication.feature.winHms

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerDataDetail
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerResponse
import com.dalteza.fusionapplication.data.model.response.winHms.getDisplayableTransactions
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import java.util.Locale

class LedgerTransactionsViewModel : ViewModel() {

    /**
     * Stays 0 unless the config theme supplies an app background colour. The value is handed to
     * every card item.
     */
    private var separatorBackgroundColor = 0

    private lateinit var buildingDataModel: BuildingDataModel
    private lateinit var resources: Resources

    lateinit var balance: String
    lateinit var balanceLabel: String
    lateinit var membershipId: String
    lateinit var items: List<AdapterItem<*>>

    /**
     * -1 means no duration is known. The fragment shows the day-count message only for values
     * above zero.
     */
    var durationInDays = -1
    var topupServiceId = -1
    /**
     * Reads buildingDataModel, so accessing this before init throws.
     */
    val currencySymbol: String
        get() = buildingDataModel.currencySymbol

    fun init(
        ledgerData: WinHmsLedgerResponse,
        buildingDataModel: BuildingDataModel,
        resources: Resources,
        context: Context
    ) {
        this.buildingDataModel = buildingDataModel
        this.resources = resources

        val cbreConfig = Utility.getCbreConfig(context)
        cbreConfig.theme.app_background_color?.let {
            separatorBackgroundColor = it.toInt()
        }

        membershipId = ledgerData.membershipId ?: ""
        topupServiceId = ledgerData.topupServiceId

        balance = ledgerData.getBalanceDisplay(resources)
        // A zero balance counts as available. Only a negative balance gets the outstanding label.
        balanceLabel = resources.getString(
            if (ledgerData.balance >= 0) R.string.balance_available else R.string.balance_outstanding
        )

        durationInDays = ledgerData.ledgerDurationInDays?.toInt() ?: -1

        // Must come after the assignments above, because getAdapterItem reads buildingDataModel,
        // resources and separatorBackgroundColor.
        items = ledgerData.details.getAdapterItem()
    }

    /**
     * Returns an empty string when the value is blank or parses to zero. For example, sign "-"
     * with "12.50" fills the balance format with "-", the currency symbol and "12.50", while
     * "0.00" gives "". A non-blank value that is not a number makes toFloat throw
     * NumberFormatException.
     */
    private fun formatMonetaryDisplayText(
        sign: String,
        value: String,
        bypassZeroCheck: Boolean = false
    ): String {
        // If checking the "credit"/"debit" itself, use "bypassZeroCheck" to avoid returning blank text for "+0.00"
        return if (value.isNotBlank() && (value.toFloat() != 0f || bypassZeroCheck)) {
            resources.getString(R.string.my_ledger_balance, sign, buildingDataModel.currencySymbol, value)
        } else ""
    }

    // Groups the displayable transactions by date into a date header followed by a card of that day's entries
    private fun List<WinHmsLedgerDataDetail>.getAdapterItem(): List<AdapterItem<*>> {

        val items = mutableListOf<AdapterItem<*>>()

        val dateFormats = buildingDataModel.dateFormats

        // groupBy keeps dates in the order they first appear in getDisplayableTransactions. Every
        // group it builds is non-empty, so first() below always finds an entry.
        val grouped = getDisplayableTransactions().groupBy { it.dateText }

        // The group index builds the item ids, so the first group yields "date0" and "card0" and
        // the second yields "date1" and "card1".
        grouped.asSequence().forEachIndexed { index, (_, transactions) ->
            val ledgerTransactions = transactions.map { transaction ->
                var debitDisplay = formatMonetaryDisplayText("-", transaction.debit)
                var creditDisplay = formatMonetaryDisplayText("+", transaction.credit)
                // When both amounts are blank or zero, the credit is formatted again with the zero
                // check skipped, so a "0.00" entry shows as a plus-zero amount instead of none. A
                // blank credit still gives an empty string.
                if (debitDisplay.isBlank() && creditDisplay.isBlank()) {
                    creditDisplay = formatMonetaryDisplayText(
                        sign = "+",
                        value = transaction.credit,
                        bypassZeroCheck = true
                    )
                }

                // dateDisplay parses dateText as yyyy-MM-dd in the US locale and reformats it with
                // the building's short date format in the device locale.
                LedgerTransactionItem(
                    title = transaction.details,
                    debit = debitDisplay,
                    credit = creditDisplay,
                    caption = when {
                        // With both outlet and reference, the caption joins them through a string
                        // resource. With only one of them, that one is used alone. With neither,
                        // the caption is empty.
                        transaction.refno.isNotBlank() && transaction.outlet.isNotBlank() ->
                            resources.getString(R.string.my_ledger_transaction_description, transaction.outlet, transaction.refno)

                        transaction.refno.isBlank() && transaction.outlet.isNotBlank() -> transaction.outlet
                        transaction.refno.isNotBlank() -> transaction.refno
                        else -> ""
                    },
                    dateDisplay = DateTimeUtil.convertBetweenDateFormats(
                        transaction.dateText,
                        "yyyy-MM-dd",
                        Locale.US,
                        DateTimeUtil.getShortDateFormat(dateFormats),
                        Locale.getDefault()
                    )
                )
            }

            // The header takes the first entry's formatted date, which every entry in the group
            // shares because they were grouped by the same dateText.
            items.add(LedgerTransactionsDateAdapterItem(
                itemId = "date$index",
                date = ledgerTransactions.first().dateDisplay
            ))

            items.add(LedgerTransactionsAdapterItem(
                itemId = "card$index",
                transactions = ledgerTransactions,
                separatorBackgroundColor = separatorBackgroundColor
            ))
        }

        return items
    }
}
