package com.dalteza.fusionapplication.data.model.response.winHms

import kotlin.text.drop
import kotlin.text.startsWith
import kotlin.text.trim

/**
 * Keeps only rows that have a date, details and a debit or credit amount,
 * and normalises rows whose amounts carry a leading '-'.
 */
fun List<WinHmsLedgerDataDetail>.getDisplayableTransactions() = this.filter { transaction ->
    return@filter !(transaction.dateText.isBlank() ||
            transaction.details.isBlank() ||
            (transaction.debit.isBlank() && transaction.credit.isBlank()))
}.map { transaction ->

    // attempt to fix swapped columns
    val trimmedDebit = transaction.debit.trim()
    val trimmedCredit = transaction.credit.trim()

    // drop the leading '-' and swap the columns
    if (trimmedDebit.startsWith('-') || trimmedCredit.startsWith('-')) {
        when {
            // Debit is checked first, so if both amounts start with '-', only the debit loses its
            // sign. Debit "-50" with credit "" becomes debit "" and credit "50".
            trimmedDebit.startsWith('-') -> {
                transaction.copy(
                    debit = trimmedCredit,
                    credit = trimmedDebit.drop(1)
                )
            }

            // For example, credit " -20 " becomes debit "20", and the trimmed debit moves to
            // credit.
            trimmedCredit.startsWith('-') -> {
                transaction.copy(
                    credit = trimmedDebit,
                    debit = trimmedCredit.drop(1)
                )
            }

            else -> {
                transaction.copy(
                    credit = trimmedDebit.drop(1),
                    debit = trimmedCredit.drop(1)
                )
            }
        }
    } else {
        // Rows with no leading '-' keep their original, untrimmed amounts.
        transaction
    }
}
