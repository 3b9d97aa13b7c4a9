package com.dalteza.fusionapplication.customview.formfields

/**
 * An option row that carries a unit price and a quantity limit, and tells its total cost.
 */
interface QuantityPriceField {
    fun setPrice(price: Float?)

    fun setMaxQuantity(maxQuantity: Int?)

    fun getCost(): Float
}
