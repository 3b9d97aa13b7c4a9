/*
 * Stores a string id for a view property and mirrors it onto the view's integer id as the string's
 * hash code, or 0 when null.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewIdDelegate(private val view : View) : ReadWriteProperty<View, String?> {

    private var id : String? = null

    override fun getValue(thisRef: View, property: KProperty<*>): String? {
        return id
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: String?) {
        id = value
        view.id = value?.hashCode() ?: 0
    }
}
