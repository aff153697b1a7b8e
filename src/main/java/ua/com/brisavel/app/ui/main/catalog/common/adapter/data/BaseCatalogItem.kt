/*
 * Empty marker type implemented by catalog loading and product items.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.data

interface BaseCatalogItem {
}
