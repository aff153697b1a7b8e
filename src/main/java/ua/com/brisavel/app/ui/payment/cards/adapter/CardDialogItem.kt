/*
 * Common type for every row the saved-cards adapter can show.
 */
package ua.com.brisavel.app.ui.payment.cards.adapter

interface CardDialogItem
