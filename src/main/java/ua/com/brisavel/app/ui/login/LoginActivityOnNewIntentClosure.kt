/*
 * Reads the pending dynamic link when the data is non-null and returns nothing.
 */
package ua.com.brisavel.app.ui.login

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

internal object LoginActivityOnNewIntentClosure : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(data: PendingDynamicLinkData?) {
        data?.link
    }

}
