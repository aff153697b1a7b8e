/*
 * Adapts a Kotlin function to a LiveData Observer that takes its equality and hash from the
 * wrapped function. Two adapters around the same function therefore compare equal.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CatalogProductsFragmentV5SamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Equality requires the other object to be both an Observer and a FunctionAdapter with an
     * equal delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the delegate so the hash stays consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
