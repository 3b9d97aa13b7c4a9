/*
 * Holds one validation flag per visitor field, and hasErrors is true when any of the three is set.
 */
package com.dalteza.fusionapplication.feature.sine

data class SineInvitationVisitorDataErrors(
    val firstName: Boolean = false,
    val lastName: Boolean = false,
    val email: Boolean = false
) {
    val hasErrors: Boolean
        get() {
            return firstName || lastName || email
        }

}
