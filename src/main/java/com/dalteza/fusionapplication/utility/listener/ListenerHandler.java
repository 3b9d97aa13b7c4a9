package com.dalteza.fusionapplication.utility.listener;

/**
 * Handle given back when a listener is registered; onDetach unregisters it.
 */
public interface ListenerHandler {
    void onDetach();
}
