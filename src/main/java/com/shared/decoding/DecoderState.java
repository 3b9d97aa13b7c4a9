package com.shared.decoding;

/**
 * Shared state of the string decoding in com.selbevia.origo.network.tls.TlsTrustHelper: a lock and the values it
 * works with while holding it.
 */
public final class DecoderState {

    public static final Object lock = new Object();
    public static int position;

    private DecoderState() {
    }
}
