/*
 * Stateless catalog list entry with no fields; only its type distinguishes it.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.data

class CatalogLoadingItem: BaseCatalogItem {
}
