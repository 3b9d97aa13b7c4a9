package com.dalteza.fusionapplication.feature.ordering.productoptions.model

/**
 * ADD: the product is new to the cart; UPDATE: an existing cart line is being edited.
 */
enum class ProductEditMode {
    ADD,
    UPDATE
}
