package com.dalteza.fusionapplication.data.model.request.adhocorder

import com.dalteza.fusionapplication.customview.formfields.FormFieldValue

/**
 * Turns the values of a custom fields form into the capture_fields a request sends.
 */
object CaptureFields {

    /**
     * One entry per field that holds a value, in the form's order: text and numbers as the value,
     * chosen options as their names (joined with ", ") plus each option with its quantity, images
     * as the ids they got when uploaded, with the text written beside them (or an empty one) as value.
     * Fields left empty are not sent.
     */
    @JvmStatic
    fun mapToCaptureFields(values: Map<String, FormFieldValue>?): ArrayList<CaptureFieldsModel> {
        val captureFields = ArrayList<CaptureFieldsModel>()
        values?.forEach { (id, value) ->
            val field = when (value) {
                is FormFieldValue.StringValue -> CaptureFieldsModel(id, value.data)
                is FormFieldValue.NumberValue -> CaptureFieldsModel(id, value.data.toString())
                is FormFieldValue.SelectionValue -> value.data.first?.let { name ->
                    CaptureFieldsModel(id, name, listOf(CaptureFieldOption(name, value.data.second)))
                }
                is FormFieldValue.ListValue -> value.data
                    .mapNotNull { (name, quantity) -> name?.let { CaptureFieldOption(it, quantity) } }
                    .takeIf { it.isNotEmpty() }
                    ?.let { options -> CaptureFieldsModel(id, options.joinToString { it.name }, options) }
                is FormFieldValue.ImagesValue -> value.remoteIds.takeIf { it.isNotEmpty() }?.let { ids ->
                    CaptureFieldsModel(id, value.text.orEmpty(), files = ids)
                }
                FormFieldValue.EmptyValue -> null
            }
            field?.let { captureFields.add(it) }
        }
        return captureFields
    }
}
