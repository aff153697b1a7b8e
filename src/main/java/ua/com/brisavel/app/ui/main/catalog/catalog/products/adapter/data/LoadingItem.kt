/*
 * A row type that carries no data of its own.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data

class LoadingItem : CatalogProductsRvItem
