/*
 * Wraps a Kotlin function as a LiveData Observer and hands each changed value to that function.
 * Equality and hashing follow the wrapped function, so two wrappers of the same function count as
 * one observer.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SharedWishListDialogSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Only another observer that also exposes a function delegate can be equal, and it is
        // compared by that delegate.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
