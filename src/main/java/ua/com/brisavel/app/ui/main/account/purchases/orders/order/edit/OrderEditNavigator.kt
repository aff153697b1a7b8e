/*
 * Maps a bottom-bar index to a new fragment. The index is matched to an
 * OrderNavigationBar.Section, the section selects a creator lambda, and the creator is invoked at
 * once, so each call returns a fresh fragment instance.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit

import androidx.fragment.app.Fragment

import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget.OrderNavigationBar
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogFragment

private typealias FragmentCreator = () -> Fragment

private object OrderEditNavigator : (Int) -> Fragment {
    override fun invoke(index: Int): Fragment {
        // first throws NoSuchElementException when no section has the given index.
        val section = OrderNavigationBar.Section.values().first { it.index == index }
        val creator: FragmentCreator = when (section) {
            // The order tab opens the cart screen in its order-edit mode rather than the regular
            // cart.
            OrderNavigationBar.Section.ORDER -> { { CartFragment.createWaitingForArguments(CartFragment.Companion.PreferredMode.OrderEdit) } }
            OrderNavigationBar.Section.CATALOG -> { { CatalogFragment() } }
            OrderNavigationBar.Section.WISH_LIST -> { { WishListFragmentV5() } }
        }
        return creator()
    }
}
