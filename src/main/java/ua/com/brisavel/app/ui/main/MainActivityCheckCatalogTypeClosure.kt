/*
 * Consumes a CatalogCategory that may be null. A non-null category is classified with getType and
 * passed, together with that type, to the supplied callback.
 */
package ua.com.brisavel.app.ui.main

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer

class MainActivityCheckCatalogTypeClosure internal constructor(
    private val checkCallback: (CatalogType, CatalogCategory) -> Unit,
    private val activity: MainActivity
) : Consumer<CatalogCategory?> {

    override fun accept(t: CatalogCategory?) {
        if (t != null) {
            checkCallback(t.getType(), t)
        } else {
            // Null is shown to the user as an error instead of being thrown, so the callback never
            // receives a null category.
            ActivityUtils.showError(
                activity,
                RuntimeException("Can not check catalog type. Null received")
            )
        }
    }
}
