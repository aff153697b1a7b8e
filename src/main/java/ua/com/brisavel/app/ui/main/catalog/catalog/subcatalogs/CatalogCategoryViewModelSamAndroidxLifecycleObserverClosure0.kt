/*
 * Wraps a Kotlin (T) -> Unit so it can be used as a LiveData Observer. Each value given to
 * onChanged goes straight to the function, and getFunctionDelegate exposes that function for
 * comparison.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to LiveData's Observer; equality follows the wrapped function
internal class CatalogCategoryViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : FunctionAdapter, Observer<T> {

    override fun onChanged(p1: T) {
        function(p1)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only objects that are both an Observer and a FunctionAdapter can match; hashCode hashes the
     * same delegate, so equal adapters get equal hashes.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
