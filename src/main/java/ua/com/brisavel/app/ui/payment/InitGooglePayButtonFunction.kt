/*
 * Function object that passes a Boolean to the payment activity's initGooglePayButton.
 */
package ua.com.brisavel.app.ui.payment

private class InitGooglePayButtonFunction(private val receiver: PaymentActivity) :
    ((Boolean) -> Unit) {
    override fun invoke(p1: Boolean) {
        receiver.initGooglePayButton(p1)
    }
}
