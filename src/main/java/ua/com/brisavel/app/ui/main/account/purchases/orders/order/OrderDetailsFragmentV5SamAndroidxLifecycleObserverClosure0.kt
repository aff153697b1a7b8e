/*
 * Adapts a Kotlin lambda to the lifecycle Observer interface. Equality and hash code go through
 * the wrapped function, so two wrappers of the same lambda compare equal.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to a lambda; equality follows the wrapped function
 */
internal class OrderDetailsFragmentV5SamAndroidxLifecycleObserverClosure0<T> (private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate() = function as Function<*>
}
