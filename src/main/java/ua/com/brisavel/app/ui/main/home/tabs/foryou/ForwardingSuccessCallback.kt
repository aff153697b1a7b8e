/*
 * Callback that simply invokes the wrapped doOnSuccess function each time it is called.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

internal class ForwardingSuccessCallback(private val doOnSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        doOnSuccess()
    }
}
