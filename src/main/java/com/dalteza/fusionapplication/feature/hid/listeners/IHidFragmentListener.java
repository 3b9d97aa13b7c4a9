/*
 * Callback through which a HID fragment receives an integer event code.
 */
package com.dalteza.fusionapplication.feature.hid.listeners;

public interface IHidFragmentListener {
    void onUpdate(int eventName);
}
