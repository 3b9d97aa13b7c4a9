/*
 * Carries one nullable order id, keyed by the field name orderId.
 */
package com.dalteza.fusionapplication.data.model.response.ordering

data class OrderPlaced(

    val orderId: String?
)
