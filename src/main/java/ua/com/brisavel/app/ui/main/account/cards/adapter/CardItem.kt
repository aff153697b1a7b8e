/*
 * List item carrying a card's display title, brand, mutable selection flag and the source
 * CreditCard.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.enums.CreditCardType

class CardItem constructor(
        val cardTitle: String,
        var selected: Boolean,
        val cardType: CreditCardType,
        val originalCreditCard: CreditCard) : CardListItem
