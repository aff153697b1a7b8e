/*
 * Invokes the optional end callback; a null callback makes this do nothing.
 */
package ua.com.brisavel.app.ui.main.cart

class CartViewModelCheckDemoClosure1x1(private val endCallback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        endCallback?.invoke()
    }
}
