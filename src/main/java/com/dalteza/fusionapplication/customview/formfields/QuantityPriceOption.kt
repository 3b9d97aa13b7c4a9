package com.dalteza.fusionapplication.customview.formfields

/**
 * One option of a choice field (radio, check box or selection list): its title and optional
 * second line, its unit price and quantity limit (none when null), whether it is chosen at first
 * and whether it can be chosen at all. Options made from a title alone take the title's hash as id.
 * Some constructors call the title option or name, and isDefault isChecked, as their callers do.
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
    constructor(option: String) : this(option.hashCode(), option)

    constructor(title: String, isDefault: Boolean) : this(title.hashCode(), title, isDefault = isDefault)

    constructor(id: Int, option: String, isChecked: Boolean) : this(id, option, null, isDefault = isChecked)

    constructor(name: String, price: Float?, maxQuantity: Int?, isDefault: Boolean) :
        this(title = name, price = price, maxQuantity = maxQuantity, isDefault = isDefault)

    constructor(id: Int, title: String, subTitle: String?, price: Float?, isAvailable: Boolean) :
        this(id, title, subTitle, price, null, false, isAvailable)
}
