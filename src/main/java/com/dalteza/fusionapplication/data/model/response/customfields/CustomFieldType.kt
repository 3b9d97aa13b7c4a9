package com.dalteza.fusionapplication.data.model.response.customfields

import com.google.gson.annotations.SerializedName

/**
 * The kind of a custom field, which decides the form view built for it. An unknown type reads as
 * null.
 */
enum class CustomFieldType {
    @SerializedName("checkbox")
    CHECKBOX,

    @SerializedName("select")
    SELECT,

    @SerializedName("radio")
    RADIO,

    @SerializedName("date")
    DATE,

    @SerializedName("text_area")
    TEXT_AREA,

    @SerializedName("time")
    TIME,

    @SerializedName("input")
    INPUT,

    @SerializedName("numeric")
    NUMERIC,

    @SerializedName("email")
    EMAIL,

    @SerializedName("phone")
    PHONE,

    @SerializedName("upload")
    UPLOAD,

    @SerializedName("date_time")
    DATE_TIME,
}
