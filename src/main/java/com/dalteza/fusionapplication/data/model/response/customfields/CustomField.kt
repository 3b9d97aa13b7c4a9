package com.dalteza.fusionapplication.data.model.response.customfields

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A custom field that a service, event, offer or space asks the user to fill in (capture_fields).
 */
@Parcelize
data class CustomField(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("type")
    val type: CustomFieldType?,
    @SerializedName("attributes")
    val attributes: CustomFieldAttributes,
) : Parcelable, Serializable {
    /**
     * A field made by the app: name is its id, settings its attributes.
     */
    constructor(name: String, type: CustomFieldType?, label: String, settings: CustomFieldAttributes) :
        this(id = name, label = label, type = type, attributes = settings)
}
