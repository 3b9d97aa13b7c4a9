/*
 * Delegates a View's Boolean "mandatory" property and keeps a label in step with it: setting true
 * ends the label with an error-coloured asterisk, and false removes it. The flag is stored here,
 * so reading it never inspects the label.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MandatoryDelegate(private val labelView: TextView) : ReadWriteProperty<View, Boolean> {

    private var isMandatory: Boolean = false

    override fun getValue(thisRef: View, property: KProperty<*>): Boolean {
        return isMandatory
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: Boolean) {
        isMandatory = value
        // The suffix is stripped first so that repeated true assignments never stack asterisks,
        // e.g. "Name*" becomes "Name" plus one red "*". Because `toString` drops spans, any
        // earlier label styling is lost.
        labelView.text = if (value) {
            labelView.text.toString().removeSuffix("*")
                .normal()
                .plus("*".color(ContextCompat.getColor(thisRef.context, R.color.error_text)))
        } else {
            labelView.text
                .toString()
                .removeSuffix("*")
                .normal()
        }
    }
}
