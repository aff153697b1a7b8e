/*
 * Holds the title text and details-button visibility flag for the offer details header row.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter

class OfferDetailsHeaderItem(
    var title: String,
    var showDetailsButton: Boolean
) : OfferDetailsRvItem
