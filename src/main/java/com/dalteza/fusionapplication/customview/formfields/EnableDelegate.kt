package com.dalteza.fusionapplication.customview.formfields

import android.view.View

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Backs a Boolean property with whether view (the field's input) takes input.
 */
class EnableDelegate(private val view: View) : ReadWriteProperty<View, Boolean> {
    override fun getValue(thisRef: View, property: KProperty<*>): Boolean {
        return view.isEnabled
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: Boolean) {
        view.isEnabled = value
    }
}
