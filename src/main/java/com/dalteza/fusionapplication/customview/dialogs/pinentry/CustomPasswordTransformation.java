/*
 * Masks PIN input by wrapping the field text in a CharSequence whose length matches the source but
 * whose characters all read as a heavy asterisk; one instance carries no state and can be shared
 * between fields.
 */
package com.dalteza.fusionapplication.customview.dialogs.pinentry;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

class CustomPasswordTransformation extends PasswordTransformationMethod {
    /**
     * A new wrapper is built each time the view asks for the displayed text, so it always reflects
     * the current source length.
     */
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence mSource;

        PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        public int length() {
            return mSource.length();
        }

        // Every character is masked with a heavy asterisk
        public char charAt(int index) {
            return '\u2731';
        }

        @NonNull
        public CharSequence subSequence(int start, int end) {
            // Slices delegate to the source, so subSequence returns the real characters, not
            // asterisks; only charAt masks.
            return mSource.subSequence(start, end);
        }
    }
}
