package ua.com.brisavel.app.ui.main.cart

// Skips the first stack emission; afterwards refreshes remnants and discounts once they are stale.
internal class CartViewModelStackUpdatesObserverClosure1x1(private val model: CartViewModel): () -> Unit {
    override fun invoke() {
        // The first emission only sets the flag and returns, so no sync runs for it.
        if (!model.initialStackObservingPerformed) {
            model.initialStackObservingPerformed = true
            return
        }
        // Up-to-date discounts end the call without touching the timestamp.
        if (model.discountsUpToDate) return
        // The timestamp is taken before the sync starts.
        model.lastDiscountsTimestamp = System.currentTimeMillis()
        model.syncRemnantsAndDiscountsOrGetError(false, StackUpdatesTotalLoadingReset(model))
    }

}
