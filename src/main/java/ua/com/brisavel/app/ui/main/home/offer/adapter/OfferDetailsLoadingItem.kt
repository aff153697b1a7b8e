/*
 * Stateless row marker that makes the adapter show a loading cell.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter

class OfferDetailsLoadingItem : OfferDetailsRvItem
