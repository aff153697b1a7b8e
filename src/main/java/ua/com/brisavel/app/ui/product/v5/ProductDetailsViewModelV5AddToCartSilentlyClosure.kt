package ua.com.brisavel.app.ui.product.v5

import ua.com.brisavel.app.model.Resource

/**
 * Stateless callback for a silent add-to-cart; the Resource it receives is ignored.
 */
internal object ProductDetailsViewModelV5AddToCartSilentlyClosure : (Resource<Boolean>) -> Unit {
        override fun invoke(resource: Resource<Boolean>) {
            // Результат не используется
        }
    }
