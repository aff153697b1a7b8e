/*
 * Turns a possibly null catalog category into a type check. A non-null category is classified with
 * getType and passed with that type to the callback. A null category instead shows an error on the
 * fragment's activity.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer

class ForYouFragmentCheckCatalogTypeClosure internal constructor(
    private val checkCallback: (CatalogType, CatalogCategory) -> Unit,
    private val fragment: ForYouFragment
): Consumer<CatalogCategory?>{
    override fun accept(t: CatalogCategory?) {
        if (t != null) {
            checkCallback(t.getType(), t)
        } else {
            // requireActivity throws if the fragment is not attached to an activity.
            val activity = fragment.requireActivity()
            ActivityUtils.showError(
                activity,
                RuntimeException("Can not check catalog type. Null received")
            )
        }
    }

}
