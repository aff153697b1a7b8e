/*
 * Stateless callback for a silent carousel remove-from-cart; it ignores the Resource it receives.
 */
package ua.com.brisavel.app.ui.product.v5

import ua.com.brisavel.app.model.Resource

internal object ProductDetailsViewModelV5RemoveFromCartSilentlyFromCarouselClosure : (Resource<Boolean>) -> Unit {
        override fun invoke(resource: Resource<Boolean>) {
            // Результат не используется
        }
    }
