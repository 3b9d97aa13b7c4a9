package com.dalteza.fusionapplication.customview.formfields

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The value a [FormFieldView] holds; views save and restore it with their state.
 */
sealed class FormFieldValue : Parcelable {

    /**
     * Whether the user gave a value, as a mandatory field needs.
     */
    abstract fun valueExists(): Boolean

    @Parcelize
    data class StringValue(val data: String) : FormFieldValue() {
        override fun valueExists(): Boolean = data.isNotBlank()
    }

    @Parcelize
    data class NumberValue(val data: Int) : FormFieldValue() {
        override fun valueExists(): Boolean = true
    }

    /**
     * One chosen option: its title and the quantity taken.
     */
    @Parcelize
    data class SelectionValue(val data: Pair<String?, Int>) : FormFieldValue() {
        override fun valueExists(): Boolean = !data.first.isNullOrBlank()
    }

    /**
     * Several chosen options, each with its title and the quantity taken.
     */
    @Parcelize
    data class ListValue(val data: List<Pair<String?, Int>>) : FormFieldValue() {
        override fun valueExists(): Boolean = data.isNotEmpty()
    }

    /**
     * Images picked on the device (localFiles), the ids they got once uploaded (remoteIds) and the
     * text written with them.
     */
    @Parcelize
    data class ImagesValue(
        val localFiles: ArrayList<Uri>,
        val remoteIds: ArrayList<Long>,
        val text: String?
    ) : FormFieldValue() {
        override fun valueExists(): Boolean = localFiles.isNotEmpty()
    }

    @Parcelize
    object EmptyValue : FormFieldValue() {
        override fun valueExists(): Boolean = false
    }
}
