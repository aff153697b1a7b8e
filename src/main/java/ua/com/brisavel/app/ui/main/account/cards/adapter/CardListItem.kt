/*
 * Marker type for rows in CardsAdapter; it declares no members.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

interface CardListItem
