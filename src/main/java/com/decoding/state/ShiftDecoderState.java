package com.decoding.state;

/**
 * Shared state of the string decoding in com.selbevia.origo.util.DateFormatter: a lock and the values it
 * works with while holding it.
 */
public final class ShiftDecoderState {

    public static final Object lock = new Object();
    public static int index;

    private ShiftDecoderState() {
    }
}
