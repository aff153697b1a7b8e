/*
 * Navigates to a LevelFragment built from the level string captured at construction, using the
 * activity's navigator cast to Navigator.
 */
package ua.com.brisavel.app.ui.main

import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.account.level.LevelFragment

internal class MainActivityHandleDeepLinkClosure5x1x1(private val activity: MainActivity, private val level: String) : () -> Unit {

    override fun invoke() {
        NavigationUtils.navigateToFragment(
            activity.navigator as Navigator,
            LevelFragment.newInstance(level)
        )
    }
}
