/*
 * Gson model of a response, mapped from the JSON keys status, msg and data, where data may be
 * null.
 */
package com.dalteza.fusionapplication.data.model

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

data class ThemeModelResponse(
	@SerializedName("status") @JvmField val status: String,
	@SerializedName("msg") @JvmField val message: String,
	@SerializedName("data") @JvmField val data: ThemeModelResponseData?
)
