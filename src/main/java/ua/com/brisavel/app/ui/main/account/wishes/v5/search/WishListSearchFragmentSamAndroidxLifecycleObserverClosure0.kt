/*
 * Wraps a function as a LiveData Observer that passes each changed value straight to it, and
 * exposes that function through getFunctionDelegate.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class WishListSearchFragmentSamAndroidxLifecycleObserverClosure0<T>(private val action: (t: T) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun onChanged(it: T) {
        action.invoke(it)
    }

    override fun getFunctionDelegate(): Function<*> = action

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashing the delegate keeps hashCode consistent with equals, so wrappers of one function act
     * as one key in sets and maps.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
