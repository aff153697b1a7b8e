/*
 * Runs after a shared wish list has been copied into the user's own lists. It opens the wish list
 * screen and then the screen for the given user list.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.WishListFragmentV5
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.UserWishListFragment

internal class SharedWishListDialogCloseDialogAfterCloneClosure(
    private val activity: MainActivity,
    private val userWishList: UserWishList
) : () -> Unit {
    override fun invoke() {
        NavigationUtils.navigateToFragment(activity.navigator, WishListFragmentV5())
        // This screen is opened second, so it follows the wish list screen in navigation order.
        NavigationUtils.navigateToFragment(
            activity.navigator,
            UserWishListFragment.newInstance(userWishList)
        )
    }
}
