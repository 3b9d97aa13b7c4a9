package com.common.strings;

/**
 * Shared state of the string decoding in com.selbevia.origo.api.sds.SecuredFileStorage: a lock and the values it
 * works with while holding it.
 */
public final class BlockDecoderState {

    public static final Object lock = new Object();
    public static int index;

    private BlockDecoderState() {
    }
}
