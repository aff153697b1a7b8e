/*
 * Handles a failed product page load: it records the error to Crashlytics, reports false to the
 * optional callback, logs the page number and clears the fragment's loading flag.
 */
package ua.com.brisavel.app.ui.main.home.offer

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.utils.Consumer

class OfferDetailsFragmentLoadPageClosure2 internal constructor(
        private val callback: ((Boolean) -> Unit)?,
        private val fragment: OfferDetailsFragment,
        private val page: Int
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }

        callback?.invoke(false)
        Log.e(fragment.logTag, "Error loading products page: $page", t)
        fragment.pageIsLoading = false
        // A NeedToLogOutException signs the user out and opens the login screen; any other error
        // goes to the fragment's products error handler.
        if (t is NeedToLogOutException) {
            fragment.viewModel.signOut()
            LoginActivity.start(fragment.activity!!)
        } else {
            fragment.onGetProductsError(t!!)
        }
    }
}
