/*
 * Result of SineInvitationMetaData.validate(): one flag per failed rule, each false by default.
 */
package com.dalteza.fusionapplication.feature.sine

data class SineInvitationMetaDataErrors(
    val emptySubject: Boolean = false,
    val emptyVisitorType: Boolean = false,
    val emptyStarts: Boolean = false,
    val emptyEnds: Boolean = false,
    val endsBeforeStarts: Boolean = false,
    val endsBeforeNow: Boolean = false
) {
    /**
     * True if any flag is set; for example, only endsBeforeNow true still counts as an error.
     */
    val hasErrors: Boolean
        get() = emptySubject || emptyVisitorType || emptyStarts || emptyEnds || endsBeforeStarts || endsBeforeNow
}
