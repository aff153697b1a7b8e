/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash come from the
 * wrapped function, not from the wrapper instance.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a plain function to a LiveData [Observer], comparing by the wrapped function. */
internal class CartFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers around the same function compare equal, and hashCode uses the same delegate so
     * the equals and hashCode contract holds.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
