/*
 * Stacks one CustomFieldResponseView per completed custom field, vertically. For each field,
 * setResponses turns the stored value into display text that depends on the field type. It then
 * hands the label, text, options and files to the child view. Image taps from any child are
 * forwarded to a single optional listener.
 */
package com.dalteza.fusionapplication.customview.customfields.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldType
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import java.util.Locale

class CustomFieldResponseContainer : LinearLayout {

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        orientation = VERTICAL
    }

    /**
     * Lazy, so the building date formats are read from config only on first use inside
     * setResponses. It is not read during construction, and later calls reuse the same value.
     */
    private val dateFormats: DateFormats by lazy { Utility.getCbreConfig(context).buildingData.dateFormats }

    /**
     * Views are appended after any existing children, so a second call adds a second set of rows
     * rather than replacing the first.
     */
    fun setResponses(responses: List<CompletedCustomField>, listener: ImageTappedListener? = null) {
        responses.forEach {
            val responseView = CustomFieldResponseView(context)
            // DATE and DATE_TIME values are parsed from fixed app formats in Locale.US and
            // re-rendered in the building's short formats in the device locale. TIME uses
            // convertTimeFormat. Any other type is shown as stored, and a null value becomes an
            // empty string before conversion.
            val contentValue = when (it.definition.type) {
                CustomFieldType.DATE -> {
                    DateTimeUtil.convertBetweenDateFormats(
                        it.value.orEmpty(),
                        AppConsts.DATE_FORMAT_SHORT,
                        Locale.US,
                        DateTimeUtil.getShortDateFormat(dateFormats),
                        Locale.getDefault()
                    )
                }

                CustomFieldType.TIME -> {
                    DateTimeUtil.convertTimeFormat(it.value.orEmpty(), dateFormats)
                }

                CustomFieldType.DATE_TIME -> {
                    DateTimeUtil.convertBetweenDateFormats(
                        it.value.orEmpty(),
                        AppConsts.DATE_FORMAT_DATE_TIME,
                        Locale.US,
                        DateTimeUtil.getShortDateAndTimeFormat(dateFormats),
                        Locale.getDefault()
                    )
                }

                else -> {
                    it.value.orEmpty()
                }
            }
            responseView.setResponse(
                title = it.definition.label,
                content = contentValue,
                choices = it.options,
                files = it.files,
                imageTappedListener = { image -> listener?.onImageTapped(image) }
            )
            addView(responseView)
        }
    }

}
