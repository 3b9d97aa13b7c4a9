/*
 * Callback receiving an API identifier together with an integer event code.
 */
package com.dalteza.fusionapplication.feature.hid.listeners;

public interface IHidService {
    void onHidServiceUpdate(int hidApi, int event);
}
