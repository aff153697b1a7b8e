/*
 * Handles a loaded card list. A non-null list goes to the fragment's updateData, while null is
 * logged and shown as an error on the fragment's activity.
 */
package ua.com.brisavel.app.ui.main.account.cards

import android.util.Log

import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer

class LoadDataConsumer(
        private val callback: (() -> Unit)?,
        private val fragment: CardsFragment
) : Consumer<List<CreditCard>?> {
    override fun accept(t: List<CreditCard>?) {
        if (t != null) {
            fragment.updateData(t)
        } else {
            Log.e(fragment.logTag, "Received null instead of list with cards")
            ActivityUtils.showError(
                    fragment.requireActivity(),
                    RuntimeException("Received null instead of list with cards"))
        }
        // This runs after either branch, so a caller waiting for completion is notified even when
        // the list was null.
        callback?.invoke()
    }
}
