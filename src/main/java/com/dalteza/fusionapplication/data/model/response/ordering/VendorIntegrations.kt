package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The integrations of a vendor; only the Ritual one exists.
 */
class VendorIntegrations(
    @SerializedName("ritual")
    val ritual: RitualIntegration?
) : Serializable
