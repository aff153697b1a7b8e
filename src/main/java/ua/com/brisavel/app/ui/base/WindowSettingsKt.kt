/*
 * Decides for each fragment whether its content stays clear of the status bar, then applies that
 * choice. On VANILLA_ICE_CREAM and later it passes the choice to WindowInsetsUtils on the
 * activity's content view. On earlier versions it sets decorView system UI flags instead.
 * retrieveWindowSettings returns a lambda that runs only when invoked, and an activity must be
 * attached by then.
 */
@file:JvmName("WindowSettingsKt")

package ua.com.brisavel.app.ui.base

import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE

import ua.com.brisavel.app.ui.main.account.level.LevelFragment
import ua.com.brisavel.app.ui.utils.WindowInsetsUtils

/**
 * LevelFragment alone is laid out under the status bar; every other fragment is kept clear of it.
 */
private fun BaseFragment.windowSettingsForFragment() : WindowSettings {
    return when (this) {
        is LevelFragment -> WindowSettings(false)
        else -> WindowSettings(true)
    }
}

private fun BaseFragment.applyWindowSettings(settings: WindowSettings) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // The !! throws if the activity has no content view.
        val container = requireActivity().findViewById<View>(android.R.id.content)!!
        // The first inset flag follows the status bar setting, the second is always off; the rest keep their defaults
        if (settings.fitSystemWindowsForStatusBar) {
            WindowInsetsUtils.applySystemBarInsets(container, true, false)
        } else {
            WindowInsetsUtils.applySystemBarInsets(container, false, false)
        }
    } else if (settings.fitSystemWindowsForStatusBar) {
        // Without LAYOUT_FULLSCREEN, content stays below the status bar. The assignment replaces
        // any flags set earlier.
        requireActivity().window.decorView.systemUiVisibility = (
                SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
    else {
        requireActivity().window.decorView.systemUiVisibility =
            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

fun BaseFragment.retrieveWindowSettings(): () -> Unit = {
    applyWindowSettings(windowSettingsForFragment())
}
