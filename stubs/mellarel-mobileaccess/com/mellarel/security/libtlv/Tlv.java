// Stands in for the Mellarel mobile access SDK's TLV library (not served by any registry): one FIDO
// UAF TLV node (16-bit tag, 16-bit length, both little-endian) holding bytes or child nodes.
package com.mellarel.security.libtlv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public final class Tlv<T> {
    @NonNull private final T mTag;
    private final short mCode;
    @Nullable private final byte[] mValue;
    @Nullable private final List<Tlv<T>> mChildren;

    /** A leaf holding value. */
    public Tlv(@NonNull T tag, short code, @NonNull byte[] value) {
        mTag = tag;
        mCode = code;
        mValue = value;
        mChildren = null;
    }

    /** A composite node holding children in order. */
    public Tlv(@NonNull T tag, short code, @NonNull List<Tlv<T>> children) {
        mTag = tag;
        mCode = code;
        mValue = null;
        mChildren = Collections.unmodifiableList(children);
    }

    @NonNull
    public T getTag() {
        return mTag;
    }

    /** The node's encoding: tag, length of the contents, then the value or each child's encoding. */
    @NonNull
    public byte[] serialize() {
        byte[] contents;
        if (mChildren != null) {
            ByteArrayOutputStream children = new ByteArrayOutputStream();
            for (Tlv<T> child : mChildren) {
                byte[] encoded = child.serialize();
                children.write(encoded, 0, encoded.length);
            }
            contents = children.toByteArray();
        } else {
            contents = mValue;
        }
        if (contents.length > 0xFFFF) {
            throw new IllegalArgumentException("TLV contents longer than 65535 bytes");
        }
        byte[] out = new byte[4 + contents.length];
        out[0] = (byte) mCode;
        out[1] = (byte) (mCode >> 8);
        out[2] = (byte) contents.length;
        out[3] = (byte) (contents.length >> 8);
        System.arraycopy(contents, 0, out, 4, contents.length);
        return out;
    }
}
