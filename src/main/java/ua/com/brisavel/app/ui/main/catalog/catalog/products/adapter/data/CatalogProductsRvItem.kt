/*
 * The row types that the catalog product list can hold.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data

sealed interface CatalogProductsRvItem
