/*
 * Reacts to an auth failure: a forced-logout exception signs out and reopens login, and any other
 * error is displayed.
 */
package ua.com.brisavel.app.ui.login

import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer

class LoginActivityAuthCallbackOnSuccessClosure2 internal constructor(private val activity: LoginActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is NeedToLogOutException) {
            activity.activityViewModel.signOut()
            LoginActivity.start(activity)
            // Returning here means a forced logout never also shows an error.
            return
        }
        // Any other error is shown.
        ActivityUtils.showError(activity, t)
    }
}
