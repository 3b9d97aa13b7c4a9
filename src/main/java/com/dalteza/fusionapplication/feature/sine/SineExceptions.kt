/*
 * Sealed set of Sine errors, each carrying a title and a detail, with the detail also used as the
 * Throwable message. The partial-failure variant instead holds the invitation metadata, all
 * visitor data and the failed entries, with an empty title and detail.
 */
package com.dalteza.fusionapplication.feature.sine

sealed class SineExceptions(open val title: String, open val detail: String) : Throwable(detail) {
    class SineGetSitesEmptyException(override val title: String, override val detail: String) :
        SineExceptions(title, detail)

    class SineGetSitesNotFoundException(override val title: String, override val detail: String) :
        SineExceptions(title, detail)

    class SineRequestPartiallyFailedException(
        val metaData: SineInvitationMetaData,
        val allVisitorData: List<SineInvitationVisitorData>,
        val failed: List<String>
    ) : SineExceptions("", "")

    class SineGeneralException(override val title: String, override val detail: String) :
        SineExceptions(title, detail)
}
