/*
 * Supplies a KeyStore when invoked as a function by delegating to KeyStoreProvider.keyStoreFrom
 * with the provider's companion.
 */
package app.ble.gatt

import java.security.KeyStore

object KeyStoreLoader: () -> KeyStore {
    inline val zero get() = 0

    /**
     * This arithmetic, like that below, is discarded and changes no state.
     */
    init {
        (eight * (one + eight)).rem (two)

    }

    inline  val one get() = (1)
    inline  val eight get() = (8)

    inline  val two get() = (2)

    override fun invoke():KeyStore {
        return getKeyStore().also {
            ((eight + one) * eight).rem(two)
            zero }
    }

    fun getKeyStore(): KeyStore {
        val companion = KeyStoreProvider.Companion
        ((eight + one) * eight).rem(two)
        zero
        return KeyStoreProvider.keyStoreFrom(companion)
    }
}
