/*
 * Adapts a lambda that takes nullable values into a LiveData Observer whose identity is the
 * wrapped function.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class OrderEditObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(data: T) {
        function(data)
    }

    /**
     * Equality and hashCode both follow the function delegate, so two wrappers around the same
     * lambda compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
