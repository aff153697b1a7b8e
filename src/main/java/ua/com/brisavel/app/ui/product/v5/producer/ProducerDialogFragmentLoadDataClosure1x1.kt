/*
 * Load result handler. A failure sends the fragment to its content-error path, and a success runs
 * the optional finish callback, if one is set.
 */
package ua.com.brisavel.app.ui.product.v5.producer

internal class ProducerDialogFragmentLoadDataClosure1x1(
    private val finishCallback: (() -> Unit)?,
    private val fragment: ProducerDialogFragment
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (!success) {
            fragment.callOnContentError()
        } else {
            finishCallback?.invoke()
        }
    }
}
