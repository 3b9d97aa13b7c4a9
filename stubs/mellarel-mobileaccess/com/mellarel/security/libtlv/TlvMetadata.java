// Stands in for the Mellarel mobile access SDK's TLV library (not served by any registry): what a
// family of TLV tags means (tag lookup, which codes nest TLVs) and how a value is printed in dumps.
package com.mellarel.security.libtlv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Locale;

public abstract class TlvMetadata<T> {

    /** The tag of a 16-bit code, or null when the code is unknown. */
    @Nullable
    public abstract T tag(short t);

    /** Whether a value under this code holds nested TLVs rather than plain bytes. */
    public abstract boolean isComposite(short t);

    /**
     * Appends the value as hex, 16 dash-separated bytes a row, each row indented. Subclasses put
     * an interpreted line in front and then call this.
     */
    public void printValue(short t, byte[] value, StringBuilder sb, int indent) {
        for (int ix = 0; ix < value.length; ix += 16) {
            sb.append(stringRepeating(' ', indent));
            int end = Math.min(value.length, ix + 16);
            for (int jx = ix; jx < end; jx++) {
                sb.append(String.format(Locale.US, jx + 1 < end ? "%02X-" : "%02X", value[jx]));
            }
            sb.append('\n');
        }
    }

    @NonNull
    protected static String stringRepeating(char character, int repeats) {
        char[] arr = new char[repeats];
        Arrays.fill(arr, character);
        return new String(arr);
    }
}
