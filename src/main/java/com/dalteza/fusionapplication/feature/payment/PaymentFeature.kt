/*
 * Lists payment feature kinds, each carrying a lowercase string key.
 */
package com.dalteza.fusionapplication.feature.payment

enum class PaymentFeature(val key: String) {
    EVENT("event"),
    SPACE("space")
}
