package com.dalteza.fusionapplication.customview.formfields

/**
 * One input of a form: its id, label, whether it must be filled and is shown bold or enabled,
 * its [FormFieldValue], and its error message.
 */
interface FormFieldView {
    var fieldId: String?
    var label: CharSequence?
    var isMandatory: Boolean
    var isBold: Boolean
    var enableInput: Boolean
    var value: FormFieldValue

    /**
     * Whether the current value is not acceptable (for example empty while mandatory).
     */
    fun shouldShowError(): Boolean

    /**
     * Shows error, or the field's own message when it is null.
     */
    fun showError(error: String? = null)

    fun hideError()
}
