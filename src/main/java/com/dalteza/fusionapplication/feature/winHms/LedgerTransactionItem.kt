/*
 * Plain value holding one ledger entry's title, debit, credit, caption and date strings.
 */
package com.dalteza.fusionapplication.feature.winHms

data class LedgerTransactionItem(
    val title: String,
    val debit: String,
    val credit: String,
    val caption: String,
    val dateDisplay: String
)
