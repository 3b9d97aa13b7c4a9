/*
 * Checks that MandatoryDelegate marks a label by appending an asterisk and colouring only the
 * asterisk with the error colour.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.dalteza.fusionapplication.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MandatoryDelegateTest {

    /**
     * A minimal view whose isMandatory property is backed by the delegate, which is handed the
     * label it edits.
     */
    private class Field(context: Context, label: TextView) : View(context) {
        var isMandatory by MandatoryDelegate(label)
    }

    @Test
    fun mandatoryLabelEndsWithOneAsteriskInTheErrorColourHoweverOftenItIsSet() {
        val context = RuntimeEnvironment.getApplication()
        val label = TextView(context).apply { text = "Company" }
        val field = Field(context, label)

        // Setting it twice proves a repeat does not add a second asterisk or span.
        field.isMandatory = true
        field.isMandatory = true

        val text = label.text as Spanned
        assertEquals("Company*", text.toString())
        val colours = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(1, colours.size)
        assertEquals(context.getColor(R.color.error_text), colours[0].foregroundColor)
        // 7 is the length of "Company", so the colour starts at the asterisk and the label's own
        // text keeps its colour.
        assertEquals(7, text.getSpanStart(colours[0]))
    }
}
