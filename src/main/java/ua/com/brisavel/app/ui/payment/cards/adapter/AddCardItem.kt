/*
 * Marker row for the trailing add-new-card entry in the list.
 */
package ua.com.brisavel.app.ui.payment.cards.adapter

class AddCardItem : CardDialogItem
