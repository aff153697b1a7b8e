/*
 * Common sealed type for offer details rows, which the adapter maps to view types by runtime
 * class.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter

sealed interface OfferDetailsRvItem
