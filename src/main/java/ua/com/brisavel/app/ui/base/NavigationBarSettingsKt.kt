/*
 * Picks navigation bar visibility from the fragment's concrete type and applies it through
 * MainActivity, which BaseFragment triggers on every resume.
 */
package ua.com.brisavel.app.ui.base

import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.level.LevelFragment
import ua.com.brisavel.app.ui.main.account.stats.StatsFragment
import ua.com.brisavel.app.ui.main.account.stats.content.StatsContentFragment

/**
 * Returns an action that shows or hides the main navigation bar for this fragment.
 */
internal fun BaseFragment.retrieveNavigationBarAutoSettings(): () -> Unit = {
    applyNavigationBarSettings(navigationBarSettingsForFragment())
}

/**
 * StatsFragment, StatsContentFragment and LevelFragment hide the bar, and every other fragment
 * shows it.
 */
private fun BaseFragment.navigationBarSettingsForFragment(): NavigationBarSettings =
    when (this) {
        is StatsFragment, is StatsContentFragment -> NavigationBarSettings(visible = false)
        is LevelFragment -> NavigationBarSettings(visible = false)


        else -> NavigationBarSettings(visible = true)
    }

private fun BaseFragment.applyNavigationBarSettings(
    settings: NavigationBarSettings
) {
    val visible = settings.visible
    // Under any host other than MainActivity, both branches do nothing.
    if (visible) {
        (requireActivity() as? MainActivity)?.showNavigationBar()
    } else {
        (requireActivity() as? MainActivity)?.hideNavigationBar()
    }
}
