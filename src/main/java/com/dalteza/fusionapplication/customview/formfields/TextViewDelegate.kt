package com.dalteza.fusionapplication.customview.formfields

import android.widget.TextView

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Backs a text property with the text of textView. A read leaves out the star that
 * MandatoryDelegate appends to a mandatory field's label, so messages name the label alone.
 */
class TextViewDelegate(private val textView: TextView) : ReadWriteProperty<Any, CharSequence?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): CharSequence? {
        return textView.text?.removeSuffix("*")
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: CharSequence?) {
        textView.text = value
    }
}
