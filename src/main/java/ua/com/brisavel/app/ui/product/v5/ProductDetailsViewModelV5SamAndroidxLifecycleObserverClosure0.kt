/*
 * Wraps a Kotlin function as an androidx Observer, forwarding every onChanged value to it;
 * equality and hash come from the wrapped function, so two wrappers of one function compare equal.
 */
package ua.com.brisavel.app.ui.product.v5

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ProductDetailsViewModelV5SamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, whatever
     * its concrete class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode() = getFunctionDelegate().hashCode()
}
