package com.decoding.state;

/**
 * Shared state of the string decoding in com.selbevia.origo.network.provider.OrigoDataProvider: a lock and the values it
 * works with while holding it.
 */
public final class XorDecoderState {

    public static final Object lock = new Object();
    public static int key;
    public static int index;

    private XorDecoderState() {
    }
}
