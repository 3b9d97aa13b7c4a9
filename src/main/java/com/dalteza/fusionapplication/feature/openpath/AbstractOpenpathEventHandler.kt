/*
 * Gives OpenpathMobileAccessCore.OpenpathEventHandler a no-op body for init, provisioning, user
 * switch and sync, door item lists, unlock results and raw events. The class is abstract, so it is
 * only used through a subclass.
 */
package com.dalteza.fusionapplication.feature.openpath

import com.norvevik.mobileaccesscore.OpenpathItem
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.norvevik.mobileaccesscore.OpenpathOrderingItem
import com.norvevik.mobileaccesscore.OpenpathProvisionResponse
import com.norvevik.mobileaccesscore.OpenpathRequestResponse
import com.norvevik.mobileaccesscore.OpenpathSwitchUserResponse
import com.norvevik.mobileaccesscore.OpenpathSyncUserResponse
import org.json.JSONObject

/**
 * Openpath SDK callbacks with empty defaults, so a subclass overrides only the events it handles.
 */
abstract class AbstractOpenpathEventHandler : OpenpathMobileAccessCore.OpenpathEventHandler {
    override fun onInit() {}

    override fun onProvisionResponse(response: OpenpathProvisionResponse) {}

    override fun onSwitchUserResponse(response: OpenpathSwitchUserResponse) {}

    override fun onSyncUserResponse(response: OpenpathSyncUserResponse) {}

    /**
     * Either list may arrive null, so an override must check both items and orderingItems before
     * reading them.
     */
    override fun onItemsSet(items: ArrayList<OpenpathItem>?, orderingItems: ArrayList<OpenpathOrderingItem>?) {}

    override fun onItemsUpdated(items: ArrayList<OpenpathItem>?) {}

    /**
     * An unlock result arrives here and is dropped unless a subclass overrides this.
     */
    override fun onUnlockResponse(response: OpenpathRequestResponse) {}

    /**
     * The message may be null.
     */
    override fun onEvent(message: JSONObject?) {}
}
