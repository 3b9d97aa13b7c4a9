/*
 * Holds a label, size and price; @Parcelize generates the Parcelable code, and the class is also
 * Serializable.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Price(val label: String, val size: String, val price: Float) : Parcelable, Serializable {
}
