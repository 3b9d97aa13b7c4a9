/*
 * Callback reporting that a service, given by code, was enabled or disabled.
 */
package com.dalteza.fusionapplication.feature.hid.listeners;

public interface IHidNFCAndBTListener {
    void onStateChange(int serviceCode, boolean enabled);
}
