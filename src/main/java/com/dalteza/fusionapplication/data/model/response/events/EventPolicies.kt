package com.dalteza.fusionapplication.data.model.response.events

import android.os.Parcelable
import com.dalteza.fusionapplication.data.policy.Policy
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The terms and privacy policies a booking of the event must accept; either may be absent.
 */
@Parcelize
data class EventPolicies(
    @SerializedName("terms") val eventTerms: Policy? = null,
    @SerializedName("privacy") val eventPrivacy: Policy? = null,
) : Serializable, Parcelable
