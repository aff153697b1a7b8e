/*
 * Applies the checkout dialog style in onCreate, before the dialog window is built, so each
 * subclass shows with that look.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base

import android.os.Bundle
import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.BaseDialogFragment

abstract class BaseCheckoutDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CheckoutDialogStyle)
    }
}
