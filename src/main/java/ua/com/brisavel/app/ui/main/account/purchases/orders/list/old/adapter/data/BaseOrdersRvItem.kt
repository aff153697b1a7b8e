/*
 * Marker interface that lets loading and order rows share one list element type.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data

interface BaseOrdersRvItem
