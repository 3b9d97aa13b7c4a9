/*
 * Checks that CustomPasswordTransformation masks a PIN with one masking character per typed
 * character.
 */
package com.dalteza.fusionapplication.customview.dialogs.pinentry;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPasswordTransformationTest {

    @Test
    public void pinIsShownAsOneAsteriskPerTypedDigit() {
        EditText pin = new EditText(RuntimeEnvironment.getApplication());
        pin.setText("4096");

        // The transformation is given the field's current text and the field itself, as the
        // framework would call it.
        CharSequence shown = new CustomPasswordTransformation().getTransformation(pin.getText(), pin);

        assertEquals(4, shown.length());
        for (int i = 0; i < shown.length(); i++) {
            // Each position shows the same character, whatever the digit.
            assertEquals('\u2731', shown.charAt(i));
        }
    }
}
