package com.dalteza.fusionapplication.customview.formfields

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Backs a field's label: the text goes to the label view, and the input (when there is one) gets
 * the hint made from the hint string and the label.
 */
class FormFieldDelegate(
    private val label: TextView,
    private val input: TextView?,
    @StringRes private val hint: Int
) : ReadWriteProperty<View, CharSequence?> {

    private var value: CharSequence? = null

    override fun getValue(thisRef: View, property: KProperty<*>): CharSequence? {
        return value
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: CharSequence?) {
        this.value = value
        label.text = value
        input?.hint = if (value.isNullOrBlank()) null else thisRef.resources.getString(hint, value)
    }
}
