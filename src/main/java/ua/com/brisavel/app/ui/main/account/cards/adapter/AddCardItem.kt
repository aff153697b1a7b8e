/*
 * Marker list item that CardsAdapter renders as the add-card row through AddCardViewHolder.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

class AddCardItem : CardListItem
