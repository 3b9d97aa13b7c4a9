package com.dalteza.fusionapplication.feature.sine

/**
 * A visitor row of the request form: the visitor's data and the header shown while no name is
 * entered.
 */
data class SineInvitationVisitorRow(
    val data: SineInvitationVisitorData,
    val header: String,
) {
    val defaultLabel: String
        get() = header
}
