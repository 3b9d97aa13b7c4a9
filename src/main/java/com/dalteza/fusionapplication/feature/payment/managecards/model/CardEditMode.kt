package com.dalteza.fusionapplication.feature.payment.managecards.model

/**
 * SELECT: the card list picks a card to pay with; EDIT: the list manages the saved cards.
 */
enum class CardEditMode {
    SELECT,
    EDIT
}
