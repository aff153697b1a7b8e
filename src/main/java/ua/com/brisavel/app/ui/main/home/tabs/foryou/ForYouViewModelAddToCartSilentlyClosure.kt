/*
 * Callback that takes a Resource<Boolean> result and discards it, so the caller gets no feedback.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import ua.com.brisavel.app.model.Resource

internal object ForYouViewModelAddToCartSilentlyClosure : (Resource<Boolean>) -> Unit {
    override fun invoke(resource: Resource<Boolean>) {
        // Ignore.
    }
}
