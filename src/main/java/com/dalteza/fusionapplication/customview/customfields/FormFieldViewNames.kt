package com.dalteza.fusionapplication.customview.customfields

import com.dalteza.fusionapplication.customview.formfields.FormFieldView

/**
 * [FormFieldView.isMandatory] and [FormFieldView.isBold] by the names the custom fields set them
 * with. They are extensions because an interface property named mandatory would have the same JVM
 * setter (setMandatory) as isMandatory.
 */
var FormFieldView.mandatory: Boolean
    get() = isMandatory
    set(value) {
        isMandatory = value
    }

var FormFieldView.bold: Boolean
    get() = isBold
    set(value) {
        isBold = value
    }
