/*
 * Wraps a function as a LiveData Observer that passes each value to it; equals and hashCode go
 * through the wrapped function, so two wrappers around one function are equal.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CustomMapDialogSamAndroidxLifecycleObserverClosure0(
        private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }

}
