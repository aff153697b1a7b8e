/*
 * Picks a status bar look for a fragment or activity by its runtime type and applies it through
 * ActivityUtils.changeStatusBarColor. Selection and application stay private. The public retrieve
 * functions return a lambda that does both steps only when it is invoked, so the type check and
 * the activity lookup happen at call time. The fragment variant calls requireActivity, so its
 * lambda must run while the fragment is attached, or it throws.
 */
@file:JvmName("StatusBarSettingsKt")

package ua.com.brisavel.app.ui.base

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.account.level.LevelFragment
import ua.com.brisavel.app.ui.main.account.profile.ProfileEditFragment
import ua.com.brisavel.app.ui.main.account.profile.ProfileFragment
import ua.com.brisavel.app.ui.main.account.profile.UserPreferencesFragment
import ua.com.brisavel.app.ui.main.account.settings.notifications.NotificationsFragment
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

/**
 * The branches are checked from the top and the first matching type wins. Any fragment not listed
 * gets pIsDark false with white.
 */
private fun BaseFragment.statusBarSettingsForFragment(): StatusBarSettings {
    return when (this) {
        is UserPreferencesFragment -> StatusBarSettings(true, R.color.dark)
        is ProfileFragment-> StatusBarSettings(true, R.color.dark)
        is ProfileEditFragment -> StatusBarSettings(true, R.color.dark)
        is NotificationsFragment -> StatusBarSettings(true, R.color.dark)
        is DeliveryInfoFragment -> StatusBarSettings(true, R.color.dark)
        is LevelFragment -> StatusBarSettings(true, R.color.half_transparent_dark)
        else -> StatusBarSettings(false, R.color.white)
    }
}

private fun BaseFragment.applyStatusBarSettingsForFragment(settings: StatusBarSettings) {
    // A null color selects the two-argument overload, which leaves the color choice to
    // ActivityUtils.
    if (settings.color == null) {
        ActivityUtils.changeStatusBarColor(requireActivity(), settings.pIsDark)
    } else {
        ActivityUtils.changeStatusBarColor(requireActivity(), settings.pIsDark, settings.color)
    }
}

fun BaseFragment.retrieveStatusBarAutoSettings(): () -> Unit = {
    applyStatusBarSettingsForFragment(statusBarSettingsForFragment())
}

private fun BaseActivity.statusBarSettingsForActivity() : StatusBarSettings {
    // With only an else branch, every activity gets pIsDark false with white.
    return when (this) {
        else -> StatusBarSettings(false, R.color.white)
    }
}

private fun BaseActivity.applyStatusBarSettingsForActivity(settings: StatusBarSettings) {
    if (settings.color == null) {
        ActivityUtils.changeStatusBarColor(this, settings.pIsDark)
    } else {
        ActivityUtils.changeStatusBarColor(this, settings.pIsDark, settings.color)
    }
}

fun BaseActivity.retrieveStatusBarAutoSettingsForActivity() : () -> Unit = {
    applyStatusBarSettingsForActivity(statusBarSettingsForActivity())
}
