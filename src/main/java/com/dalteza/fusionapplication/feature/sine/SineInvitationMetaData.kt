package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the request form holds for the whole invite. starts and ends are the texts shown in the
 * date fields; startDate and endDate the picked times in milliseconds (0 while none is picked).
 */
@Parcelize
data class SineInvitationMetaData(
    var subject: String = "",
    var message: String = "",
    var visitorType: String = "",
    var starts: String = "",
    var ends: String = "",
    var startDate: Long = 0,
    var endDate: Long = 0,
    var notes: String = "",
) : Parcelable {

    /**
     * Subject, visitor type, start and end are required; the visit must end after it starts and
     * after now.
     */
    fun validate(): SineInvitationMetaDataErrors {
        val emptyStarts = starts.isEmpty() || startDate <= 0
        val emptyEnds = ends.isEmpty() || endDate <= 0
        return SineInvitationMetaDataErrors(
            emptySubject = subject.isNullOrBlank(),
            emptyVisitorType = visitorType.isNullOrBlank(),
            emptyStarts = emptyStarts,
            emptyEnds = emptyEnds,
            endsBeforeStarts = !emptyStarts && !emptyEnds && endDate <= startDate,
            endsBeforeNow = !emptyEnds && endDate < System.currentTimeMillis()
        )
    }

    /**
     * True once anything was entered.
     */
    fun isDirty() = !subject.isNullOrEmpty() || !message.isNullOrEmpty() || !visitorType.isNullOrEmpty() ||
        starts.isNotEmpty() || ends.isNotEmpty() || !notes.isNullOrEmpty()
}
