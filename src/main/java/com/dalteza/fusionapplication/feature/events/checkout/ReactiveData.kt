package com.dalteza.fusionapplication.feature.events.checkout

import com.dalteza.fusionapplication.common.base.list.AdapterItem

/**
 * A row of the checkout's order summary: any adapter item of the list.
 */
typealias ReactiveData = AdapterItem<*>
