package com.dalteza.fusionapplication.feature.splash

/**
 * The server's answer (error code 604) that this device's user is no longer registered. The splash
 * screen offers re-registration, which erases the stored data and relaunches the app.
 */
class Unregistered(message: String?) : Throwable(message)
