/*
 * A shared callback with no arguments that does nothing when invoked.
 */
package ua.com.brisavel.app.ui.login

internal object LoginFragmentOnLoginErrorClosure1x2 : () -> Unit {
    override fun invoke() {
        //NOP
    }
}
