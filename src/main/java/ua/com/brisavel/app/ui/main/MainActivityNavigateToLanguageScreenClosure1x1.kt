/*
 * Reaches the language screen by issuing two navigations in a row: first to SettingsFragment, then
 * to LanguagesFragment.
 */
package ua.com.brisavel.app.ui.main

import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.account.settings.SettingsFragment
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesFragment

internal class MainActivityNavigateToLanguageScreenClosure1x1(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // Settings is requested before Languages, and both calls use new fragment instances.
        NavigationUtils.navigateToFragment(activity.navigator as Navigator, SettingsFragment())
        NavigationUtils.navigateToFragment(activity.navigator as Navigator, LanguagesFragment())
    }
}
