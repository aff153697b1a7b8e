/*
 * Function object that runs the wrapped no-argument callback each time it is invoked.
 */
package ua.com.brisavel.app.ui.product.v5

internal class LoadProductDoOnSuccess(
    private val doOnSuccess: () -> Unit
) : () -> Unit {
    override fun invoke() {
        doOnSuccess()
    }
}
