/*
 * Holds what a successful event scan reports: the person's name, company and image, the event, and
 * the completed custom fields.
 */
package com.dalteza.fusionapplication.feature.scanservice.event

import android.os.Parcelable
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField
import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class AfterScanModel(@JvmField val fullName: String?, @JvmField val company: String?, @JvmField val imageUrl: String?,
                          @JvmField val event: EventAttemptResponse,
                          @JvmField val customFieldList: ArrayList<CompletedCustomField>?
) : Parcelable
