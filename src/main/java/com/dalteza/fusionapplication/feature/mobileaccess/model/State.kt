package com.dalteza.fusionapplication.feature.mobileaccess.model

/** On/off state of a phone radio (Bluetooth, NFC) as the mobile access screens track it. */
enum class State {
    STATE_ON,
    STATE_OFF
}
