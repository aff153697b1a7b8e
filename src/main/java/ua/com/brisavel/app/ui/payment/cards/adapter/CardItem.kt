/*
 * Card row; selected is mutable so a default can be set later.
 */
package ua.com.brisavel.app.ui.payment.cards.adapter

import ua.com.brisavel.app.model.enums.CreditCardType

class CardItem(val cardTitle: String, var selected: Boolean, val cardType: CreditCardType) : CardDialogItem
