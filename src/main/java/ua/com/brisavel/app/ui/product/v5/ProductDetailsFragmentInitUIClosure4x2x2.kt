/*
 * Hides the loading indicator, then reports the error against the fragment's activity, which must
 * be attached.
 */
package ua.com.brisavel.app.ui.product.v5

import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer

class ProductDetailsFragmentInitUIClosure4x2x2(private val fragment: ProductDetailsFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.showLoading(false)
        ActivityUtils.showError(fragment.requireActivity(), t)
    }
}
