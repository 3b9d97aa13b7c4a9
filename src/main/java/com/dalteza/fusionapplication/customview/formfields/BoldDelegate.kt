/*
 * Backs a Boolean view property: reading returns the last value stored, and writing stores it and
 * restyles the label's typeface, using the bold string resource when true.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomTextView

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BoldDelegate(private val labelView: CustomTextView) : ReadWriteProperty<View, Boolean> {
    /**
     * Starts false, so the property reads false before its first assignment and the label is left
     * untouched until then.
     */
    private var isBold = false
    override fun getValue(thisRef: View, property: KProperty<*>): Boolean {
        return isBold
    }

    /**
     * The resources come from thisRef, the View owning the delegated property, not from the label
     * itself.
     */
    override fun setValue(thisRef: View, property: KProperty<*>, value: Boolean) {
        isBold = value
        if (value) {
            labelView.setCustomTypeFace(thisRef.resources.getString(R.string.bold))
        } else if (!value) {
            labelView.setCustomTypeFace("")
        }
    }
}
