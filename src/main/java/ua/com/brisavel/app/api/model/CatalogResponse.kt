/*
 * Holds catalog categories and infoblock items side by side, both as non-null lists.
 */
package ua.com.brisavel.app.api.model

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogInfoBlock

class CatalogResponse(
        val catalogs: List<CatalogCategory>,
        val infoblocks: List<CatalogInfoBlock.Item>
)
