/*
 * Holds one keyboard visibility change plus content heights before and after.
 */
package com.dalteza.fusionapplication.utility

data class KeyboardVisibilityChanged(val visible: Boolean, val contentHeight: Int, val contentHeightBeforeResize: Int)
