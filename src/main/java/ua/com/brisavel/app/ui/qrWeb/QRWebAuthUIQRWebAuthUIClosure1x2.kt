/*
 * Empty callback object that does nothing when invoked.
 */
package ua.com.brisavel.app.ui.qrWeb

internal object QRWebAuthUIQRWebAuthUIClosure1x2 : () -> Unit {
    override fun invoke() { /* do nothing */
    }
}
