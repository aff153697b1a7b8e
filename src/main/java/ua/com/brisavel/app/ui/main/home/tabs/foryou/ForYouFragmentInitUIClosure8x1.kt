/*
 * Opens a new PurchasesFragment through the fragment's navigator. Its arguments carry the order's
 * number, with force_show_order true and show_payment false.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import android.os.Bundle

import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.account.purchases.PurchasesFragment

internal class ForYouFragmentInitUIClosure8x1 (
    private val fragment: ForYouFragment,
    private val order: Order
): () -> Unit{
    override fun invoke() {
        NavigationUtils.navigateToFragment(fragment.navigator, PurchasesFragment().apply {
            // Arguments are set before navigation so the new fragment can read them once created.
            arguments = Bundle().apply {
                putBoolean("force_show_order", true)
                putString("order_number", order.number)
                putBoolean("show_payment", false)
            }
        })
    }

}
