package com.dalteza.fusionapplication.customview.formfields

/**
 * One option of a choice field (radio, check box or selection list): its title and optional
 * second line, its unit price and quantity limit (none when null), whether it is chosen at first
 * and whether it can be chosen at all. Options made from a title alone take the title's hash as id.
 */
class QuantityPriceOption(
    val id: Int = 0,
    val title: String = "",
    val subTitle: String? = null,
    val price: Float? = null,
    val maxQuantity: Int? = null,
    var isDefault: Boolean = false,
    val isAvailable: Boolean = true
) {
    constructor(title: String) : this(title.hashCode(), title)

    constructor(title: String, isDefault: Boolean) : this(title.hashCode(), title, isDefault = isDefault)

    constructor(id: Int, title: String, isDefault: Boolean) : this(id, title, null, isDefault = isDefault)

    constructor(id: Int, title: String, subTitle: String?, price: Float?, isAvailable: Boolean) :
        this(id, title, subTitle, price, null, false, isAvailable)
}
