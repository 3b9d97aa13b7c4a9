/*
 * Models one ASN.1 value as a tag plus either raw content bytes, a list of child AsnObjects, or
 * nothing, and converts it to and from DER-style tag-length-value bytes with single-byte tags.
 * Encoding first sizes the tree through getLength, getHeaderLength and getOuterLength, which
 * recurse over children. derEncodeTo then writes each header and recurses into the children at the
 * running offset. derDecode walks the same layout in reverse: it reads a header, checks the length
 * against the caller's bounds and recurses into constructed contents. Static helpers convert
 * integers, object identifiers and UTC or generalized times to and from content bytes, and printTo
 * uses them to render an indented dump with hex bytes.
 */
package com.mellarel.security.libasn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.mobileaccess.FatalError;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AsnObject {
    @NonNull private final AsnTag mTag;
    /**
     * Holds null only from the no-argument constructor, a byte[] for primitive tags and a
     * List<AsnObject> for constructed tags. The constructors enforce the last two, and every
     * length, encode and print method branches on which of these it finds.
     */
    @Nullable private final Object mContents;

    @NonNull
    public static AsnObject sequence( AsnObject ... children ) {
        return sequence( Arrays.asList(children) );
    }
    @NonNull
    public static AsnObject sequence( List<AsnObject> children ) {
        return new AsnObject( AsnTag.Simple.SEQUENCE, children );
    }
    @NonNull
    public static AsnObject integer( @NonNull byte[] bytes ) {
        return new AsnObject( AsnTag.Simple.INTEGER, bytes );
    }
    @NonNull
    public static AsnObject utcTime( @NonNull Date time ) {
        return new AsnObject( AsnTag.Simple.UTC_TIME, encodeUtcTime(time) );
    }
    @NonNull
    public static AsnObject generalizedTime( @NonNull Date time ) {
        return new AsnObject( AsnTag.Simple.GENERALIZED_TIME, encodeGeneralizedTime(time) );
    }
    @NonNull
    public static AsnObject objectIdentifier( @NonNull String oid ) {
        return new AsnObject( AsnTag.Simple.OBJECT_IDENTIFIER, encodeObjectIdentifier(oid) );
    }
    @NonNull
    public static AsnObject bitString( @NonNull byte[] bytes ) {
        return new AsnObject( AsnTag.Simple.BIT_STRING, bytes );
    }
    @NonNull
    public static AsnObject utf8String( String str ) {
        return new AsnObject( AsnTag.Simple.UTF8_STRING, str.getBytes(StandardCharsets.UTF_8) );
    }

    /**
     * A NULL tag with no contents: isEmpty is true, getOuterLength is 0, derEncodeTo writes
     * nothing for it and printTo prints nothing.
     */
    public AsnObject() {
        this.mTag = AsnTag.Simple.NULL;
        this.mContents = null;
    }
    /**
     * The array is stored by reference, so later changes to it change this object's encoding. A
     * constructed tag throws FatalError, which keeps byte[] contents limited to primitive tags.
     */
    public AsnObject( @NonNull AsnTag tag, @NonNull byte[] contents ) {
        if( tag.isConstructed() ) {
            throw new FatalError("Constructed tag must be initalized with children, not raw data");
        }

        this.mTag = tag;
        this.mContents = contents;
    }
    /**
     * The list is stored by reference, and its children's sizes are summed again on every
     * getLength call; a primitive tag throws FatalError.
     */
    public AsnObject( @NonNull AsnTag tag, @NonNull List<AsnObject> contents ) {
        if( !tag.isConstructed() ) {
            throw new FatalError("Non-constructed tag must be initalized with data, not children");
        }

        this.mTag = tag;
        this.mContents = contents;
    }
    public AsnObject( @NonNull AsnTag tag, @NonNull AsnObject ... contents ) {
        this( tag, Arrays.asList(contents) );
    }

    public @NonNull AsnTag getTag() {
        return mTag;
    }
    /**
     * For a constructed object this sums each child's full header-plus-contents size, recursing
     * through the whole subtree on every call; children with outer lengths 3 and 5 give 8.
     * Contents of any type other than byte[] or List raise FatalError.
     */
    public int getLength() {
        if( mContents == null ) {
            return 0;
        } else if( mContents instanceof byte[] ) {
            return ((byte[]) mContents).length;
        } else if( mContents instanceof List ) {
            //noinspection unchecked
            List<AsnObject> list = (List<AsnObject>) mContents;
            int length = 0;
            for( AsnObject child : list ) {
                length += child.getOuterLength();
            }
            return length;
        } else {
            throw new FatalError("Illegal Asn Object contents: " + mContents);
        }
    }
    /**
     * Counts one tag byte plus the DER length field: one byte for lengths under 128, otherwise a
     * 0x8N count byte followed by N big-endian length bytes. Length 200 is written 0x81 0xC8, so
     * 3; length 300 is 0x82 0x01 0x2C, so 4. A negative length, which int overflow of a large
     * child sum would produce, raises FatalError.
     */
    public int getHeaderLength() {
        int length = getLength();
        if( length < 0 ) {
            throw new FatalError("AsnObject somehow has negative length?");
        } else if( length < 128 ) {
            return 2; // [tag] [len]
        } else if( length < 256 ) {
            return 3; // [tag] [lenlen] [len_b0]
        } else if( length < 65536 ) {
            return 4; // [tag] [lenlen] [len_b1] [len_b0]
        } else if( length < 16777216 ) {
            return 5; // [tag] [lenlen] [len_b2] [len_b1] [len_b0]
        } else {
            return 6; // [tag] [lenlen] [len_b3] [len_b2] [len_b1] [len_b0]
        }
    }
    /**
     * An empty object contributes 0 rather than a two-byte header, which matches derEncodeTo
     * writing nothing for it, so a parent's length agrees with the bytes actually written.
     */
    public int getOuterLength() {
        if( isEmpty() ) {
            return 0;
        } else {
            return getHeaderLength() + getLength();
        }
    }

    /**
     * Returns the stored array itself, so changing it changes this object; null for constructed or
     * empty objects.
     */
    public @Nullable byte[] getValue() {
        if( mContents instanceof byte[] ) {
            return (byte[]) mContents;
        } else {
            return null;
        }
    }
    //noinspection unchecked
    public @Nullable List<AsnObject> getChildren() {
        if( mContents instanceof List ) {
            return (List<AsnObject>) mContents;
        } else {
            return null;
        }
    }

    /**
     * Equal when the tags are equal and the contents are both null, both byte arrays with the same
     * bytes, or both lists whose children are equal pairwise through this same method. Mixed
     * content kinds are never equal.
     */
    public boolean equals( @Nullable Object o ) {
        if( !(o instanceof AsnObject) ) {
            return false;
        }
        AsnObject that = (AsnObject) o;
        if( !mTag.equals( that.mTag ) ) {
            return false;
        }
        if( mContents == null && that.mContents == null ) {
            return true;
        }
        if( mContents instanceof byte[] && that.mContents instanceof byte[] ) {
            return Arrays.equals( (byte[]) mContents, (byte[]) that.mContents );
        }
        if( mContents instanceof List && that.mContents instanceof List ) {
            return mContents.equals( that.mContents );
        }
        return false;
    }

    public boolean isEmpty() {
        return mContents == null;
    }
    /**
     * Null for constructed or empty objects and for universal tags other than INTEGER.
     * Application, context-specific and private tags are decoded as integers whatever they hold,
     * and contents over four bytes also give null through decodeInteger.
     */
    public @Nullable Integer asInteger() {
        if( !mTag.isConstructed() && mContents instanceof byte[] ) {
            if( (mTag instanceof AsnTag.Universal) && ((AsnTag.Universal)mTag).getType() != AsnUniversalType.INTEGER ) {
                return null; // not an integer
            } else {
                return decodeInteger((byte[]) mContents);
            }
        } else {
            return null;
        }
    }

    public @NonNull String toString() {
        // Four spaces per nesting level, with dates shown in the device's default time zone.
        return toString( 4 );
    }
    /**
     * The argument is the number of spaces added per nesting level; the top-level name always
     * starts at column 0.
     */
    public @NonNull String toString( int indent ) {
        return toString( TimeZone.getDefault(), indent );
    }
    public @NonNull String toString( TimeZone tz, int indent ) {
        StringBuilder builder = new StringBuilder();
        printTo( builder, tz, 0, indent );
        return builder.toString();
    }
    /**
     * indent is the current column and step the increase per level. A constructed object prints
     * its name line, then each child one step deeper. A primitive object prints its name line,
     * then printValue's output one step deeper.
     */
    private void printTo( @NonNull StringBuilder builder, @NonNull TimeZone tz, int indent, int step ) {
        if( mContents == null ) {
            return;
        }

        if( mContents instanceof List ) {
            //noinspection unchecked
            List<AsnObject> list = (List<AsnObject>) mContents;
            printName( mTag, getLength(), builder, indent );
            for( AsnObject child : list ) {
                child.printTo( builder, tz, indent + step, step );
            }
        } else if( mContents instanceof byte[] ) {
            printName( mTag, getLength(), builder, indent );
            printValue( mTag, (byte[]) mContents, tz, builder, indent + step );
        } else {
            throw new FatalError("Illegal Asn Object contents: " + mContents);
        }
    }

    /**
     * Decodes one object starting at index 0; bytes after the end of that object are ignored
     * rather than rejected.
     */
    public static @Nullable AsnObject derDecode( @NonNull byte[] input ) {
        return derDecode( input, 0, input.length );
    }
    /**
     * Returns null instead of throwing for short, out-of-range or malformed input. len bounds the
     * whole object, header included, so a caller walking a sequence passes the bytes left in its
     * parent.
     */
    public static @Nullable AsnObject derDecode( @NonNull byte[] input, int offset, int len ) {
        // [tag] [len0] ([len1] [len2] ... )? (<data...>)?
        if( len < 2 ) {
            return null; // not enough data for 'tag' and 'len0'
        }
        // Comparing offset with input.length - len avoids the int overflow that computing offset +
        // len could hit.
        if( offset < 0 || offset > input.length - len ) {
            return null; // range lies outside the input
        }
        // The length count is checked here because decodeHeader reads the count bytes without any
        // array bounds check and accepts counts up to six.
        int lenByte = ((int)input[offset+1]) & 0xFF;
        if( (lenByte & 0x80) != 0 ) {
            int lenlen = lenByte & 0x7F;
            // Four length bytes is the most an int holds, so a 0x85 byte is rejected. A 0x80 byte
            // has a count of zero and passes, decoding as empty contents with a two-byte header.
            if( lenlen > 4 || 2 + lenlen > len ) {
                return null; // length bytes missing or too large for an int
            }
        }

        AsnHeaderInfo ainfo = decodeHeader(input, offset);
        byte rawTag = ainfo.rawTag;
        int contentsLen = ainfo.contentsLen;
        int hdrLen = ainfo.headerLen;
        // A negative length comes from a four-byte length with its top bit set, such as 0x84 0x80
        // 0x00 0x00 0x00. Rejecting it, and any length past len, keeps both the copy and the child
        // walk inside the caller's range.
        if( contentsLen < 0 || contentsLen > len - hdrLen ) {
            // body overruns the bounds of this foreign object
            return null;
        }

        // parse tag
        AsnTag tag = decodeTag( rawTag );
        // decodeTag gives null only for a universal type number that AsnUniversalType.parse does
        // not recognise, and the whole object is then rejected.
        if( tag == null ) {
            return null;
        }

        // parse contents and return the final AsnObject
        if( tag.isConstructed() ) {
            List<AsnObject> children = new ArrayList<>();
            int idx = hdrLen;
            int end = hdrLen + contentsLen;
            AsnObject obj;
            // Each child is bounded by what remains of this object's contents. The walk stops at
            // the first child that fails to decode and keeps the children already read, so a
            // damaged tail yields a shorter list rather than null.
            while( idx < end && (obj = derDecode(input, offset + idx, end - idx)) != null  ) {
                children.add(obj);
                // Decoded objects always hold contents, so each child's getOuterLength is at least
                // 2 and the loop always advances.
                idx += obj.getOuterLength();
            }
            return new AsnObject(tag, children);
        } else {
            int bodyStart = offset + hdrLen;
            int bodyEnd = bodyStart + contentsLen;
            if( bodyEnd > offset + len ) {
                // body overruns the bounds of this foreign object
                // which almost certainly means the ASN.1 is garbage.
                return null;
            } else {
                // copyOfRange gives the object its own copy of the content bytes, so later changes
                // to input do not affect it.
                return new AsnObject(tag, Arrays.copyOfRange(input, bodyStart, bodyEnd));
            }
        }
    }
    /**
     * Sizes the buffer exactly from getOuterLength; an empty object yields a zero-length array.
     */
    public @NonNull byte[] derEncode() {
        int outerLen = getOuterLength();
        byte[] buffer = new byte[outerLen];
        derEncodeTo( buffer, 0, outerLen );
        return buffer;
    }
    /**
     * Writes this object's header and contents at offset and returns the number of bytes written.
     * buffer must have getOuterLength() bytes free from offset, which derEncode ensures by sizing
     * its array from that same value.
     */
    public int derEncodeTo( byte[] buffer, int offset, int maxlen ) {
        if( mContents == null ) {
            return 0;
        }
        if( mContents instanceof List ) {
            //noinspection unchecked
            List<AsnObject> list = (List<AsnObject>) mContents;
            // [tag] [len_0]
            // [tag] [len_1] [len_0]
            // [tag] [len_2] [len_1] [len_0]
            // [tag] [len_3] [len_2] [len_1] [len_0]
            int ix = encodeHeaderTo( buffer, offset, encodeTag(mTag), getHeaderLength(), getLength() );
            // Children are written back to back after the header. Each call returns its size, so
            // ix always marks the next free position relative to offset, and empty children add
            // nothing.
            for( AsnObject child : list ) {
                ix += child.derEncodeTo( buffer, offset + ix, maxlen - (offset + ix) );
            }
            return ix;
        }
        if( mContents instanceof byte[] ) {
            byte[] contents = (byte[]) mContents;
            int ix = encodeHeaderTo( buffer, offset, encodeTag(mTag), getHeaderLength(), getLength() );
            // Contents go directly after the header that encodeHeaderTo just wrote, whose size ix
            // holds.
            System.arraycopy( contents, 0, buffer, offset + ix, contents.length );
            return ix + contents.length;
        }
        throw new FatalError("AsnObject has unhandled contents of " + mContents);
    }

    /**
     * Builds the one tag byte by ORing the class mask, the tag's type or number and, for
     * constructed tags, the CONSTRUCTED bit. No multi-byte tag form is produced, and unknown
     * AsnTag subclasses raise FatalError.
     */
    private static byte encodeTag( @NonNull AsnTag tag ) {
        final byte bits;
        if( tag instanceof AsnTag.Universal ) {
            bits = (byte) (AsnTagMask.UNIVERSAL | ((AsnTag.Universal)tag).getType().getRawValue());
            return (byte) (bits | (tag.isConstructed() ? AsnTagMask.CONSTRUCTED : 0L));
        } else if( tag instanceof AsnTag.ContextSpecific ) {
            bits = (byte) (AsnTagMask.CONTEXT_SPECIFIC | ((AsnTag.ContextSpecific)tag).getValue());
            return (byte) (bits | (tag.isConstructed() ? AsnTagMask.CONSTRUCTED : 0L));
        } else if( tag instanceof AsnTag.Application ) {
            bits = (byte) (AsnTagMask.APPLICATION | ((AsnTag.Application)tag).getValue());
            return (byte) (bits | (tag.isConstructed() ? AsnTagMask.CONSTRUCTED : 0L));
        } else if( tag instanceof AsnTag.Private ) {
            bits = (byte) (AsnTagMask.PRIVATE | ((AsnTag.Private)tag).getValue());
            return (byte) (bits | (tag.isConstructed() ? AsnTagMask.CONSTRUCTED : 0L));
        } else {
            throw new FatalError("Unhandled asn tag type " + tag.getClass());
        }
    }
    /**
     * Short form writes the length in the single byte after the tag. Long form writes 0x80 plus
     * the count of length bytes, then fills them from the last slot backwards, lowest byte first,
     * which gives big-endian order. For contentlen 300 and hdrlen 4 this writes 0x82, then 0x01 at
     * offset+2 and 0x2C at offset+3. hdrlen must come from getHeaderLength for the same length, or
     * high length bytes are dropped.
     */
    private static int encodeHeaderTo( @NonNull byte[] output, int offset, byte tag, int hdrlen, int contentlen ) {
        output[offset] = tag;
        switch( hdrlen ) {
            case 2:
                output[offset+1] = (byte) (contentlen & 0xFF);
                return 2;
            case 3:
            case 4:
            case 5:
            case 6: {
                int lenlen = hdrlen - 2;
                output[offset+1] = (byte) (0x80 | lenlen);
                for( int ix=0; ix<lenlen; ++ix ) {
                    int bN = contentlen >> (ix*8);
                    output[offset + (lenlen-ix) + 1] = (byte)(bN & 0xFF);
                }
                return hdrlen;
            }
            default:
                throw new FatalError("header length " + hdrlen + " not supported");
        }
    }
    /**
     * Strips the CONSTRUCTED bit first, then tests the class masks. Each test needs all bits of
     * its mask, so the order of the tests decides the class whenever masks share bits. A byte that
     * matches none is taken as universal and looked up by type number.
     */
    private static @Nullable AsnTag decodeTag(byte rawTag) {
        final boolean cnstr;
        if( (rawTag & AsnTagMask.CONSTRUCTED) != 0 ) {
            cnstr = true;
            rawTag &= ~AsnTagMask.CONSTRUCTED;
        } else {
            cnstr = false;
        }
        if( (rawTag & AsnTagMask.PRIVATE) == AsnTagMask.PRIVATE ) {
            byte value = (byte) (rawTag & ~AsnTagMask.PRIVATE);
            return new AsnTag.Private(cnstr, value);
        } else if( (rawTag & AsnTagMask.CONTEXT_SPECIFIC) == AsnTagMask.CONTEXT_SPECIFIC ) {
            byte value = (byte) (rawTag & ~AsnTagMask.CONTEXT_SPECIFIC);
            return new AsnTag.ContextSpecific(cnstr, value);
        } else if( (rawTag & AsnTagMask.APPLICATION) == AsnTagMask.APPLICATION ) {
            byte value = (byte) (rawTag & ~AsnTagMask.APPLICATION);
            return new AsnTag.Application(cnstr, value);
        } else {
            AsnUniversalType parsedType = AsnUniversalType.parse(rawTag);
            if( parsedType != null ) {
                return new AsnTag.Universal( cnstr, parsedType );
            }
        }
        return null;
    }
    /**
     * Result of decodeHeader: the raw tag byte, the decoded contents length and how many header
     * bytes were read.
     */
    private static class AsnHeaderInfo {
        private final byte rawTag;
        private final int contentsLen;
        private final int headerLen;
        private AsnHeaderInfo(byte rawTag, int contentsLen, int hdrlen) {
            this.rawTag = rawTag;
            this.contentsLen = contentsLen;
            this.headerLen = hdrlen;
        }
    }
    /**
     * In long form the low seven bits of the count byte give N, and N length bytes follow, most
     * significant first. For example, 0x82 0x01 0x2C gives length 300 with a four-byte header.
     */
    private static @NonNull AsnHeaderInfo decodeHeader( @NonNull byte[] input, final int offset ) {
        byte rawTag = input[offset];
        int contentsLen = ((int)input[offset+1]) & 0xFF;
        int headerLen = 2;
        if( ( contentsLen & 0x80 ) != 0 ) {
            // long form
            // [tag] [lenlen] [len<N>] ... [len<1>] [len<0>]
            contentsLen &= 0x7F;
            // Counts above six raise FatalError; derDecode already rejects counts above four
            // before calling this.
            if( contentsLen > 6 ) {
                throw new FatalError("asn objects larger than 2gb not supported");
            }
            headerLen = 2 + contentsLen /* lenlen */;
            int l = 0;
            for( int ix=0; ix<contentsLen; ++ix ) {
                // The byte ix places from the end is shifted left by 8*ix, which assembles the
                // big-endian length.
                l |= (((int)input[offset+(contentsLen-ix)+1]) & 0xFF) << (8*ix);
            }
            contentsLen = l;
        }
        return new AsnHeaderInfo(rawTag, contentsLen, headerLen);
    }
    private static void writeField( ByteArrayOutputStream os, long value ) {
        // base-128, most significant group first, continuation bit on all but the last byte
        byte[] buffer = new byte[9];
        int ix = 8;
        // Fills the buffer from the end. For 840, the last slot gets 72 (0x48), then 6 with the
        // continuation bit (0x86) goes before it, so the bytes written are 0x86 0x48.
        buffer[ix] = (byte) (value & 127);
        while ( value >= 128 )
        {
            value >>= 7;
            buffer[--ix] = (byte) ((value & 127) | 128);
        }
        os.write( buffer, ix, buffer.length - ix );
    }
    /**
     * Packs the first two arcs into one value, 40*first + second, then writes that value and each
     * later arc with writeField. "1.2.840" gives 40+2 = 42 (0x2A), then 0x86 0x48. A string with
     * one arc writes nothing, and a non-numeric arc makes Long.valueOf throw
     * NumberFormatException.
     */
    public static @NonNull byte[] encodeObjectIdentifier( @NonNull String value ) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int nextState = 0;
        long bufferL = 0;

        for (String text : value.split("\\.")) {
            switch( nextState ) {
                case 0:
                    // first value
                    bufferL = 40 * Long.valueOf(text, 10);
                    nextState = 1;
                    break;
                case 1:
                    // second value
                    bufferL += Long.valueOf(text, 10);
                    writeField(bos, bufferL);
                    nextState = 2;
                    break;
                default:
                    // remaining values
                    bufferL = Long.valueOf(text, 10);
                    writeField( bos, bufferL );
                    break;
            }
        }

        return bos.toByteArray();
    }
    /**
     * Seven bits per byte build up until a byte without the continuation bit ends a value. The
     * first value splits into two arcs: under 40 gives 0, under 80 gives 1 after subtracting 40,
     * and anything else gives 2 after subtracting 80, so 0x2A becomes "1.2". A final value whose
     * last byte still has the continuation bit is dropped.
     */
    public static @NonNull String decodeObjectIdentifier( @NonNull byte[] array ) {
        StringBuilder string = new StringBuilder();
        long bufferL = 0;
        boolean f = true;
        for( byte b : array ) {
            int i = (((int)b) & 0xFF);
            bufferL += (i & 127);
            if( (i & 128) == 0 ) {
                if( f ) {
                    f = false;
                    if( bufferL < 40 ) {
                        string.append('0');
                    } else if( bufferL < 80 ) {
                        string.append('1');
                        bufferL -= 40;
                    } else {
                        string.append('2');
                        bufferL -= 80;
                    }
                }
                string.append('.').append(bufferL);
                bufferL = 0;
            } else {
                // Shifting after the add makes room for the next byte's seven bits: 0x86 gives 6,
                // shifted to 768, then 0x48 adds 72 for 840.
                bufferL <<= 7;
            }
        }
        return string.toString();
    }

    public static @Nullable Integer decodeInteger(@NonNull byte[] contents) {
        return decodeInteger(contents, 0, contents.length);
    }
    /**
     * Reads big-endian two's complement: the first byte keeps its sign through the byte-to-int
     * widening, and later bytes are masked to 0..255. {0xFF, 0x00} gives -1 << 8 = -256, and
     * {0x01, 0x00} gives 256. An empty range gives 0. More than four bytes give null, including a
     * five-byte positive value such as {0x00, 0x80, 0x00, 0x00, 0x00}.
     */
    public static @Nullable Integer decodeInteger( @NonNull byte[] contents, int offset, int len ) {
        if( len > 4 ) {
            // cannot decode integers of length > 4 into ints
            return null;
        }

        int l = 0;
        for( int ix=0; ix<len; ++ix ) {
            int bN = contents[offset+ix];
            l = (ix == 0) ? bN : (l << 8) | (bN & 0xFF);
        }

        return l;
    }

    /**
     * Reads the fields in UTC rather than the default zone and keeps only the last two digits of
     * the year. Calendar months start at 0, hence month + 1.
     */
    public static @NonNull byte[] encodeUtcTime( @NonNull Date date ) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone( TimeZone.getTimeZone("UTC") );
        cal.setTime( date );

        int year = cal.get( Calendar.YEAR ) % 100;
        int month = cal.get( Calendar.MONTH ); // 0 based
        int day = cal.get( Calendar.DAY_OF_MONTH );
        int hour = cal.get( Calendar.HOUR_OF_DAY );
        int minute = cal.get( Calendar.MINUTE );
        int second = cal.get( Calendar.SECOND );
        String formatted = String.format( Locale.US, "%02d%02d%02d%02d%02d%02dZ", year, month + 1, day, hour, minute, second );
        return formatted.getBytes( StandardCharsets.US_ASCII );
    }
    /**
     * Reads only the first twelve characters, as YYMMDDhhmmss in UTC; any zone suffix after them
     * is ignored. Non-digit fields give null through NumberFormatException.
     */
    public static @Nullable Date decodeUtcTime( @NonNull byte[] contents ) {
        try {
            String string = new String( contents, StandardCharsets.US_ASCII );
            if( string.length() < 12 ) {
                return null; // string is not long enough
            }
            int yy = Integer.parseInt( string.substring( 0, 2 ) );
            // Two-digit years 00-49 map to 20xx and 50-99 to 19xx, so "49" becomes 2049 and "50"
            // becomes 1950.
            int year = yy + (yy < 50 ? 2000 : 1900);
            int month = Integer.parseInt( string.substring( 2, 4 ) ) - 1;
            int day = Integer.parseInt( string.substring( 4, 6 ) );
            int hour = Integer.parseInt( string.substring( 6, 8 ) );
            int minute = Integer.parseInt( string.substring( 8, 10 ) );
            int second = Integer.parseInt( string.substring( 10, 12 ) );

            Calendar cal = Calendar.getInstance();
            cal.setTimeZone( TimeZone.getTimeZone("UTC") );
            // The Calendar from getInstance is lenient, so out-of-range fields roll over instead
            // of failing; month "13" lands in January of the next year. set leaves the
            // milliseconds as they were, so the next line clears them, and equal inputs then give
            // equal Dates.
            cal.set( year, month, day, hour, minute, second );
            cal.set( Calendar.MILLISECOND, 0 );
            return cal.getTime();
        } catch( NumberFormatException e ) {
            return null;
        }
    }
    /**
     * Same layout as encodeUtcTime but with a four-digit year, giving fifteen characters.
     */
    public static @NonNull byte[] encodeGeneralizedTime( @NonNull Date date ) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone( TimeZone.getTimeZone("UTC") );
        cal.setTime( date );

        int year = cal.get( Calendar.YEAR );
        int month = cal.get( Calendar.MONTH ); // 0 based
        int day = cal.get( Calendar.DAY_OF_MONTH );
        int hour = cal.get( Calendar.HOUR_OF_DAY );
        int minute = cal.get( Calendar.MINUTE );
        int second = cal.get( Calendar.SECOND );
        String formatted = String.format( Locale.US, "%04d%02d%02d%02d%02d%02dZ", year, month + 1, day, hour, minute, second );
        return formatted.getBytes( StandardCharsets.US_ASCII );
    }
    /**
     * Reads the first fourteen characters as YYYYMMDDhhmmss in UTC, with the same lenient Calendar
     * handling as decodeUtcTime; fractional seconds or zone suffixes after them are ignored.
     */
    public static @Nullable Date decodeGeneralizedTime( @NonNull byte[] contents ) {
        try {
            String string = new String( contents, StandardCharsets.US_ASCII );
            if( string.length() < 14 ) {
                return null; // string is not long enough
            }
            int year = Integer.parseInt( string.substring( 0, 4 ) );
            int month = Integer.parseInt( string.substring( 4, 6 ) ) - 1;
            int day = Integer.parseInt( string.substring( 6, 8 ) );
            int hour = Integer.parseInt( string.substring( 8, 10 ) );
            int minute = Integer.parseInt( string.substring( 10, 12 ) );
            int second = Integer.parseInt( string.substring( 12, 14 ) );

            Calendar cal = Calendar.getInstance();
            cal.setTimeZone( TimeZone.getTimeZone("UTC") );
            cal.set( year, month, day, hour, minute, second );
            cal.set( Calendar.MILLISECOND, 0 );
            return cal.getTime();
        } catch( NumberFormatException e ) {
            return null;
        }
    }

    private static @NonNull String stringRepeating( char character, int repeats ) {
        char[] arr = new char[repeats];
        Arrays.fill(arr, character);
        return new String(arr);
    }
    /**
     * Shows the universal type name, or the class and number, followed by the encoded tag byte in
     * hex; context-specific tag 3 shows as "[3]" and then its tag byte.
     */
    private static @NonNull String displayName( @NonNull AsnTag tag ) {
        String tString = String.format( Locale.US, "0x%02X", encodeTag(tag) );
        if( tag instanceof AsnTag.Universal ) {
            return String.format( Locale.US, "%s (%s)", ((AsnTag.Universal) tag).getType().toString(), tString );
        } else if( tag instanceof AsnTag.Application ) {
            byte value = ((AsnTag.Application) tag).getValue();
            return String.format( Locale.US, "[APPLICATION %d] (%s)", value, tString );
        } else if( tag instanceof AsnTag.ContextSpecific ) {
            byte value = ((AsnTag.ContextSpecific) tag).getValue();
            return String.format( Locale.US, "[%d] (%s)", value, tString );
        } else if( tag instanceof AsnTag.Private ) {
            byte value = ((AsnTag.Private) tag).getValue();
            return String.format( Locale.US, "[PRIVATE %d] (%s)", value, tString );
        } else {
            throw new FatalError("Unhandled AsnTag class");
        }
    }
    /**
     * One line: indent spaces, the tag name, then the contents length in bytes.
     */
    private static void printName( @NonNull AsnTag tag, int length, @NonNull StringBuilder builder, int indent ) {
        String name = displayName( tag );
        String nameLine = String.format( Locale.US, "%s%s length:%d\n", stringRepeating(' ', indent), name, length );
        builder.append(nameLine);
    }
    /**
     * Adds a decoded line for INTEGER, string, time and OID tags, then always a hex dump of the
     * raw bytes. When decoding fails, such as an integer over four bytes or an unparsable time,
     * only the decoded line is left out.
     */
    private static void printValue( @NonNull AsnTag tag, @NonNull byte[] value, @NonNull TimeZone tz, @NonNull StringBuilder builder, int indent ) {
        // int, ascii data
        if( tag.equals( AsnTag.Simple.INTEGER ) ) {
            Integer integer = decodeInteger( value );
            if( integer != null ) {
                builder.append( String.format( Locale.US, "%s%d\n", stringRepeating(' ', indent), integer ) );
            }
        } else if( tag.equals( AsnTag.Simple.IA5_STRING ) ||
                   tag.equals( AsnTag.Simple.PRINTABLE_STRING ) ) {
            builder.append( String.format( Locale.US, "%s\"%s\"\n", stringRepeating(' ', indent), new String(value, StandardCharsets.US_ASCII) ) );
        } else if( tag.equals( AsnTag.Simple.UTF8_STRING ) ) {
            builder.append( String.format( Locale.US, "%s\"%s\"\n", stringRepeating(' ', indent), new String(value, StandardCharsets.UTF_8) ) );
        } else if( tag.equals( AsnTag.Simple.UTC_TIME ) ) {
            Date date = decodeUtcTime(value);
            if( date != null ) {
                builder.append( String.format( Locale.US, "%s%s (%s)\n", stringRepeating(' ',indent), dateToString(date,tz), new String(value,StandardCharsets.US_ASCII) ) );
            }
        } else if( tag.equals( AsnTag.Simple.GENERALIZED_TIME ) ) {
            Date date = decodeGeneralizedTime(value);
            if( date != null ) {
                builder.append( String.format( Locale.US, "%s%s (%s)\n", stringRepeating(' ',indent), dateToString(date,tz), new String(value,StandardCharsets.US_ASCII) ) );
            }
        } else if( tag.equals( AsnTag.Simple.OBJECT_IDENTIFIER ) ) {
            String oid = decodeObjectIdentifier(value);
            // An OID with a known description prints it in parentheses; otherwise only the dotted
            // form is printed.
            String description = AsnObjectIdentifiers.getDescription(oid);
            if( description != null ) {
                builder.append( String.format( Locale.US, "%s%s (%s)\n", stringRepeating(' ',indent), oid, description ) );
            } else {
                builder.append( String.format( Locale.US, "%s%s\n", stringRepeating(' ',indent), oid ) );
            }
        }

        // byte-by-byte interpretation
        for( int ix=0; ix<value.length; ++ix ) {
            byte b = value[ix];
            int len = 16;
            // Sixteen bytes per line, separated by dashes, each line starting at indent; contents
            // 01 02 03 print as "01-02-03".
            if( ix % len == 0 ) {
                // ix is a multiple of 16 here, so this is true from the second line on and ends
                // the line before.
                if( ix > 1 ) {
                    builder.append("\n");
                }
                builder.append(stringRepeating(' ',indent));
            }
            // No dash follows the sixteenth byte of a line or the last byte.
            boolean lineEnd = (ix + 1) % len == 0;
            builder.append(String.format(Locale.US, "%02X%s", b, ( lineEnd || (ix == value.length - 1) ) ? "" : "-" ));
        }
        // Ends the last dump line; for empty contents it adds only a blank line.
        builder.append("\n");
    }
    /**
     * Uses a twelve-hour clock with AM/PM and no seconds, in the zone passed to toString.
     */
    private static @NonNull String dateToString( @NonNull Date date, @NonNull TimeZone tz ) {
        DateFormat formatter = new SimpleDateFormat( "dd/MM/yy h:mm a", Locale.US );
        formatter.setTimeZone( tz );
        return formatter.format( date );
    }
}
