package com.common.strings;

/**
 * Shared state of the string decoding in com.selbevia.origo.api.sds.SecuredFileStorage: a lock and the values it
 * works with while holding it.
 */
public final class TableDecoderState {

    public static final Object lock = new Object();
    public static int length;
    public static int index;

    private TableDecoderState() {
    }
}
