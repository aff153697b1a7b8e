/*
 * Adapts a plain function to a LiveData Observer, forwarding each change to it.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import androidx.lifecycle.Observer

internal class CatalogProductsViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is CatalogProductsViewModelSamAndroidxLifecycleObserverClosure0<*> && function == other.function

    /**
     * Hash follows the wrapped function so it stays consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
