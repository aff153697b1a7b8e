/*
 * Adapts a Kotlin function to a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class CatalogFragmentSamAndroidxLifecycleObserverClosure0<T : Any>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Adapters wrapping equal functions compare equal and hash alike, so a fresh adapter over the
     * same function matches one already registered.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(value: T) = function.invoke(value)
}
