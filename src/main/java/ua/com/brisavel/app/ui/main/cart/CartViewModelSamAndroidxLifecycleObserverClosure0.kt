/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each change to it. Equality and
 * hash come from the wrapped function, so two wrappers around the same function compare equal.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@Suppress("FunctionName")
internal class CartViewModelSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(p1: T) {
        function.invoke(p1)
    }

    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = this.getFunctionDelegate().hashCode()
}
