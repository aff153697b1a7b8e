/*
 * Maps a bottom-bar index to a new root fragment for the matching NavigationBar.Section. Each call
 * creates a new instance.
 */
package ua.com.brisavel.app.ui.main

import androidx.fragment.app.Fragment
import ua.com.brisavel.app.ui.main.account.main.AccountFragment
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.CatalogFragment
import ua.com.brisavel.app.ui.main.home.tabs.HomeFragment
import ua.com.brisavel.app.widget.NavigationBar

internal object MainActivityNavigatorClosure2 : (Int) -> Fragment {

    override fun invoke(index: Int): Fragment {
        // first throws NoSuchElementException when no Section has the given index, so only indices
        // defined by NavigationBar.Section are valid.
        return NavigationBar.Section.values().first { it.index == index }.let {
            // The when covers every Section without an else branch, so adding a Section requires
            // adding a branch here.
            when (it) {
                NavigationBar.Section.HOME -> HomeFragment()
                NavigationBar.Section.CATALOG -> CatalogFragment()
                NavigationBar.Section.CART -> CartFragment()
                NavigationBar.Section.ACCOUNT -> AccountFragment()
            }
        }
    }
}
