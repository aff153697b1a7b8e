/*
 * Forwards the load result to the optional callback; with no callback it does nothing.
 */
package ua.com.brisavel.app.ui.main.home.offer

internal class OfferDetailsFragmentLoadDataClosure(
        private val callback: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        callback?.invoke(value)
    }
}
