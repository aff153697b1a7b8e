/*
 * Marker type for the items held in the address predictions list.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data

interface BasePredictionItem
