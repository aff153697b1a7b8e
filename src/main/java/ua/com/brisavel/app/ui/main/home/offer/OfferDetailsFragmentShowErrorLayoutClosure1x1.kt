package ua.com.brisavel.app.ui.main.home.offer

/**
 * Runs the given action when the result is successful. Otherwise, nothing will be done.
 */
internal class OfferDetailsFragmentShowErrorLayoutClosure1x1(
        private val doOnSuccess: () -> Unit
) : (Boolean) -> Unit {

    /**
     * A false result is ignored, so failures are left to other code.
     */
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            doOnSuccess()
        }
    }
}
