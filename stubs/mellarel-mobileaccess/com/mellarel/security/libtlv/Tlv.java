// Stands in for the Mellarel mobile access SDK's TLV library (not served by any registry): one FIDO
// UAF TLV node (16-bit tag, 16-bit length, both little-endian) holding bytes or child nodes, and
// the reader that turns bytes back into nodes as a family's TlvMetadata describes its tags.
package com.mellarel.security.libtlv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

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

    /** A leaf's bytes; null for a composite node. */
    @Nullable
    public byte[] getValue() {
        return mValue;
    }

    /** The first child under tag, or null when a composite node holds none (or this is a leaf). */
    @Nullable
    public Tlv<T> child(@NonNull T tag) {
        if (mChildren != null) {
            for (Tlv<T> child : mChildren) {
                if (child.mTag.equals(tag)) {
                    return child;
                }
            }
        }
        return null;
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

    /**
     * The nodes encoded one after another in bytes. A code that metadata calls composite is read
     * as nested nodes; a code it does not know, or a length running past the end, is refused with
     * IllegalArgumentException.
     */
    @NonNull
    public static <T> List<Tlv<T>> parse(@NonNull byte[] bytes, @NonNull TlvMetadata<T> metadata) {
        return parse(bytes, 0, bytes.length, metadata);
    }

    @NonNull
    private static <T> List<Tlv<T>> parse(@NonNull byte[] bytes, int offset, int end, @NonNull TlvMetadata<T> metadata) {
        List<Tlv<T>> nodes = new ArrayList<>();
        while (offset < end) {
            if (end - offset < 4) {
                throw new IllegalArgumentException("TLV header cut short at " + offset);
            }
            short code = (short) ByteArrayReader.getInt16(bytes, offset);
            int length = ByteArrayReader.getInt16(bytes, offset + 2);
            int start = offset + 4;
            if (start + length > end) {
                throw new IllegalArgumentException(String.format(Locale.US, "TLV 0x%04X runs past its parent", code & 0xFFFF));
            }
            T tag = metadata.tag(code);
            if (tag == null) {
                throw new IllegalArgumentException(String.format(Locale.US, "unknown TLV tag 0x%04X", code & 0xFFFF));
            }
            nodes.add(metadata.isComposite(code)
                    ? new Tlv<>(tag, code, parse(bytes, start, start + length, metadata))
                    : new Tlv<>(tag, code, Arrays.copyOfRange(bytes, start, start + length)));
            offset = start + length;
        }
        return nodes;
    }
}
