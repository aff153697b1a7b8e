/*
 * A shared callback with no arguments that does nothing when invoked.
 */
package ua.com.brisavel.app.ui.login

internal object LoginFragmentShowIpCallsExceededDialogDialogClosure : () -> Unit {
    override fun invoke() {
        //NOP
    }
}
