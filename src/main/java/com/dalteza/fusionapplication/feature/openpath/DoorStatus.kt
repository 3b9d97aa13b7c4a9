package com.dalteza.fusionapplication.feature.openpath

/**
 * What the door list shows for one door: locked, an unlock under way, unlocked, or a failed unlock.
 */
enum class DoorStatus {
    STATE_LOCKED,
    STATE_CONNECTING,
    STATE_UNLOCKED,
    STATE_FAILED
}
