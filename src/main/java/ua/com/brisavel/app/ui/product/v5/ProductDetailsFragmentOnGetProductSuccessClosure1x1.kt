/*
 * Vibrates the device with the given duration and effect via the fragment's activity, so the
 * fragment must be attached.
 */
package ua.com.brisavel.app.ui.product.v5

import ua.com.brisavel.app.vibration.VibratorUtil

class ProductDetailsFragmentOnGetProductSuccessClosure1x1(private val fragment: ProductDetailsFragment) :
    ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit) {
    override fun invoke(vDuration: VibratorUtil.Duration, vEffect: VibratorUtil.Effect) {
        VibratorUtil.vibrate(fragment.requireActivity(), vDuration, vEffect)
    }
}
