/*
 * Opens PurchasesFragment through the activity's navigator. Its arguments ask it to show an order
 * at once, and carry the captured order number and payment flag.
 */
package ua.com.brisavel.app.ui.main

import android.os.Bundle
import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.account.purchases.PurchasesFragment

internal class MainActivityForceShowOrderClosure1x1(
    private val orderNumber: String,
    private val showPayment: Boolean,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        val args = Bundle()
        args.putBoolean("force_show_order", true)
        args.putString("order_number", orderNumber)
        args.putBoolean("show_payment", showPayment)
        // The navigator is cast to Navigator, and the cast throws ClassCastException if it has
        // another type.
        NavigationUtils.navigateToFragment(activity.navigator as Navigator, PurchasesFragment().apply {
            arguments = args
        })
    }
}
