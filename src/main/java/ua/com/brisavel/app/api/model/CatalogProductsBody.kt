/*
 * A request body that names a catalog or an infoblock along with optional filters, and can report
 * which id it carries.
 */
package ua.com.brisavel.app.api.model

import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest

class CatalogProductsBody(
    val catalogId: String? = null,
    val filters: FilterApiRequest? = null,
    val infoblockId: String? = null
){
    /**
     * infoblockId takes priority when both ids are set, and the result is empty when neither is
     * set.
     */
    fun idForDebug(): String {
        return when {
            infoblockId != null -> "infoblockId: $infoblockId"
            catalogId != null -> "catalogId: $catalogId"
            else -> ""
        }
    }
}
