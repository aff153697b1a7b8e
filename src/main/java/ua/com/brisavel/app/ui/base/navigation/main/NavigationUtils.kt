/*
 * Wraps pushing and popping on the given Navigator so that any Exception thrown is logged and
 * recorded as a non-fatal Crashlytics report instead of propagating. Callers get no sign that
 * navigation failed.
 */
package ua.com.brisavel.app.ui.base.navigation.main

import android.util.Log
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tunjid.androidx.navigation.Navigator

object NavigationUtils {

    private const val logTag = "NavigationUtils"

    fun navigateToFragment(
        navigator: Navigator,
        fragment: Fragment
    ) {
        try {
            navigator.push(fragment)
        } catch (e: Exception) {
            Log.e(logTag, "navigateToFragment", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun back(navigator: Navigator) {
        try {
            navigator.pop()
        } catch (e: Exception) {
            Log.e(logTag, "back", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
