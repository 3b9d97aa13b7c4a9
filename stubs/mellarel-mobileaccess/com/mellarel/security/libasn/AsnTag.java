// Stands in for the Mellarel mobile access SDK's ASN.1 library (not served by any registry): the tag
// of an AsnObject, one class per X.690 tag class, compared by value; Simple names the common universal tags.
package com.mellarel.security.libasn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AsnTag {
    private final boolean mConstructed;

    AsnTag(boolean constructed) {
        mConstructed = constructed;
    }

    public boolean isConstructed() {
        return mConstructed;
    }

    public static final class Universal extends AsnTag {
        @NonNull private final AsnUniversalType mType;

        public Universal(boolean constructed, @NonNull AsnUniversalType type) {
            super(constructed);
            mType = type;
        }

        @NonNull
        public AsnUniversalType getType() {
            return mType;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            return o instanceof Universal && ((Universal) o).mType == mType && ((Universal) o).isConstructed() == isConstructed();
        }

        @Override
        public int hashCode() {
            return mType.hashCode() * 2 + (isConstructed() ? 1 : 0);
        }
    }

    /** Base of the three tag classes that carry a plain tag number. */
    abstract static class Numbered extends AsnTag {
        private final byte mValue;

        Numbered(boolean constructed, byte value) {
            super(constructed);
            mValue = value;
        }

        public byte getValue() {
            return mValue;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            return o != null && o.getClass() == getClass() && ((Numbered) o).mValue == mValue
                    && ((Numbered) o).isConstructed() == isConstructed();
        }

        @Override
        public int hashCode() {
            return getClass().hashCode() * 31 + mValue * 2 + (isConstructed() ? 1 : 0);
        }
    }

    public static final class ContextSpecific extends Numbered {
        public ContextSpecific(boolean constructed, byte value) {
            super(constructed, value);
        }
    }

    public static final class Application extends Numbered {
        public Application(boolean constructed, byte value) {
            super(constructed, value);
        }
    }

    public static final class Private extends Numbered {
        public Private(boolean constructed, byte value) {
            super(constructed, value);
        }
    }

    /** The universal tags in their usual form: SEQUENCE constructed, the others primitive. */
    public static final class Simple {
        public static final Universal NULL = new Universal(false, AsnUniversalType.NULL);
        public static final Universal INTEGER = new Universal(false, AsnUniversalType.INTEGER);
        public static final Universal BIT_STRING = new Universal(false, AsnUniversalType.BIT_STRING);
        public static final Universal OBJECT_IDENTIFIER = new Universal(false, AsnUniversalType.OBJECT_IDENTIFIER);
        public static final Universal UTF8_STRING = new Universal(false, AsnUniversalType.UTF8_STRING);
        public static final Universal PRINTABLE_STRING = new Universal(false, AsnUniversalType.PRINTABLE_STRING);
        public static final Universal IA5_STRING = new Universal(false, AsnUniversalType.IA5_STRING);
        public static final Universal UTC_TIME = new Universal(false, AsnUniversalType.UTC_TIME);
        public static final Universal GENERALIZED_TIME = new Universal(false, AsnUniversalType.GENERALIZED_TIME);
        public static final Universal SEQUENCE = new Universal(true, AsnUniversalType.SEQUENCE);

        private Simple() {}
    }
}
